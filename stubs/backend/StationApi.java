// Stand-in backend replacement for tests and tries, not the real server.
// Check stations (type B) and repair depots (type A), seeded from seed.json's "stations" and added by
// users with truck/addGarage: truck/garageDistance (public, nearest first), truck/garageDetail (public)
// and truck/addGarage. Also the lenient picture-field parser the inspection endpoints share.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import static backend.Http.BAD_PARAM;
import static backend.Http.NOT_FOUND;
import static backend.Http.fail;

final class StationApi {
    private StationApi() {
    }

    private static final double EARTH_RADIUS_M = 6_371_000.0;
    private static final Pattern PHONE = Pattern.compile("[0-9][0-9\\- ]{4,19}");
    private static final int NAME_MAX = 12;
    private static final int PICS_MAX = 6;

    static void register(Http.Routes r) {
        r.post("truck/garageDistance", StationApi::garageDistance);
        r.post("truck/garageDetail", StationApi::garageDetail);
        r.post("truck/addGarage", StationApi::addGarage);
    }

    /**
     * Public. type A repair depots | B check stations (empty = both), citycode (empty = every city),
     * lik_name? (part of the name or address), check_type? (a config-D id: stations that do it),
     * longitude + latitude (both 0 or missing = no location), page, pageSize → PageInfo<Station>,
     * with distance in metres when a location was sent; sorted by distance then id (stations
     * without a location last), or by id without one.
     */
    static Object garageDistance(Http.Request r) {
        State s = r.state;
        String type = r.param("type", "").trim();
        String citycode = r.param("citycode", "").trim();
        String name = r.param("lik_name", r.param("name", "")).trim();
        String checkType = r.param("check_type", "").trim();
        double[] here = location(r);
        List<State.Station> found = stations(s).where(st ->
                (type.isEmpty() || type.equals(st.type))
                        && (citycode.isEmpty() || citycode.equals(st.citycode))
                        && (name.isEmpty() || st.name.contains(name) || st.address.contains(name))
                        && (checkType.isEmpty() || csvContains(st.check_type, checkType)));
        if (here != null) {
            found.sort(Comparator.comparingDouble((State.Station st) -> {
                Double d = distanceM(here, st);
                return d == null ? Double.MAX_VALUE : d;
            }).thenComparingInt(st -> st.id));
        }
        List<JsonObject> list = new ArrayList<>();
        for (State.Station st : found) {
            JsonObject o = stationJson(st);
            Double d = here == null ? null : distanceM(here, st);
            if (d != null) o.addProperty("distance", Math.round(d));
            list.add(o);
        }
        return Http.page(r, list);
    }

    /** Public. id → Station (without distance). */
    static Object garageDetail(Http.Request r) {
        State.Station st = stations(r.state).get(r.required("id", "缺少参数id"));
        if (st == null) throw fail(NOT_FOUND, "站点不存在");
        return stationJson(st);
    }

    /**
     * token header; type A (repair depot): name (≤ 12 characters), address, contact, phone,
     * service?, pics? (JSON array, up to 6), citycode?, longitude?, latitude? (from the map picker);
     * type B (check station): name, area_id (a city or district of truck/common/address, which gives
     * the address and the city code), phone, check_type (csv of config-D ids), service?, pics? →
     * {"id": new station id}. It is listed at once.
     */
    static Object addGarage(Http.Request r) {
        State.User user = r.user();
        String type = r.param("type", "A").trim();
        if (!type.equals("A") && !type.equals("B")) throw fail(BAD_PARAM, "站点类型无效");
        boolean station = type.equals("B");
        String kind = station ? "检查站" : "修理厂";
        String name = r.required("name", "请输入" + kind + "名称");
        if (name.codePointCount(0, name.length()) > NAME_MAX) throw fail(BAD_PARAM, kind + "名称不能超过" + NAME_MAX + "个字");
        JsonObject area = station ? CatalogueApi.cityById(r.state, r.required("area_id", "请选择地址")) : null;
        if (station && area == null) throw fail(NOT_FOUND, "地区不存在");
        String address = station ? area.get("name").getAsString() : r.required("address", "请选择地址");
        String contact = station ? r.param("contact", "").trim() : r.required("contact", "请输入联系人");
        String checkType = station ? AuditApi.configIds(r.state, "D", r.required("check_type", "请选择检查类型"), "检查类型") : "";
        String phone = r.required("phone", "请输入联系电话");
        if (!PHONE.matcher(phone).matches()) throw fail(BAD_PARAM, "请输入正确的联系电话");
        List<String> pics = pictures(r.param("pics"));
        if (pics.size() > PICS_MAX) throw fail(BAD_PARAM, "照片最多" + PICS_MAX + "张");
        double[] at = location(r);
        String citycode = station ? area.get("citycode").getAsString() : r.param("citycode", "").trim();
        if (!citycode.isEmpty() && !citycode.matches("\\d{3,6}")) throw fail(BAD_PARAM, "城市编码无效");

        State.Station st = new State.Station();
        st.type = type;
        st.name = name;
        st.address = address;
        st.contact = contact;
        st.phone = phone;
        st.service = r.param("service", "").trim();
        st.check_type = checkType;
        st.pics = pics;
        st.citycode = citycode;
        if (at != null) {
            st.latitude = at[0];
            st.longitude = at[1];
        }
        st.user_id = user.id;
        st.create_time = Http.now();
        stations(r.state).insert(st);
        r.ok("添加成功");
        JsonObject data = new JsonObject();
        data.addProperty("id", st.id);
        return data;
    }

    // ---- helpers (also for the inspection endpoints) ----

    /** The stations table, filled from seed.json's "stations" on first use. */
    static State.Table<State.Station> stations(State s) {
        if (!s.stationsSeeded) {
            s.stationsSeeded = true;
            JsonArray seeded = s.seed.has("stations") ? s.seed.getAsJsonArray("stations") : new JsonArray();
            for (JsonElement e : seeded) {
                State.Station st = Http.GSON.fromJson(e, State.Station.class);
                if (st.pics == null) st.pics = new ArrayList<>();
                s.stations.putSeeded(st);
            }
        }
        return s.stations;
    }

    /** The Station as multitype/model/Station reads it, id first. */
    static JsonObject stationJson(State.Station st) {
        JsonObject o = new JsonObject();
        o.addProperty("id", st.id);
        for (Map.Entry<String, JsonElement> e : Http.GSON.toJsonTree(st).getAsJsonObject().entrySet()) {
            if (e.getKey().equals("id") || e.getKey().equals("user_id")) continue;
            if (e.getKey().equals("create_time") && e.getValue().isJsonNull()) continue; // seeded stations
            o.add(e.getKey(), e.getValue());
        }
        if (st.latitude == null) o.addProperty("latitude", 0);
        if (st.longitude == null) o.addProperty("longitude", 0);
        return o;
    }

    /**
     * A picture field as the app posts it, as a list of URLs: a JSON array string, a JSON object
     * string ({"1": url, "2": url}, slots in key order), a bare URL, or empty.
     */
    static List<String> pictures(String value) {
        return AuditApi.pictures(value, "图片");
    }

    /** {latitude, longitude} from the request, or null when not sent (missing, unreadable or both 0). */
    static double[] location(Http.Request r) {
        try {
            double lat = Double.parseDouble(r.param("latitude", "").trim());
            double lng = Double.parseDouble(r.param("longitude", "").trim());
            if (lat == 0 && lng == 0) return null;
            if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180) return null;
            return new double[]{lat, lng};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres, or null for a station without a location. */
    private static Double distanceM(double[] here, State.Station st) {
        if (st.latitude == null || st.longitude == null) return null;
        double lat1 = Math.toRadians(here[0]), lat2 = Math.toRadians(st.latitude);
        double dLat = lat2 - lat1, dLng = Math.toRadians(st.longitude - here[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    static boolean csvContains(String csv, String value) {
        if (csv == null) return false;
        for (String part : csv.split(",")) {
            if (part.trim().equals(value)) return true;
        }
        return false;
    }
}
