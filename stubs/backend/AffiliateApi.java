// Stand-in backend replacement for tests and tries, not the real server.
// Affiliation companies beyond the directory (CompanyApi): truck/companyDetail, claiming a company's
// coupon (truck/addCoupon), booking affiliation and the driver's bookings (truck/affiliate*), company
// suggestions (truck/inviteCompany), the company's own profile and claimed coupons
// (truck/updateCompany, truck/companyDiscountList), and the company side of bookings
// (truck/companyAffiliateList, truck/companyAffiliateUpdate: accept, cancel with a reason, complete,
// rate the driver). GET /admin/affiliate/<id>?status=B|C|D moves a booking on as the company would;
// GET /admin/company/<userId> makes a user a company (normally an approved company audit does);
// GET /admin/invitations/<userId> lists the companies a user suggested, as the platform's staff reads them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.Http.BAD_PARAM;
import static backend.Http.CONFLICT;
import static backend.Http.NOT_FOUND;
import static backend.Http.fail;

final class AffiliateApi {
    private AffiliateApi() {
    }

    private static final int TEXT_MAX = 2000;
    private static final int PICS_MAX = 9;

    static void register(Http.Routes r) {
        r.post("truck/companyDetail", AffiliateApi::companyDetail);
        r.post("truck/addCoupon", AffiliateApi::addCoupon);
        r.post("truck/affiliate", AffiliateApi::affiliate);
        r.post("truck/affiliateList", AffiliateApi::affiliateList);
        r.post("truck/affiliateDetail", AffiliateApi::affiliateDetail);
        r.post("truck/affiliateUpdate", AffiliateApi::affiliateUpdate);
        r.post("truck/affiliateDelete", AffiliateApi::affiliateDelete);
        r.post("truck/companyAffiliateList", AffiliateApi::companyAffiliateList);
        r.post("truck/companyAffiliateUpdate", AffiliateApi::companyAffiliateUpdate);
        r.post("truck/inviteCompany", AffiliateApi::inviteCompany);
        r.post("truck/updateCompany", AffiliateApi::updateCompany);
        r.post("truck/companyDiscountList", AffiliateApi::companyDiscountList);
        r.get("/admin/company/", AffiliateApi::adminCompany);
        r.get("/admin/affiliate/", AffiliateApi::adminAffiliate);
        r.get("/admin/invitations/", AffiliateApi::adminInvitations);
    }

    // ---- companies ----

    /** Public. id → Company (is_discount for the user of a valid token header, else false). */
    static Object companyDetail(Http.Request r) {
        State.Company c = r.state.companies.get(r.required("id", "缺少参数id"));
        if (c == null) throw fail(NOT_FOUND, "公司不存在");
        return CompanyApi.companyJson(r.state, c, r.optionalUser());
    }

    /**
     * token; type B (from_id = company id) or A (from_id = a shop of seed.json "shops"), price (the
     * amount the app shows; the server keeps the company's or shop's own discount) → null. One
     * claim per user and company/shop; afterwards is_discount is true for that user.
     */
    static Object addCoupon(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        String type = r.required("type", "缺少参数type");
        String fromId = r.required("from_id", "缺少参数from_id");
        String name;
        String price;
        int from;
        if (type.equals("B")) {
            State.Company c = s.companies.get(fromId);
            if (c == null) throw fail(NOT_FOUND, "公司不存在");
            if (user.is_company == c.id) throw fail(BAD_PARAM, "不能领取自己公司的优惠券");
            from = c.id;
            name = c.name;
            price = c.discount;
        } else if (type.equals("A")) {
            JsonObject shop = seedShop(s, fromId);
            if (shop == null) throw fail(NOT_FOUND, "门店不存在");
            from = shop.get("id").getAsInt();
            name = shop.has("name") ? shop.get("name").getAsString() : "";
            price = shop.has("discount") ? shop.get("discount").getAsString() : "0";
        } else {
            throw fail(BAD_PARAM, "优惠券类型错误");
        }
        if (!positive(price)) throw fail(BAD_PARAM, "暂无可领取的优惠券");
        if (s.coupons.find(k -> k.user_id == user.id && type.equals(k.type) && k.from_id == from) != null) {
            throw fail(CONFLICT, "您已领取过该优惠券");
        }
        State.Coupon k = new State.Coupon();
        k.user_id = user.id;
        k.type = type;
        k.from_id = from;
        k.name = name;
        k.price = price;
        k.status = "A";
        k.create_time = Http.now();
        s.coupons.insert(k);
        r.ok("领取成功");
        return null;
    }

    /**
     * token of a company user; page, pageSize → PageInfo<Coupon>: the type-B coupons users claimed
     * from my company, newest first; name = who claimed it (nickname, else phone), status A
     * unused, B used (its affiliation booking was completed).
     */
    static Object companyDiscountList(Http.Request r) {
        State s = r.state;
        State.Company mine = myCompany(r);
        List<State.Coupon> found = s.coupons.where(k -> "B".equals(k.type) && k.from_id == mine.id);
        Collections.reverse(found);
        List<JsonObject> list = new ArrayList<>();
        for (State.Coupon k : found) {
            JsonObject o = new JsonObject();
            o.addProperty("id", k.id);
            o.addProperty("type", k.type);
            o.addProperty("from_id", k.from_id);
            o.addProperty("user_id", k.user_id);
            o.addProperty("name", userLabel(s, s.users.get(k.user_id), k.user_id));
            o.addProperty("price", k.price);
            o.addProperty("status", k.status);
            o.addProperty("create_time", k.create_time);
            list.add(o);
        }
        return Http.page(r, list);
    }

    /**
     * token of a company user; any of contact, phone, citycode (a city's citycode; cityId as the
     * fallback), address, discount (an amount ≥ 0), benefit, service, brief, pics (JSON array of
     * URLs) → null. Fields not sent keep their value; a field sent empty is an error.
     */
    static Object updateCompany(Http.Request r) {
        State s = r.state;
        State.Company c = myCompany(r);
        String contact = text(r, "contact", "联系人", 32);
        String phone = text(r, "phone", "联系电话", 32);
        String address = text(r, "address", "详细地址", 200);
        String benefit = text(r, "benefit", "优惠信息", TEXT_MAX);
        String service = text(r, "service", "服务内容", TEXT_MAX);
        String brief = text(r, "brief", "公司简介", TEXT_MAX);
        String discount = text(r, "discount", "优惠价格", 16);
        if (discount != null) discount = amount(discount);
        String citycode = null;
        String cityField = r.param("citycode") != null ? r.param("citycode") : r.param("cityId");
        if (cityField != null) {
            citycode = citycodeOf(s, cityField.trim());
            if (citycode == null) throw fail(BAD_PARAM, "请选择城市");
        }
        List<String> pics = r.param("pics") == null ? null : pictures(r.param("pics"));
        if (pics != null && pics.size() > PICS_MAX) throw fail(BAD_PARAM, "图片最多" + PICS_MAX + "张");
        if (contact == null && phone == null && address == null && benefit == null && service == null
                && brief == null && discount == null && citycode == null && pics == null) {
            throw fail(BAD_PARAM, "没有要修改的内容");
        }
        if (contact != null) c.contact = contact;
        if (phone != null) c.phone = phone;
        if (address != null) c.address = address;
        if (benefit != null) c.benefit = benefit;
        if (service != null) c.service = service;
        if (brief != null) c.brief = brief;
        if (discount != null) c.discount = discount;
        if (citycode != null) c.citycode = citycode;
        if (pics != null) c.pics = pics;
        r.ok("更新成功");
        return null;
    }

    /** token; name (the company), contact, phone → null. Kept for the platform's staff (GET /admin/invitations/<userId>). */
    static Object inviteCompany(Http.Request r) {
        State.User user = r.user();
        State.Invitation i = new State.Invitation();
        i.user_id = user.id;
        i.name = text(r, "name", "公司名称", 100, true);
        i.contact = text(r, "contact", "联系人", 32, true);
        i.phone = text(r, "phone", "联系电话", 32, true);
        i.create_time = Http.now();
        r.state.invitations.insert(i);
        r.ok("反馈成功");
        return null;
    }

    // ---- affiliation bookings ----

    /**
     * token; company_id, contact, phone → null. A new booking (status A) with the coupon of that
     * company the driver holds, if any; the company's user gets a message. One open (A/B) booking
     * per driver and company.
     */
    static Object affiliate(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        State.Company c = s.companies.get(r.required("company_id", "请选择挂靠公司"));
        if (c == null) throw fail(NOT_FOUND, "公司不存在");
        if (user.is_company == c.id) throw fail(BAD_PARAM, "不能预约自己的公司");
        String contact = text(r, "contact", "联系人", 32, true);
        String phone = text(r, "phone", "联系电话", 32, true);
        if (s.affiliates.find(a -> a.user_id == user.id && a.company_id == c.id && open(a.status)) != null) {
            throw fail(CONFLICT, "您已预约该公司，请等待公司处理");
        }
        State.Affiliate a = new State.Affiliate();
        a.user_id = user.id;
        a.company_id = c.id;
        a.contact = contact;
        a.phone = phone;
        State.Coupon coupon = s.coupons.find(k -> k.user_id == user.id && "B".equals(k.type)
                && k.from_id == c.id && "A".equals(k.status));
        if (coupon != null) {
            a.coupon_id = coupon.id;
            a.discount = coupon.price;
        }
        a.create_time = a.update_time = Http.now();
        s.affiliates.insert(a);
        State.User owner = companyUser(s, c.id);
        if (owner != null) {
            s.notify(owner.id, "新的挂靠预约", contact + "（" + phone + "）预约了贵公司的挂靠服务，请及时联系。");
        }
        r.ok("预约成功");
        return null;
    }

    /** token; page, pageSize → PageInfo<AgentHistory>: my bookings, newest first. */
    static Object affiliateList(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        List<State.Affiliate> found = s.affiliates.where(a -> a.user_id == user.id && !a.driver_deleted);
        return bookingPage(r, found, user);
    }

    /** The bookings as PageInfo<AgentHistory>, newest first. */
    private static Object bookingPage(Http.Request r, List<State.Affiliate> found, State.User user) {
        Collections.reverse(found);
        List<JsonObject> list = new ArrayList<>();
        for (State.Affiliate a : found) {
            JsonObject o = new JsonObject();
            o.addProperty("id", a.id);
            o.addProperty("status", a.status);
            o.addProperty("create_time", a.create_time);
            o.addProperty("contact", a.contact);
            o.addProperty("phone", a.phone);
            o.add("company", companyOf(r.state, a.company_id, user));
            list.add(o);
        }
        return Http.page(r, list);
    }

    /** token of the driver or of the booking's company; id → AgentOrderDetail. */
    static Object affiliateDetail(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        State.Affiliate a = visibleAffiliate(r, user);
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("status", a.status);
        o.addProperty("create_time", a.create_time);
        o.addProperty("update_time", a.update_time);
        o.addProperty("contact", a.contact);
        o.addProperty("phone", a.phone);
        o.addProperty("discount", a.discount);
        o.addProperty("comment_rate", a.comment_rate);
        o.add("comment_info", Http.GSON.toJsonTree(a.comment_info));
        o.addProperty("reply_rate", a.reply_rate);
        o.add("reply_info", Http.GSON.toJsonTree(a.reply_info));
        o.addProperty("cancel_reason", a.cancel_reason);
        o.add("company", companyOf(s, a.company_id, s.users.get(a.user_id)));
        State.User driver = s.users.get(a.user_id);
        JsonObject u = new JsonObject();
        u.addProperty("id", a.user_id);
        u.addProperty("nickname", driver == null ? "" : driver.nickname);
        u.addProperty("avatar", driver == null ? "" : driver.avatar);
        o.add("user", u);
        return o;
    }

    /**
     * token of the driver; id, status? (the current one), comment_rate (0–5), comment_info (JSON
     * {"tag": "<tag ids csv>", "text": "…"}) → null. Only a completed (D) booking, only once; the
     * company's user gets a message.
     */
    static Object affiliateUpdate(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        State.Affiliate a = s.affiliates.get(r.required("id", "缺少参数id"));
        if (a == null || a.user_id != user.id || a.driver_deleted) throw fail(NOT_FOUND, "预约不存在");
        String status = r.param("status", a.status);
        if (!status.equals(a.status)) throw fail(BAD_PARAM, "不能修改预约状态");
        if (!"D".equals(a.status)) throw fail(BAD_PARAM, "预约完成后才能评价");
        if (a.comment_info != null) throw fail(CONFLICT, "您已评价过");
        float rate = rate(r, "comment_rate");
        State.CommentInfo info = commentInfo(r.required("comment_info", "请输入评价内容"));
        a.comment_rate = rate;
        a.comment_info = info;
        a.update_time = Http.now();
        State.User owner = companyUser(s, a.company_id);
        if (owner != null) s.notify(owner.id, "收到新的评价", a.contact + "评价了挂靠服务：" + info.text);
        r.ok("评价成功");
        return null;
    }

    /** token of the driver; id of a booking in C or D → null (gone from my list). */
    static Object affiliateDelete(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        State.Affiliate a = s.affiliates.get(r.required("id", "缺少参数id"));
        if (a == null || a.user_id != user.id || a.driver_deleted) throw fail(NOT_FOUND, "预约不存在");
        if (open(a.status)) throw fail(BAD_PARAM, "进行中的预约不能删除");
        a.driver_deleted = true;
        if (a.company_deleted) s.affiliates.remove(a.id);
        r.ok("删除成功");
        return null;
    }

    /** token of a company user; page, pageSize → PageInfo<AgentHistory>: the bookings to my company, newest first. */
    static Object companyAffiliateList(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        State.Company mine = myCompany(r);
        List<State.Affiliate> found = s.affiliates.where(a -> a.company_id == mine.id && !a.company_deleted);
        return bookingPage(r, found, user);
    }

    /**
     * token of the booking's company; id and one of: status=B (accept an A), status=C with
     * cancel_reason (cancel an A or B), status=D (complete a B; uses up the coupon it applied), or
     * no status with reply_rate (0–5) and reply_info (JSON {"tag", "text"}) to rate the driver of a
     * completed booking, once. → null. The driver gets a message.
     */
    static Object companyAffiliateUpdate(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        State.Company mine = myCompany(r);
        State.Affiliate a = s.affiliates.get(r.required("id", "缺少参数id"));
        if (a == null || a.company_id != mine.id || a.company_deleted) throw fail(NOT_FOUND, "预约不存在");
        String status = r.param("status", "").trim();
        if (status.isEmpty() || status.equals(a.status) && r.param("reply_info") != null) {
            if (!"D".equals(a.status)) throw fail(BAD_PARAM, "预约完成后才能评价");
            if (a.reply_info != null) throw fail(CONFLICT, "您已评价过");
            float rate = rate(r, "reply_rate");
            State.CommentInfo info = commentInfo(r.required("reply_info", "请输入评价内容"));
            a.reply_rate = rate;
            a.reply_info = info;
            s.notify(a.user_id, "收到新的评价", mine.name + "评价了您：" + info.text);
            r.ok("评价成功");
        } else {
            String reason = r.param("cancel_reason", "").trim();
            if (status.equals("C")) {
                if (reason.isEmpty()) throw fail(BAD_PARAM, "请输入取消原因");
                if (reason.codePointCount(0, reason.length()) > 500) throw fail(BAD_PARAM, "取消原因不能超过500个字");
            }
            if (!companyStep(s, a, status, reason)) {
                if (!status.matches("[BCD]")) throw fail(BAD_PARAM, "不支持的操作");
                throw fail(CONFLICT, "该预约" + statusName(a.status) + "，不能" + actionName(status));
            }
            r.ok("操作成功");
        }
        a.update_time = Http.now();
        return null;
    }

    /**
     * The company's step on a booking: A→B accept, A/B→C cancel (reason, else a default), B→D
     * complete (uses up the coupon the booking applied). The driver gets a message. false when the
     * booking cannot go there.
     */
    static boolean companyStep(State s, State.Affiliate a, String to, String reason) {
        State.Company c = s.companies.get(a.company_id);
        String company = c == null ? "挂靠公司" : c.name;
        if (to.equals("B") && a.status.equals("A")) {
            a.status = "B";
            s.notify(a.user_id, "挂靠预约已接单", company + "已接受您的挂靠预约，请保持电话畅通。");
        } else if (to.equals("C") && open(a.status)) {
            a.status = "C";
            a.cancel_reason = nonEmpty(reason, "公司取消预约");
            s.notify(a.user_id, "挂靠预约已取消", company + "取消了您的挂靠预约，原因：" + a.cancel_reason);
        } else if (to.equals("D") && a.status.equals("B")) {
            a.status = "D";
            State.Coupon coupon = s.coupons.get(a.coupon_id);
            if (coupon != null) coupon.status = "B";
            s.notify(a.user_id, "挂靠预约已完成", "您在" + company + "的挂靠已办理完成，欢迎评价。");
        } else {
            return false;
        }
        return true;
    }

    private static String statusName(String status) {
        switch (status) {
            case "A": return "待接单";
            case "B": return "已接单";
            case "C": return "已取消";
            default: return "已完成";
        }
    }

    private static String actionName(String status) {
        switch (status) {
            case "B": return "接单";
            case "C": return "取消";
            default: return "完成";
        }
    }

    /** For truck/companyAffiliateDelete (PassApi): the company removes a C/D booking from its side. */
    static void companyDeleteAffiliate(State s, State.Affiliate a) {
        if (open(a.status)) throw fail(BAD_PARAM, "进行中的预约不能删除");
        a.company_deleted = true;
        if (a.driver_deleted) s.affiliates.remove(a.id);
    }

    private static State.Affiliate visibleAffiliate(Http.Request r, State.User user) {
        State.Affiliate a = r.state.affiliates.get(r.required("id", "缺少参数id"));
        boolean driver = a != null && a.user_id == user.id && !a.driver_deleted;
        boolean company = a != null && user.is_company != 0 && a.company_id == user.is_company && !a.company_deleted;
        if (!driver && !company) throw fail(NOT_FOUND, "预约不存在");
        return a;
    }

    // ---- admin, for tests and tries ----

    /**
     * GET /admin/company/<userId>[?name=…&citycode=…&affiliate_type=…] → text: the id of the user's
     * company, made now (user.is_company set) unless the user already has one.
     */
    static void adminCompany(State s, HttpExchange ex, String rest) throws IOException {
        Map<String, String> q = query(ex);
        int status;
        String answer;
        synchronized (s) {
            State.User u = s.users.get(rest);
            if (u == null) {
                status = 404;
                answer = "no such user";
            } else if (u.is_company != 0 && s.companies.get(u.is_company) != null) {
                status = 200;
                answer = String.valueOf(u.is_company);
            } else {
                State.Company c = new State.Company();
                String label = userLabel(s, u, u.id);
                c.name = nonEmpty(q.get("name"), label + "的挂靠公司");
                c.contact = u.nickname.isEmpty() ? "" : u.nickname;
                State.Auth phone = s.authOf(u, "P");
                c.phone = phone == null ? "" : phone.name;
                c.citycode = nonEmpty(q.get("citycode"), "0571");
                c.affiliate_type = nonEmpty(q.get("affiliate_type"), "71");
                s.companies.insert(c);
                c.picture = s.baseUrl + "static/company-" + c.id + "_200x200.png";
                u.is_company = c.id;
                u.update_time = Http.now();
                status = 200;
                answer = String.valueOf(c.id);
            }
        }
        Http.sendText(ex, status, answer);
    }

    /**
     * GET /admin/invitations/<userId> → a JSON array of the companies that user suggested
     * (truck/inviteCompany), oldest first, for the platform's staff to follow up.
     */
    static void adminInvitations(State s, HttpExchange ex, String rest) throws IOException {
        String answer;
        synchronized (s) {
            answer = Http.GSON.toJson(s.invitations.where(i -> String.valueOf(i.user_id).equals(rest)));
        }
        Http.sendText(ex, 200, answer);
    }

    /**
     * GET /admin/affiliate/<id>?status=B|C|D[&cancel_reason=…] → text "ok <status>": the company's
     * step on a booking (A→B accept, A/B→C cancel, B→D complete; D also uses up the coupon the
     * booking applied). The driver gets a message.
     */
    static void adminAffiliate(State s, HttpExchange ex, String rest) throws IOException {
        Map<String, String> q = query(ex);
        String to = q.getOrDefault("status", "");
        int status;
        String answer;
        synchronized (s) {
            State.Affiliate a = s.affiliates.get(rest);
            if (a == null) {
                status = 404;
                answer = "no such booking";
            } else if (companyStep(s, a, to, q.get("cancel_reason"))) {
                a.update_time = Http.now();
                status = 200;
                answer = "ok " + to;
            } else {
                status = 409;
                answer = "cannot go from " + a.status + " to " + to;
            }
        }
        Http.sendText(ex, status, answer);
    }

    // ---- helpers (also for PassApi) ----

    /** The company of the signed-in user (user.is_company), or an error. */
    static State.Company myCompany(Http.Request r) {
        State.User user = r.user();
        State.Company c = user.is_company == 0 ? null : r.state.companies.get(user.is_company);
        if (c == null) throw fail(NOT_FOUND, "您还不是认证挂靠公司");
        return c;
    }

    /** The user whose is_company is this company, or null (the seed's companies have none). */
    static State.User companyUser(State s, int companyId) {
        return companyId == 0 ? null : s.users.find(u -> u.is_company == companyId);
    }

    /** The embedded Company of a booking or pass (JSON null if it is gone). */
    static JsonElement companyOf(State s, int companyId, State.User viewer) {
        State.Company c = s.companies.get(companyId);
        return c == null ? JsonNull.INSTANCE : CompanyApi.companyJson(s, c, viewer);
    }

    /** Nickname, else the phone, else "用户<id>". */
    static String userLabel(State s, State.User u, int id) {
        if (u != null && !u.nickname.isEmpty()) return u.nickname;
        State.Auth phone = u == null ? null : s.authOf(u, "P");
        return phone != null ? phone.name : "用户" + id;
    }

    static boolean open(String status) {
        return "A".equals(status) || "B".equals(status);
    }

    /** An optional text field: null when not sent, trimmed otherwise; sent but empty or too long is an error. */
    static String text(Http.Request r, String name, String label, int max) {
        return text(r, name, label, max, false);
    }

    static String text(Http.Request r, String name, String label, int max, boolean required) {
        String v = r.param(name);
        if (v == null && !required) return null;
        v = v == null ? "" : v.trim();
        if (v.isEmpty()) throw fail(BAD_PARAM, "请输入" + label);
        if (v.codePointCount(0, v.length()) > max) throw fail(BAD_PARAM, label + "不能超过" + max + "个字");
        return v;
    }

    /**
     * A picture field as the app sends it: a JSON array string, a JSON object string
     * ({"1": url, "2": url}, in key order) or a bare URL; "" or "[]" = none. Every entry must be an
     * http(s) URL.
     */
    static List<String> pictures(String raw) {
        return AuditApi.pictures(raw, "图片");
    }

    /** comment_info / reply_info: JSON {"tag", "text"}; plain text is taken as the text. */
    static State.CommentInfo commentInfo(String raw) {
        State.CommentInfo info = new State.CommentInfo();
        String v = raw.trim();
        JsonObject o = null;
        if (v.startsWith("{")) {
            try {
                o = new JsonParser().parse(v).getAsJsonObject();
            } catch (JsonParseException | IllegalStateException e) {
                throw fail(BAD_PARAM, "评价格式错误");
            }
        }
        if (o == null) {
            info.text = v;
        } else {
            info.tag = o.has("tag") && !o.get("tag").isJsonNull() ? o.get("tag").getAsString().trim() : "";
            info.text = o.has("text") && !o.get("text").isJsonNull() ? o.get("text").getAsString().trim() : "";
        }
        if (!info.tag.isEmpty() && !info.tag.matches("\\d+(,\\d+)*")) throw fail(BAD_PARAM, "评价标签错误");
        if (info.text.isEmpty()) throw fail(BAD_PARAM, "请输入评价内容");
        if (info.text.codePointCount(0, info.text.length()) > 500) throw fail(BAD_PARAM, "评价内容不能超过500个字");
        return info;
    }

    /** A rating field ("4.0"): 0–5. */
    static float rate(Http.Request r, String name) {
        try {
            float f = Float.parseFloat(r.required(name, "请评分"));
            if (f >= 0 && f <= 5) return f;
        } catch (NumberFormatException e) {
            // falls through
        }
        throw fail(BAD_PARAM, "评分应在0到5之间");
    }

    /** A money amount ≥ 0 as plain text ("200", "99.5"). */
    private static String amount(String v) {
        try {
            BigDecimal d = new BigDecimal(v);
            if (d.signum() < 0 || d.scale() > 2 || d.compareTo(new BigDecimal("100000")) > 0) throw new NumberFormatException();
            return d.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            throw fail(BAD_PARAM, "请输入正确的优惠价格");
        }
    }

    private static boolean positive(String v) {
        try {
            return v != null && new BigDecimal(v.trim()).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A citycode of the catalogue's cities as is, or the citycode of a city id; null if neither. */
    private static String citycodeOf(State s, String v) {
        if (v.isEmpty()) return null;
        if (hasCitycode(s.seed.getAsJsonArray("cities"), v)) return v;
        JsonObject city = CatalogueApi.cityById(s, v);
        String code = city == null ? "" : city.get("citycode").getAsString();
        return code.isEmpty() ? null : code;
    }

    private static boolean hasCitycode(JsonArray nodes, String code) {
        if (nodes == null) return false;
        for (JsonElement e : nodes) {
            JsonObject city = e.getAsJsonObject();
            if (city.has("citycode") && code.equals(city.get("citycode").getAsString())) return true;
            if (city.has("child") && hasCitycode(city.getAsJsonArray("child"), code)) return true;
        }
        return false;
    }

    private static JsonObject seedShop(State s, String id) {
        JsonElement shops = s.seed.get("shops");
        if (shops == null || !shops.isJsonArray()) return null;
        for (JsonElement e : shops.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsString().equals(id.trim())) return o;
        }
        return null;
    }

    private static String nonEmpty(String v, String fallback) {
        return v == null || v.trim().isEmpty() ? fallback : v.trim();
    }

    /** The query string of an admin GET as a map (first value wins). */
    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> out = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                out.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                // a malformed pair is skipped
            }
        }
        return out;
    }
}
