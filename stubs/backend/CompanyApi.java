// Stand-in backend replacement for tests and tries, not the real server.
// Affiliation companies: truck/companyDistance (public), the companies of a city, nearest first when
// the app sends a location. Companies start from seed.json's "companies" (State.companies).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class CompanyApi {
    private CompanyApi() {
    }

    private static final double EARTH_RADIUS_KM = 6371.0;

    static void register(Http.Routes r) {
        r.post("truck/companyDistance", CompanyApi::companyDistance);
    }

    /**
     * Public. citycode (only that city's companies; empty = all), longitude + latitude (both 0 or
     * missing = no location), name (part of the name, may be ""), affiliate_type? (a config-H id),
     * page, pageSize, top? (the page size when no pageSize is sent, as the home screen does) →
     * PageInfo<Company> with per-user is_discount (false without a valid token header) and, when
     * a location was sent, distance in km; sorted by distance then id, or by id without one.
     */
    static Object companyDistance(Http.Request r) {
        State s = r.state;
        State.User user = r.optionalUser();
        String citycode = r.param("citycode", "").trim();
        String name = r.param("name", "").trim();
        String affiliateType = r.param("affiliate_type", "").trim();
        double[] here = StationApi.location(r);

        List<State.Company> found = s.companies.where(c ->
                (citycode.isEmpty() || citycode.equals(c.citycode))
                        && (name.isEmpty() || c.name.contains(name))
                        && (affiliateType.isEmpty() || csvContains(c.affiliate_type, affiliateType)));
        if (here != null) {
            // Companies without a location go last; ties (and those) keep id order.
            found.sort(Comparator.comparingDouble((State.Company c) -> {
                Double d = distanceKm(here, c);
                return d == null ? Double.MAX_VALUE : d;
            }).thenComparingInt(c -> c.id));
        }
        List<JsonObject> list = new ArrayList<>();
        for (State.Company c : found) {
            JsonObject o = companyJson(s, c, user);
            Double d = here == null ? null : distanceKm(here, c);
            if (d != null) o.addProperty("distance", Math.round(d * 100) / 100.0);
            list.add(o);
        }
        return Http.page(r, list, Math.max(1, r.intParam("top", 20)));
    }

    // ---- helpers (also for the other company endpoints) ----

    /** The Company as multitype/model/Company reads it, id first, with is_discount for user (may be null). */
    static JsonObject companyJson(State s, State.Company c, State.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        for (Map.Entry<String, JsonElement> e : Http.GSON.toJsonTree(c).getAsJsonObject().entrySet()) {
            if (!e.getKey().equals("id")) o.add(e.getKey(), e.getValue());
        }
        o.addProperty("is_discount", user != null && s.coupons.find(k ->
                k.user_id == user.id && "B".equals(k.type) && k.from_id == c.id) != null);
        return o;
    }

    /** Great-circle distance in km, or null for a company without a location. */
    private static Double distanceKm(double[] here, State.Company c) {
        if (c.latitude == null || c.longitude == null) return null;
        double lat1 = Math.toRadians(here[0]), lat2 = Math.toRadians(c.latitude);
        double dLat = lat2 - lat1, dLng = Math.toRadians(c.longitude - here[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static boolean csvContains(String csv, String value) {
        if (csv == null) return false;
        for (String part : csv.split(",")) {
            if (part.trim().equals(value)) return true;
        }
        return false;
    }
}
