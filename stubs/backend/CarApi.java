// Stand-in backend replacement for tests and tries, not the real server.
// New and used trucks: the new-truck mall from seed.json's "new_trucks" and "shops" (truck/newTruckList,
// newTruckDetail, newTruckShop; the shops' coupons are claimed through truck/addCoupon type A (AffiliateApi),
// into State.coupons), my coupons (truck/couponList), bookings (truck/reserve, reserveList,
// reserveDetail; GET /admin/reserve/<id> is the dealer's side), favourites (truck/addCollect,
// deleteCollect, collectList) and used trucks for sale (seed "used_trucks" plus the users' listings:
// truck/usedTruckList, usedTruckDetail, addUsedTruck, editUsedTruck, deleteUsedTruck, user/usedTruck).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static backend.Http.BAD_PARAM;
import static backend.Http.CONFLICT;
import static backend.Http.NOT_FOUND;
import static backend.Http.fail;

final class CarApi {
    private CarApi() {
    }

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern LANDLINE = Pattern.compile("0\\d{2,3}-?\\d{7,8}");
    private static final Pattern DATE = Pattern.compile("\\d{4}[-/.0-9]{0,6}");
    private static final int TEXT_MAX = 100;
    private static final int DESCRIPTION_MAX = 1000;
    private static final BigDecimal USED_PRICE_MAX = new BigDecimal("10000"); // 万元

    static void register(Http.Routes r) {
        r.post("truck/newTruckList", CarApi::newTruckList);
        r.post("truck/newTruckDetail", CarApi::newTruckDetail);
        r.post("truck/newTruckShop", CarApi::newTruckShop);
        r.post("truck/couponList", CarApi::couponList);
        r.post("truck/reserve", CarApi::reserve);
        r.post("truck/reserveList", CarApi::reserveList);
        r.post("truck/reserveDetail", CarApi::reserveDetail);
        r.post("truck/addCollect", CarApi::addCollect);
        r.post("truck/deleteCollect", CarApi::deleteCollect);
        r.post("truck/collectList", CarApi::collectList);
        r.post("truck/usedTruckList", CarApi::usedTruckList);
        r.post("truck/usedTruckDetail", CarApi::usedTruckDetail);
        r.post("truck/addUsedTruck", CarApi::addUsedTruck);
        r.post("truck/editUsedTruck", CarApi::editUsedTruck);
        r.post("truck/deleteUsedTruck", CarApi::deleteUsedTruck);
        r.post("truck/user/usedTruck", CarApi::myUsedTrucks);
        r.get("/admin/reserve/", CarApi::adminReserve);
    }

    // ---- new trucks (public) ----

    /**
     * Public. page? (none = 1), pageSize? (20), by? (0 price ascending, 1 descending; else seed order),
     * length_id?, brand_id?, class_id? (config C, E, A ids) → PageInfo<CarInfo> without content, with
     * coupon (the largest discount of its shops) and is_collect for the user of a valid token.
     */
    static Object newTruckList(Http.Request r) {
        State s = r.state;
        State.User user = r.optionalUser();
        String length = r.param("length_id", "").trim();
        String brand = r.param("brand_id", "").trim();
        String cls = r.param("class_id", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : CardPointApi.seedList(s, "new_trucks")) {
            if (!csvContains(CardPointApi.string(t, "length_id"), length)) continue;
            if (!csvContains(CardPointApi.string(t, "brand_id"), brand)) continue;
            if (!csvContains(CardPointApi.string(t, "class_id"), cls)) continue;
            found.add(t);
        }
        sortByPrice(found, r.param("by", "").trim(), o -> CardPointApi.string(o, "price"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : found) list.add(newTruckJson(s, t, user, false));
        return Http.page(r, list);
    }

    /** Public. id → CarInfo with content (HTML), shops ([shop id]), the parameter fields, is_collect. */
    static Object newTruckDetail(Http.Request r) {
        JsonObject t = newTruck(r.state, r.required("id", "缺少参数id"));
        if (t == null) throw fail(NOT_FOUND, "车辆不存在");
        return newTruckJson(r.state, t, r.optionalUser(), true);
    }

    /** Public. id[] (shop ids, repeated) → [Shop{id, name, logo, address, phone, discount, is_discount}] in that order. */
    static Object newTruckShop(Http.Request r) {
        State.User user = r.optionalUser();
        JsonArray out = new JsonArray();
        for (String id : r.params("id")) {
            JsonObject shop = shop(r.state, id);
            if (shop != null) out.add(shopJson(r.state, shop, user));
        }
        return out;
    }

    /** token; type? (A shop coupons, B company discounts; none = all) → [Coupon{id, type, from_id, name, price, status, create_time}], newest first. */
    static Object couponList(Http.Request r) {
        State.User user = r.user();
        String type = r.param("type", "").trim();
        List<State.Coupon> found = r.state.coupons.where(k -> k.user_id == user.id && (type.isEmpty() || type.equals(k.type)));
        Collections.reverse(found);
        JsonArray out = new JsonArray();
        for (State.Coupon k : found) out.add(CardPointApi.rowJson(k));
        return out;
    }

    // ---- bookings ----

    /** token; truck_id (a new truck), contact, phone → null; a booking in A (submitted). */
    static Object reserve(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        JsonObject t = newTruck(s, r.required("truck_id", "请选择车辆"));
        if (t == null) throw fail(NOT_FOUND, "车辆不存在");
        String contact = text(r.required("contact", "请输入联系人"), TEXT_MAX, "联系人");
        String phone = r.required("phone", "请输入联系电话");
        if (!PHONE.matcher(phone).matches() && !LANDLINE.matcher(phone).matches()) throw fail(BAD_PARAM, "请输入正确的联系电话");
        int truckId = t.get("id").getAsInt();
        if (s.reserves.find(k -> k.user_id == user.id && k.truck_id == truckId
                && (k.status.equals("A") || k.status.equals("B"))) != null) {
            throw fail(CONFLICT, "您已预约过该车辆，请等待商家联系");
        }
        State.Reserve k = new State.Reserve();
        k.user_id = user.id;
        k.truck_id = truckId;
        k.truck_name = CardPointApi.string(t, "name");
        k.contact = contact;
        k.phone = phone;
        k.create_time = k.update_time = Http.now();
        s.reserves.insert(k);
        r.ok("预约成功");
        return null;
    }

    /** token; page, pageSize → my bookings [CarOrder{id, truck_id, truck_name, contact, phone, status, create_time, ...}], newest first, one page of them. */
    static Object reserveList(Http.Request r) {
        State.User user = r.user();
        List<State.Reserve> found = r.state.reserves.where(k -> k.user_id == user.id);
        Collections.reverse(found);
        List<JsonObject> list = new ArrayList<>();
        for (State.Reserve k : found) list.add(CardPointApi.rowJson(k));
        return Http.page(r, list);
    }

    /**
     * token; id → CarOrderDetail: the booking, id as a string, service_number (platform_info), truck
     * (the CarInfo without content) and shop (the first of the truck's shops whose coupon I hold, with
     * discount = that coupon's amount; null when none).
     */
    static Object reserveDetail(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        State.Reserve k = s.reserves.get(r.required("id", "缺少参数id"));
        if (k == null || k.user_id != user.id) throw fail(NOT_FOUND, "预约不存在");
        JsonObject o = CardPointApi.rowJson(k);
        o.addProperty("id", String.valueOf(k.id)); // statusTv.setText(detail.id) needs a String
        JsonObject info = s.seed.getAsJsonObject("config").getAsJsonObject("platform_info");
        o.addProperty("service_number", info == null ? "" : CardPointApi.string(info, "service_number"));
        JsonObject t = newTruck(s, String.valueOf(k.truck_id));
        o.add("truck", t == null ? null : newTruckJson(s, t, user, false));
        State.Coupon coupon = t == null ? null : couponFor(s, user, t);
        JsonObject shop = null;
        if (coupon != null) {
            shop = shopJson(s, shop(s, String.valueOf(coupon.from_id)), user);
            shop.addProperty("discount", coupon.price);
        }
        o.add("shop", shop);
        return o;
    }

    /**
     * GET /admin/reserve/<id>?status=B|C|D&reason=...: the dealer confirms (A → B), cancels (A or B → C,
     * reason) or completes (A or B → D; the coupon of that truck's shop I hold is used then).
     */
    static void adminReserve(State s, HttpExchange ex, String rest) throws IOException {
        Map<String, String> q = CardPointApi.query(ex);
        int status;
        String text;
        synchronized (s) {
            State.Reserve k = s.reserves.get(rest);
            String to = q.getOrDefault("status", "").trim();
            if (k == null) {
                status = 404;
                text = "no booking " + rest;
            } else if (!to.equals("B") && !to.equals("C") && !to.equals("D")) {
                status = 400;
                text = "status must be B, C or D";
            } else if (!k.status.equals("A") && !(k.status.equals("B") && !to.equals("B"))) {
                status = 409;
                text = "booking " + k.id + " is " + k.status + ", cannot go to " + to;
            } else {
                k.status = to;
                k.update_time = Http.now();
                if (to.equals("B")) {
                    s.notify(k.user_id, "新车预约已确认", "您预约的" + k.truck_name + "已确认，商家将与您联系看车。");
                } else if (to.equals("C")) {
                    k.cancel_reason = q.getOrDefault("reason", "").trim().isEmpty() ? "商家暂时无法接待" : q.get("reason").trim();
                    s.notify(k.user_id, "新车预约已取消", "您预约的" + k.truck_name + "已取消，原因：" + k.cancel_reason);
                } else {
                    State.User user = s.users.get(k.user_id);
                    JsonObject t = newTruck(s, String.valueOf(k.truck_id));
                    State.Coupon coupon = user == null || t == null ? null : couponFor(s, user, t);
                    if (coupon != null) coupon.status = "B";
                    s.notify(k.user_id, "新车预约已完成", "您预约的" + k.truck_name + "已完成交易"
                            + (coupon != null ? "，已使用" + coupon.name + "优惠券¥" + coupon.price : "") + "，感谢您的信任。");
                }
                status = 200;
                text = "booking " + k.id + " -> " + to;
            }
        }
        Http.sendText(ex, status, text);
    }

    // ---- favourites ----

    /** token; type A (new truck) | B (used truck), goods_id = the truck id → null. Collecting twice is fine. */
    static Object addCollect(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        String type = r.required("type", "缺少参数type");
        String goodsId = r.required("goods_id", "缺少参数goods_id");
        int id;
        if (type.equals("A")) {
            JsonObject t = newTruck(s, goodsId);
            if (t == null) throw fail(NOT_FOUND, "车辆不存在");
            id = t.get("id").getAsInt();
        } else if (type.equals("B")) {
            State.UsedTruck t = usedTrucks(s).get(goodsId);
            if (t == null) throw fail(NOT_FOUND, "车辆不存在");
            id = t.id;
        } else {
            throw fail(BAD_PARAM, "收藏类型错误");
        }
        r.ok("收藏成功");
        if (collect(s, user, id) != null) return null;
        State.Collect c = new State.Collect();
        c.user_id = user.id;
        c.type = type;
        c.goods_id = id;
        c.create_time = Http.now();
        s.collects.insert(c);
        return null;
    }

    /** token; id = the truck id (not a favourite id) → null. Removing what is not collected is fine. */
    static Object deleteCollect(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        String id = r.required("id", "缺少参数id");
        for (State.Collect c : s.collects.where(c -> c.user_id == user.id && String.valueOf(c.goods_id).equals(id))) {
            s.collects.remove(c.id);
        }
        r.ok("已取消收藏");
        return null;
    }

    /** token; type A (new trucks) | B (used trucks) → [CarInfo] I collected, last collected first, is_collect true. */
    static Object collectList(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        String type = r.param("type", "A").trim();
        List<State.Collect> found = s.collects.where(c -> c.user_id == user.id && c.type.equals(type));
        Collections.reverse(found);
        JsonArray out = new JsonArray();
        for (State.Collect c : found) {
            if (type.equals("A")) {
                JsonObject t = newTruck(s, String.valueOf(c.goods_id));
                if (t != null) out.add(newTruckJson(s, t, user, false));
            } else {
                State.UsedTruck t = usedTrucks(s).get(c.goods_id);
                if (t != null) out.add(usedTruckJson(s, t, user));
            }
        }
        return out;
    }

    // ---- used trucks ----

    /**
     * Public. page, pageSize, by? (0 price ascending, 1 descending, 2 youngest first, 3 lowest mileage;
     * else newest listing first), length_id?, transferable_id?, class_id? → PageInfo<CarInfo> with
     * is_collect for the user of a valid token.
     */
    static Object usedTruckList(Http.Request r) {
        State s = r.state;
        State.User user = r.optionalUser();
        String length = r.param("length_id", "").trim();
        String transferable = r.param("transferable_id", "").trim();
        String cls = r.param("class_id", "").trim();
        String brand = r.param("brand_id", "").trim();
        List<State.UsedTruck> found = usedTrucks(s).where(t -> csvContains(t.length_id, length)
                && csvContains(t.transferable_id, transferable) && csvContains(t.class_id, cls) && csvContains(t.brand_id, brand));
        Collections.reverse(found);
        String by = r.param("by", "").trim();
        if (by.equals("0") || by.equals("1")) {
            sortByPrice(found, by, t -> t.price);
        } else if (by.equals("2")) {
            found.sort(Comparator.comparing((State.UsedTruck t) -> t.register_date).reversed());
        } else if (by.equals("3")) {
            found.sort(Comparator.comparing(t -> number(t.mileage, Double.MAX_VALUE)));
        }
        List<JsonObject> list = new ArrayList<>();
        for (State.UsedTruck t : found) list.add(usedTruckJson(s, t, user));
        return Http.page(r, list);
    }

    /** Public. id → CarInfo of a used truck with is_collect. */
    static Object usedTruckDetail(Http.Request r) {
        State.UsedTruck t = usedTrucks(r.state).get(r.required("id", "缺少参数id"));
        if (t == null) throw fail(NOT_FOUND, "车辆不存在或已下架");
        return usedTruckJson(r.state, t, r.optionalUser());
    }

    /**
     * token; class_id (A), register_date, engine_id (B), price (万元), mileage, power, capacity, length_id
     * (C), effluent_id (D), brand_id (E), axle_id (F), transferable_id (G), contact, phone, area_id,
     * address, pics (JSON array, 1–9), description?, name (built from brand and type when missing)
     * → {"id": listingId}.
     */
    static Object addUsedTruck(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        State.UsedTruck t = new State.UsedTruck();
        t.user_id = user.id;
        apply(r, t, true);
        t.create_time = t.update_time = Http.now();
        usedTrucks(s).insert(t);
        r.ok("发布成功");
        JsonObject out = new JsonObject();
        out.addProperty("id", t.id);
        return out;
    }

    /** token; id of my listing + any of the fields of addUsedTruck (those sent replace the old values) → null. */
    static Object editUsedTruck(Http.Request r) {
        State.UsedTruck t = myUsedTruck(r);
        State.UsedTruck copy = Http.GSON.fromJson(Http.GSON.toJson(t), State.UsedTruck.class);
        apply(r, copy, false); // checks everything before anything changes
        apply(r, t, false);
        t.update_time = Http.now();
        r.ok("修改成功");
        return null;
    }

    /** token; id of my listing → null; it leaves the list and everyone's favourites. */
    static Object deleteUsedTruck(Http.Request r) {
        State s = r.state;
        State.UsedTruck t = myUsedTruck(r);
        usedTrucks(s).remove(t.id);
        for (State.Collect c : s.collects.where(c -> c.goods_id == t.id)) s.collects.remove(c.id);
        r.ok("删除成功");
        return null;
    }

    /** token; page, pageSize → all my listings as CarInfo, newest first, in one page. */
    static Object myUsedTrucks(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        List<State.UsedTruck> found = usedTrucks(s).where(t -> t.user_id == user.id);
        Collections.reverse(found);
        List<JsonObject> list = new ArrayList<>();
        for (State.UsedTruck t : found) list.add(usedTruckJson(s, t, user));
        return Http.onePage(list); // the app always asks for page 1
    }

    // ---- helpers ----

    /** The used trucks, filled from seed.json's "used_trucks" on first use. */
    static State.Table<State.UsedTruck> usedTrucks(State s) {
        if (!s.usedTrucksSeeded) {
            s.usedTrucksSeeded = true;
            for (JsonObject e : CardPointApi.seedList(s, "used_trucks")) {
                s.usedTrucks.putSeeded(Http.GSON.fromJson(e, State.UsedTruck.class));
            }
        }
        return s.usedTrucks;
    }

    private static State.UsedTruck myUsedTruck(Http.Request r) {
        State.User user = r.user();
        State.UsedTruck t = usedTrucks(r.state).get(r.required("id", "缺少参数id"));
        if (t == null || t.user_id != user.id) throw fail(NOT_FOUND, "车辆不存在");
        return t;
    }

    /** Sets the fields the request sends (all the required ones when creating), checking each. */
    private static void apply(Http.Request r, State.UsedTruck t, boolean creating) {
        State s = r.state;
        String v;
        if ((v = field(r, "class_id", creating, "请选择车型")) != null) t.class_id = config(s, "A", v, "车型");
        if ((v = field(r, "register_date", creating, "请选择上牌时间")) != null) {
            if (!DATE.matcher(v).matches()) throw fail(BAD_PARAM, "上牌时间格式错误");
            t.register_date = v;
        }
        if ((v = field(r, "engine_id", false, "")) != null) t.engine_id = v.isEmpty() ? "" : config(s, "B", v, "发动机型号");
        if ((v = field(r, "price", creating, "请输入车辆价格")) != null) {
            BigDecimal p = CardPointApi.decimal(v);
            if (p == null || p.signum() <= 0 || p.compareTo(USED_PRICE_MAX) > 0) throw fail(BAD_PARAM, "车辆价格不正确");
            t.price = p.stripTrailingZeros().toPlainString();
        }
        if ((v = field(r, "mileage", false, "")) != null) t.mileage = nonNegative(v, "行驶路程");
        if ((v = field(r, "power", false, "")) != null) t.power = nonNegative(v, "马力");
        if ((v = field(r, "capacity", false, "")) != null) t.capacity = nonNegative(v, "载重");
        if ((v = field(r, "length_id", false, "")) != null) t.length_id = v.isEmpty() ? "" : config(s, "C", v, "车长");
        if ((v = field(r, "effluent_id", false, "")) != null) t.effluent_id = v.isEmpty() ? "" : config(s, "D", v, "排放标准");
        if ((v = field(r, "brand_id", false, "")) != null) t.brand_id = v.isEmpty() ? "" : config(s, "E", v, "车辆品牌");
        if ((v = field(r, "axle_id", false, "")) != null) t.axle_id = v.isEmpty() ? "" : config(s, "F", v, "拖挂轮轴");
        if ((v = field(r, "transferable_id", false, "")) != null) t.transferable_id = v.isEmpty() ? "" : config(s, "G", v, "是否可过户");
        if ((v = field(r, "contact", creating, "请输入联系人")) != null) t.contact = text(v, TEXT_MAX, "联系人");
        if ((v = field(r, "phone", creating, "请输入联系人手机号")) != null) {
            if (!PHONE.matcher(v).matches()) throw fail(BAD_PARAM, "请输入正确的手机号");
            t.phone = v;
        }
        if ((v = field(r, "area_id", false, "")) != null) {
            if (!v.isEmpty() && CatalogueApi.cityById(s, v) == null) throw fail(BAD_PARAM, "看车地址不存在");
            t.area_id = v;
        }
        if ((v = field(r, "address", false, "")) != null) t.address = text(v, TEXT_MAX, "详细地址");
        if ((v = field(r, "description", false, "")) != null) t.description = text(v, DESCRIPTION_MAX, "车辆说明");
        if (creating || r.param("pics") != null) t.pics = CardPointApi.pictures(r, "pics", true, "车辆图片");
        // The app builds the name from the option labels, "null" for one it does not know.
        if ((v = field(r, "name", false, "")) != null) t.name = text(v.replace("null", "").replaceAll("\\s+", " ").trim(), TEXT_MAX, "车辆名称");
        if (t.name.isEmpty()) t.name = defaultName(s, t);
    }

    /** A sent field, trimmed (null when not sent); a required one must be non-empty. */
    private static String field(Http.Request r, String name, boolean required, String messageIfMissing) {
        String v = r.param(name);
        if (v == null) {
            if (required) throw fail(BAD_PARAM, messageIfMissing);
            return null;
        }
        v = v.trim();
        if (v.isEmpty() && required) throw fail(BAD_PARAM, messageIfMissing);
        return v;
    }

    private static String defaultName(State s, State.UsedTruck t) {
        String name = (label(s, "E", t.brand_id) + label(s, "A", t.class_id) + " " + label(s, "C", t.length_id)).trim();
        return name.isEmpty() ? "二手货车" : name;
    }

    /** The value of a config-group entry, "" when unknown. */
    private static String label(State s, String group, String id) {
        JsonObject e = configEntry(s, group, id);
        return e == null ? "" : CardPointApi.string(e, "value");
    }

    private static JsonObject configEntry(State s, String group, String id) {
        JsonElement g = s.seed.getAsJsonObject("truck_select").get(group);
        if (g == null || id == null) return null;
        for (JsonElement e : g.getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    /** A config id of the group (truck/common/truckSelect), or a business error. */
    private static String config(State s, String group, String id, String what) {
        if (configEntry(s, group, id) == null) throw fail(BAD_PARAM, what + "选择有误");
        return id.trim();
    }

    private static String nonNegative(String v, String what) {
        if (v.isEmpty()) return "";
        BigDecimal d = CardPointApi.decimal(v);
        if (d == null || d.signum() < 0 || d.compareTo(new BigDecimal("1000000")) > 0) throw fail(BAD_PARAM, what + "不正确");
        return d.stripTrailingZeros().toPlainString();
    }

    private static String text(String v, int max, String what) {
        if (v.codePointCount(0, v.length()) > max) throw fail(BAD_PARAM, what + "不能超过" + max + "个字");
        return v;
    }

    private static JsonObject newTruck(State s, String id) {
        for (JsonObject t : CardPointApi.seedList(s, "new_trucks")) if (t.get("id").getAsString().equals(id.trim())) return t;
        return null;
    }

    private static JsonObject shop(State s, String id) {
        for (JsonObject t : CardPointApi.seedList(s, "shops")) if (t.get("id").getAsString().equals(id.trim())) return t;
        return null;
    }

    /** A new truck as CarInfo: coupon = the largest discount of its shops, is_collect per user. */
    private static JsonObject newTruckJson(State s, JsonObject t, State.User user, boolean withContent) {
        JsonObject o = t.deepCopy();
        if (!withContent) o.remove("content");
        BigDecimal best = BigDecimal.ZERO;
        JsonElement shops = t.get("shops");
        if (shops != null && shops.isJsonArray()) {
            for (JsonElement id : shops.getAsJsonArray()) {
                JsonObject shop = shop(s, id.getAsString());
                BigDecimal d = shop == null ? null : CardPointApi.decimal(CardPointApi.string(shop, "discount"));
                if (d != null && d.compareTo(best) > 0) best = d;
            }
        }
        if (!o.has("coupon")) o.addProperty("coupon", best.stripTrailingZeros().toPlainString());
        o.addProperty("is_collect", user != null && collect(s, user, t.get("id").getAsInt()) != null);
        return o;
    }

    private static JsonObject usedTruckJson(State s, State.UsedTruck t, State.User user) {
        JsonObject o = CardPointApi.rowJson(t);
        o.addProperty("is_collect", user != null && collect(s, user, t.id) != null);
        return o;
    }

    private static JsonObject shopJson(State s, JsonObject shop, State.User user) {
        JsonObject o = shop.deepCopy();
        int id = shop.get("id").getAsInt();
        o.addProperty("is_discount", user != null && s.coupons.find(k ->
                k.user_id == user.id && "A".equals(k.type) && k.from_id == id) != null);
        return o;
    }

    private static State.Collect collect(State s, State.User user, int goodsId) {
        return s.collects.find(c -> c.user_id == user.id && c.goods_id == goodsId);
    }

    /** The first shop coupon (type A) the user holds among the truck's shops, or null. */
    private static State.Coupon couponFor(State s, State.User user, JsonObject truck) {
        JsonElement shops = truck.get("shops");
        if (shops == null || !shops.isJsonArray()) return null;
        for (JsonElement id : shops.getAsJsonArray()) {
            int shopId = id.getAsInt();
            State.Coupon k = s.coupons.find(c -> c.user_id == user.id && "A".equals(c.type) && c.from_id == shopId);
            if (k != null) return k;
        }
        return null;
    }

    private interface Price<T> {
        String of(T item);
    }

    /** by 0: cheapest first, 1: dearest first (unreadable prices last); else the order is kept. */
    private static <T> void sortByPrice(List<T> list, String by, Price<T> price) {
        if (!by.equals("0") && !by.equals("1")) return;
        boolean desc = by.equals("1");
        list.sort((a, b) -> {
            double x = number(price.of(a), Double.NaN), y = number(price.of(b), Double.NaN);
            if (Double.isNaN(x) || Double.isNaN(y)) return Double.isNaN(x) ? (Double.isNaN(y) ? 0 : 1) : -1;
            return desc ? Double.compare(y, x) : Double.compare(x, y);
        });
    }

    private static double number(String text, double fallback) {
        BigDecimal d = CardPointApi.decimal(text);
        return d == null ? fallback : d.doubleValue();
    }

    /** True when value is empty (no filter) or one of the csv's parts. */
    private static boolean csvContains(String csv, String value) {
        if (value.isEmpty()) return true;
        if (csv == null) return false;
        for (String part : csv.split(",")) if (part.trim().equals(value)) return true;
        return false;
    }
}
