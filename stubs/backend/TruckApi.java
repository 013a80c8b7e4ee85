// Stand-in backend replacement for tests and tries, not the real server.
// The user's trucks and their traffic violations: truck/violateList. Violations come from an outside
// service that a stand-in cannot ask, so every truck is answered with an empty violation list.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

final class TruckApi {
    private TruckApi() {
    }

    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    static void register(Http.Routes r) {
        r.post("truck/violateList", TruckApi::violateList);
    }

    /**
     * token header, no fields → [IllegalInfo{truck_id, plate_number, days, data: []}], one per truck
     * of the user in the order they were added; [] for a user without trucks.
     */
    static Object violateList(Http.Request r) {
        State.User user = r.user();
        LocalDate today = LocalDate.now(ZONE);
        JsonArray out = new JsonArray();
        for (State.Truck t : r.state.trucks.where(t -> t.user_id == user.id)) {
            JsonObject o = new JsonObject();
            o.addProperty("truck_id", t.id);
            o.addProperty("plate_number", t.plate_number);
            Long days = daysToInspection(t.register_date, today);
            if (days != null) o.addProperty("days", days);
            else o.addProperty("days", "-");
            o.add("data", new JsonArray());
            out.add(o);
        }
        return out;
    }

    // ---- helpers ----

    /**
     * Days from today to the truck's next yearly inspection, the next anniversary of its register
     * date (today counts as 0); null when the date cannot be read.
     */
    static Long daysToInspection(String registerDate, LocalDate today) {
        LocalDate registered = parseDate(registerDate);
        if (registered == null) return null;
        int years = 1;
        LocalDate next = registered.plusYears(years);
        while (next.isBefore(today)) next = registered.plusYears(++years);
        return ChronoUnit.DAYS.between(today, next);
    }

    /** yyyyMMdd (how the app sends it), yyyy-MM-dd, or yyMMdd (an OCR'd date); null otherwise. */
    static LocalDate parseDate(String text) {
        if (text == null) return null;
        String digits = text.replaceAll("[-/.\\s]", "");
        if (!digits.matches("\\d{6}|\\d{8}")) return null;
        if (digits.length() == 6) digits = "20" + digits;
        try {
            return LocalDate.of(Integer.parseInt(digits.substring(0, 4)),
                    Integer.parseInt(digits.substring(4, 6)), Integer.parseInt(digits.substring(6, 8)));
        } catch (DateTimeException e) {
            return null;
        }
    }
}
