// Stand-in backend replacement for tests and tries, not the real server.
// The user's trucks and their traffic violations: truck/truckList, addTruck, truckDetail, editTruck,
// deleteTruck, recognize (licence OCR) and violateList. Violations come from an outside service that a
// stand-in cannot ask, so a truck has only the violations recorded on it with the admin call
// /admin/violation/<truckId> (none otherwise); the licence OCR cannot be asked either, so
// truck/recognize answers every field empty and the user types them in.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import static backend.Http.BAD_PARAM;
import static backend.Http.CONFLICT;
import static backend.Http.NOT_FOUND;
import static backend.Http.fail;

final class TruckApi {
    private TruckApi() {
    }

    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    /** A mobile or landline number: digits with an optional area-code dash. */
    private static final Pattern PHONE = Pattern.compile("[0-9][0-9\\- ]{4,19}");
    private static final int TEXT_MAX = 40;
    /** The OCR fields AddCarPlatePresenter reads (all five must be present). */
    private static final String[] OCR_FIELDS = {"号牌号码", "车辆识别代号", "发动机号码", "发证日期", "所有人"};

    static void register(Http.Routes r) {
        r.post("truck/violateList", TruckApi::violateList);
        r.post("truck/truckList", TruckApi::truckList);
        r.post("truck/addTruck", TruckApi::addTruck);
        r.post("truck/truckDetail", TruckApi::truckDetail);
        r.post("truck/editTruck", TruckApi::editTruck);
        r.post("truck/deleteTruck", TruckApi::deleteTruck);
        r.post("truck/recognize", TruckApi::recognize);
        r.get("/admin/violation/", TruckApi::adminViolation);
    }

    /**
     * token header, no fields → [IllegalInfo{truck_id, plate_number, days, data: [IlleaglReason{act,
     * area, date, fen, money}]}], one per truck of the user in the order they were added, its
     * violations in the order they were recorded; [] for a user without trucks.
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
            JsonArray data = new JsonArray();
            for (State.Violation v : r.state.violations.where(v -> v.truck_id == t.id)) data.add(violationJson(v));
            o.add("data", data);
            out.add(o);
        }
        return out;
    }

    /** token header, no fields → [Plate] of the user, in the order they were added. */
    static Object truckList(Http.Request r) {
        State.User user = r.user();
        JsonArray out = new JsonArray();
        for (State.Truck t : r.state.trucks.where(t -> t.user_id == user.id)) out.add(plateJson(t));
        return out;
    }

    /**
     * token header; plate_number, engine_no?, vin_no?, contact?, phone?, notify? ("1" default | "0"),
     * register_date? (yyyyMMdd as the app sends it; yyyy-MM-dd and an OCR'd yyMMdd are accepted and
     * stored as yyyyMMdd) →
     * {"id": new truck id}. A plate the user already has is code 1003.
     */
    static Object addTruck(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        State.Truck t = new State.Truck();
        t.user_id = user.id;
        t.plate_number = plate(r.required("plate_number", "请输入车牌号"));
        if (findPlate(s, user, t.plate_number, 0) != null) throw fail(CONFLICT, "该车辆已添加");
        t.engine_no = text(r, "engine_no", "", "发动机号");
        t.vin_no = text(r, "vin_no", "", "车架号").toUpperCase(Locale.ROOT);
        t.contact = text(r, "contact", "", "联系人");
        t.phone = phone(r, "");
        t.notify = notifyFlag(r, "1");
        t.register_date = registerDate(r, "");
        t.create_time = Http.now();
        s.trucks.insert(t);
        r.ok("添加成功");
        JsonObject data = new JsonObject();
        data.addProperty("id", t.id);
        return data;
    }

    /** token header; id (one of the user's trucks) → Plate (flat: the edit screen posts it back). */
    static Object truckDetail(Http.Request r) {
        return plateJson(mine(r, r.user()));
    }

    /**
     * token header; id, and any of plate_number, engine_no, vin_no, contact, phone, notify,
     * register_date (the edit screen posts the whole Plate back with its edits) → null.
     */
    static Object editTruck(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        State.Truck t = mine(r, user);
        String plate = r.param("plate_number") == null ? t.plate_number : plate(r.required("plate_number", "请输入车牌号"));
        if (findPlate(s, user, plate, t.id) != null) throw fail(CONFLICT, "该车辆已添加");
        String engine = text(r, "engine_no", t.engine_no, "发动机号");
        String vin = text(r, "vin_no", t.vin_no, "车架号").toUpperCase(Locale.ROOT);
        String contact = text(r, "contact", t.contact, "联系人");
        String phone = phone(r, t.phone);
        String notify = notifyFlag(r, t.notify);
        String date = registerDate(r, t.register_date);
        t.plate_number = plate;
        t.engine_no = engine;
        t.vin_no = vin;
        t.contact = contact;
        t.phone = phone;
        t.notify = notify;
        t.register_date = date;
        r.ok("保存成功");
        return null;
    }

    /**
     * token header; id (one of the user's trucks) → null. Its violations go with it; its inspections
     * keep their plate number.
     */
    static Object deleteTruck(Http.Request r) {
        State.Truck t = mine(r, r.user());
        r.state.trucks.remove(t.id);
        for (State.Violation v : r.state.violations.where(v -> v.truck_id == t.id)) r.state.violations.remove(v.id);
        for (State.Inspection i : r.state.inspections) {
            if (i.truck_id == t.id) i.truck_id = 0;
        }
        r.ok("删除成功");
        return null;
    }

    /**
     * token header; multipart "file" (a vehicle licence photo) → {号牌号码, 车辆识别代号, 发动机号码,
     * 发证日期, 所有人}, each {"words": ""}. No OCR service can be asked, so every field is empty and
     * the message tells the user to fill the form in.
     */
    static Object recognize(Http.Request r) {
        r.user();
        Http.Part file = r.file("file");
        if (file == null) throw fail(BAD_PARAM, "请选择行驶证照片");
        if (file.bytes.length == 0) throw fail(BAD_PARAM, "文件内容为空");
        JsonObject out = new JsonObject();
        for (String field : OCR_FIELDS) {
            JsonObject words = new JsonObject();
            words.addProperty("words", "");
            out.add(field, words);
        }
        r.ok("未能识别行驶证信息，请手动填写");
        return out;
    }

    // ---- admin (tests and tries) ----

    /**
     * GET /admin/violation/<truckId>?act=&area=&date=(yyyy-MM-dd HH:mm)&fen=&money=: records a traffic
     * violation on the truck, as the violation service would report it. When the truck's reminders are
     * on (notify "1") its owner gets a message. Answers the violation {act, area, date, fen, money};
     * 404 unknown truck, 400 a missing act or area, a bad date, or points/fine not a whole number ≥ 0.
     */
    static void adminViolation(State s, HttpExchange ex, String rest) throws IOException {
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        int status;
        String body;
        synchronized (s) {
            State.Truck t = s.trucks.get(rest);
            Integer fen = count(query.get("fen"));
            Integer money = count(query.get("money"));
            String date = query.getOrDefault("date", "").trim();
            if (t == null) {
                status = 404;
                body = "no such truck";
            } else if (query.getOrDefault("act", "").trim().isEmpty() || query.getOrDefault("area", "").trim().isEmpty()) {
                status = 400;
                body = "act and area are required";
            } else if (fen == null || money == null) {
                status = 400;
                body = "fen and money must be whole numbers, 0 or more";
            } else if (!isDateTime(date)) {
                status = 400;
                body = "date must be yyyy-MM-dd HH:mm";
            } else {
                State.Violation v = new State.Violation();
                v.truck_id = t.id;
                v.act = query.get("act").trim();
                v.area = query.get("area").trim();
                v.date = date;
                v.fen = fen;
                v.money = money;
                s.violations.insert(v);
                if ("1".equals(t.notify)) {
                    s.notify(t.user_id, "新违章提醒", "您的车辆" + t.plate_number + "于" + v.date + "在" + v.area + v.act
                            + "，扣" + v.fen + "分，罚款" + v.money + "元。");
                }
                status = 200;
                body = Http.GSON.toJson(violationJson(v));
            }
        }
        if (status == 200) Http.send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        else Http.sendText(ex, status, body);
    }

    // ---- helpers ----

    static JsonObject violationJson(State.Violation v) {
        JsonObject o = new JsonObject();
        o.addProperty("act", v.act);
        o.addProperty("area", v.area);
        o.addProperty("date", v.date);
        o.addProperty("fen", v.fen);
        o.addProperty("money", v.money);
        return o;
    }

    /** A whole number ≥ 0, or null. */
    private static Integer count(String text) {
        if (text == null || !text.trim().matches("\\d{1,6}")) return null;
        return Integer.parseInt(text.trim());
    }

    private static boolean isDateTime(String text) {
        try {
            LocalDateTime.parse(text, DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm").withResolverStyle(ResolverStyle.STRICT));
            return true;
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8");
                out.putIfAbsent(k, v);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // an undecodable pair is ignored
            }
        }
        return out;
    }

    /** The Plate as the app reads it: flat, every value a string (ids as numbers). */
    static JsonObject plateJson(State.Truck t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("plate_number", t.plate_number);
        o.addProperty("vin_no", t.vin_no);
        o.addProperty("engine_no", t.engine_no);
        o.addProperty("register_date", t.register_date);
        o.addProperty("notify", t.notify);
        o.addProperty("phone", t.phone);
        o.addProperty("contact", t.contact);
        return o;
    }

    /** The user's truck with that plate (other than exceptId), or null. */
    static State.Truck findPlate(State s, State.User user, String plate, int exceptId) {
        return s.trucks.find(t -> t.user_id == user.id && t.id != exceptId && t.plate_number.equalsIgnoreCase(plate));
    }

    private static State.Truck mine(Http.Request r, State.User user) {
        State.Truck t = r.state.trucks.get(r.required("id", "缺少参数id"));
        if (t == null || t.user_id != user.id) throw fail(NOT_FOUND, "车辆不存在");
        return t;
    }

    private static String plate(String text) {
        String p = text.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
        if (p.codePointCount(0, p.length()) < 5 || p.codePointCount(0, p.length()) > 10) throw fail(BAD_PARAM, "请输入正确的车牌号");
        return p;
    }

    /** An optional text field: trimmed, at most TEXT_MAX characters; fallback when not sent. */
    private static String text(Http.Request r, String name, String fallback, String label) {
        String v = r.param(name);
        if (v == null) return fallback;
        v = v.trim();
        if (v.codePointCount(0, v.length()) > TEXT_MAX) throw fail(BAD_PARAM, label + "过长");
        return v;
    }

    private static String phone(Http.Request r, String fallback) {
        String v = r.param("phone");
        if (v == null) return fallback;
        v = v.trim();
        if (!v.isEmpty() && !PHONE.matcher(v).matches()) throw fail(BAD_PARAM, "请输入正确的手机号码");
        return v;
    }

    private static String notifyFlag(Http.Request r, String fallback) {
        String v = r.param("notify");
        if (v == null || v.trim().isEmpty()) return fallback;
        v = v.trim();
        if (v.equals("true")) return "1";
        if (v.equals("false")) return "0";
        if (!v.equals("1") && !v.equals("0")) throw fail(BAD_PARAM, "notify只能是1或0");
        return v;
    }

    /** register_date stored as yyyyMMdd (the way the app sends it); a real date, not in the future. */
    private static String registerDate(Http.Request r, String fallback) {
        String v = r.param("register_date");
        if (v == null) return fallback;
        v = v.trim();
        if (v.isEmpty()) return "";
        LocalDate d = parseDate(v);
        if (d == null) throw fail(BAD_PARAM, "上牌日期格式错误");
        if (d.isAfter(LocalDate.now(ZONE))) throw fail(BAD_PARAM, "上牌日期不能晚于今天");
        return d.format(DateTimeFormatter.BASIC_ISO_DATE);
    }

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

    /**
     * yyyyMMdd (how the app sends it), yyyy-MM-dd, or yyMMdd (an OCR'd date: 20yy, or 19yy when 20yy
     * would be in the future); null otherwise.
     */
    static LocalDate parseDate(String text) {
        if (text == null) return null;
        String digits = text.replaceAll("[-/.\\s]", "");
        if (!digits.matches("\\d{6}|\\d{8}")) return null;
        if (digits.length() == 6) {
            int yy = Integer.parseInt(digits.substring(0, 2));
            digits = (2000 + yy > LocalDate.now(ZONE).getYear() ? "19" : "20") + digits;
        }
        try {
            return LocalDate.of(Integer.parseInt(digits.substring(0, 4)),
                    Integer.parseInt(digits.substring(4, 6)), Integer.parseInt(digits.substring(6, 8)));
        } catch (DateTimeException e) {
            return null;
        }
    }
}
