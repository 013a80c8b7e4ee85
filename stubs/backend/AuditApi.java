// Stand-in backend replacement for tests and tries, not the real server.
// Identity verification and agents: truck/audit/driver|agent|company, truck/auditList,
// truck/auditDetail, truck/audit/pay (deposit), truck/audit/refund; truck/agentList, truck/agentDetail,
// truck/updateAgent; the agent levels (truck/common/config col=level) and their purchase through
// truck/audit/pay. The back office that decides an audit is GET /admin/audit/<id>/approve|refuse,
// and the payment service's notice for a deposit or a level is GET /admin/pay/<audit id>.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import static backend.Http.BAD_PARAM;
import static backend.Http.CONFLICT;
import static backend.Http.NOT_FOUND;
import static backend.Http.fail;

final class AuditApi {
    private AuditApi() {
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[\\dXx]|\\d{15}");
    private static final Pattern PHONE = Pattern.compile("1\\d{10}|0\\d{2,3}-?\\d{7,8}");
    private static final int NAME_MAX = 50;
    private static final int AGENT_INFO_MAX = 500;
    private static final int PICS_MAX = 9;

    static void register(Http.Routes r) {
        r.post("truck/audit/driver", AuditApi::auditDriver);
        r.post("truck/audit/agent", AuditApi::auditAgent);
        r.post("truck/audit/company", AuditApi::auditCompany);
        r.post("truck/auditList", AuditApi::auditList);
        r.post("truck/auditDetail", AuditApi::auditDetail);
        r.post("truck/audit/pay", AuditApi::auditPay);
        r.post("truck/audit/refund", AuditApi::auditRefund);
        r.post("truck/agentList", AuditApi::agentList);
        r.post("truck/agentDetail", AuditApi::agentDetail);
        r.post("truck/updateAgent", AuditApi::updateAgent);
        r.get("/admin/audit/", AuditApi::adminAudit);
        // truck/common/config (CatalogueApi) answers {col: value}; only col "level" is read as a
        // bare list (IUser.getAuthLevel → List<Level>), so that col is answered here.
        Http.Route config = r.api.get("truck/common/config");
        r.api.put("truck/common/config", req -> "level".equals(req.param("col")) ? levels(req.state) : config.handle(req));
        // /admin/pay/<id> is shared by every endpoint class with payments (ids are global): an id that is not
        // an audit goes on to the handler registered before this one, if any.
        Http.RawRoute before = r.raw.get("/admin/pay/");
        r.get("/admin/pay/", (s, ex, rest) -> adminPay(s, ex, rest, before));
    }

    // ---- audits ----

    /**
     * token header; name, ID (ID card), license and permit (pictures: a JSON array, a {"1":url,"2":url}
     * object or a bare URL), avatar? → {"id": auditId}. No deposit: the audit waits for review (A).
     */
    static Object auditDriver(Http.Request r) {
        State.User user = r.user();
        checkNoOpenAudit(r.state, user, "D");
        State.Audit a = newAudit(user, "D");
        a.name = name(r, "请输入姓名");
        a.ID = idCard(r);
        a.license = pictures(r.param("license"), "驾驶证照片");
        if (a.license.isEmpty()) throw fail(BAD_PARAM, "请上传驾驶证正副本");
        a.permit = pictures(r.param("permit"), "行驶证照片");
        if (a.permit.isEmpty()) throw fail(BAD_PARAM, "请上传行驶证");
        a.avatar = avatar(r);
        a.status = "A";
        return submitted(r, a);
    }

    /**
     * token header; name, ID, phone, station_id (a check station), pics (JSON array),
     * avatar? → {"id": auditId}. The app never pays an agent deposit, so the audit waits for
     * review (A) with paid_deposit 0; truck/audit/pay can still take the deposit.
     */
    static Object auditAgent(Http.Request r) {
        State.User user = r.user();
        checkNoOpenAudit(r.state, user, "A");
        State.Audit a = newAudit(user, "A");
        a.name = name(r, "请输入姓名");
        a.ID = idCard(r);
        a.phone = r.required("phone", "请输入联系方式");
        if (!PHONE.matcher(a.phone).matches()) throw fail(BAD_PARAM, "请输入正确的联系方式");
        a.station_id = r.required("station_id", "请选择服务检查站");
        State.Station station = StationApi.stations(r.state).get(a.station_id);
        if (station == null) throw fail(NOT_FOUND, "检查站不存在");
        a.station_name = station.name;
        a.pics = pictures(r.param("pics"), "检查站照片");
        if (a.pics.isEmpty()) throw fail(BAD_PARAM, "请上传检查站照片");
        a.avatar = avatar(r);
        a.status = "A";
        return submitted(r, a);
    }

    /**
     * token header; name (the company), licence (one picture), affiliate_type (csv of config-H ids),
     * avatar? → {"id": auditId}. Awaits the deposit (P): the app opens the deposit payment with it.
     */
    static Object auditCompany(Http.Request r) {
        State.User user = r.user();
        checkNoOpenAudit(r.state, user, "C");
        State.Audit a = newAudit(user, "C");
        a.name = name(r, "请输入公司名称");
        List<String> licence = pictures(r.param("licence"), "营业执照照片");
        if (licence.isEmpty()) throw fail(BAD_PARAM, "请上传营业执照");
        a.licence = licence.get(0);
        a.affiliate_type = configIds(r.state, "H", r.required("affiliate_type", "请选择挂靠类型"), "挂靠类型");
        a.avatar = avatar(r);
        a.status = "P";
        return submitted(r, a);
    }

    /** token header → {"A": [AuthStatus], "C": [...], "D": [...]}, each {id, status, type}, newest first. */
    static Object auditList(Http.Request r) {
        State.User user = r.user();
        JsonObject out = new JsonObject();
        for (String type : new String[]{"A", "C", "D"}) {
            List<State.Audit> mine = r.state.audits.where(a -> a.user_id == user.id && a.type.equals(type));
            Collections.reverse(mine);
            JsonArray list = new JsonArray();
            for (State.Audit a : mine) {
                JsonObject o = new JsonObject();
                o.addProperty("id", a.id);
                o.addProperty("status", a.status);
                o.addProperty("type", a.type);
                list.add(o);
            }
            out.add(type, list);
        }
        return out;
    }

    /** token header; id (one of the user's audits) → AuthInfo with data = the submitted form. */
    static Object auditDetail(Http.Request r) {
        State.User user = r.user();
        return auditJson(r.state, ownAudit(r, user, r.param("id")));
    }

    /**
     * token header; audit_id (the user's agent or company audit), pay_type A Alipay | W WeChat →
     * {"orderStr"} for A, WechatPay {appid, partnerid, prepayid, package, noncestr, timestamp, sign}
     * for W. The deposit stays unpaid until GET /admin/pay/<audit id>. An audit_id that is a level
     * number of col "level" (IUser.levelUp) buys that level for the user's agent instead.
     */
    static Object auditPay(Http.Request r) {
        State.User user = r.user();
        String payType = r.required("pay_type", "请选择支付方式");
        if (!payType.equals("A") && !payType.equals("W")) throw fail(BAD_PARAM, "不支持的支付方式");
        JsonObject level = level(r.state, r.param("audit_id", ""));
        if (level != null) return levelPay(r, user, level, payType);
        State.Audit a = ownAudit(r, user, r.param("audit_id"));
        if (a.type.equals("D")) throw fail(BAD_PARAM, "司机认证无需缴纳押金");
        if (a.status.equals("C")) throw fail(CONFLICT, "认证未通过，无需缴纳押金");
        if (a.paid_deposit == 1) throw fail(CONFLICT, "押金已缴纳");
        String price = depositPrice(r.state, a.type);
        if (price == null) throw fail(NOT_FOUND, "未设置押金金额");
        a.pay_type = payType;
        a.deposit_price = price;
        a.update_time = Http.now();
        return paymentParams(payType, "audit-" + a.id, price, typeName(a.type) + "认证押金");
    }

    /**
     * The level purchase of AuthLevelPresenter.pay: the level must be above the agent's → the
     * payment parameters of its price. The agent's audit holds it until GET /admin/pay/<audit id>.
     */
    private static Object levelPay(Http.Request r, State.User user, JsonObject level, String payType) {
        State.Agent agent = user.is_agent == 0 ? null : r.state.agents.get(user.is_agent);
        if (agent == null || agent.user_id != user.id) throw fail(NOT_FOUND, "您还不是代办商");
        State.Audit a = r.state.audits.get(agent.audit_id);
        int wanted = level.get("level").getAsInt();
        if (wanted <= a.level) throw fail(CONFLICT, "当前已是VIP" + a.level);
        a.level_pay = wanted;
        a.level_price = level.get("price").getAsString();
        a.update_time = Http.now();
        return paymentParams(payType, "level-" + a.id + "-" + wanted, a.level_price, "代办商VIP" + wanted);
    }

    /** col=level → [Level {level, count (orders it may take), price}] of the seed's config "level". */
    private static Object levels(State s) {
        JsonElement levels = s.seed.getAsJsonObject("config").get("level");
        return levels == null ? new JsonArray() : levels.deepCopy();
    }

    /**
     * token header; audit_id (the user's agent or company audit with the deposit paid) → null.
     * The deposit goes back at once (paid_deposit 0); a company audit still waiting for review
     * waits for the deposit again (P). An approved role stays.
     */
    static Object auditRefund(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        State.Audit a = ownAudit(r, user, r.param("audit_id"));
        if (a.paid_deposit != 1) throw fail(CONFLICT, "未缴纳押金");
        a.paid_deposit = 0;
        a.pay_type = null;
        if (a.type.equals("C") && a.status.equals("A")) a.status = "P";
        a.update_time = Http.now();
        syncCompanyDeposit(s, a);
        s.notify(a.user_id, "押金已退还", "您的" + typeName(a.type) + "认证押金 ¥" + a.deposit_price + " 已原路退还。");
        r.ok("提交成功");
        return null;
    }

    // ---- agents ----

    /** Public. garage_id (a station id) → PageInfo<Agent> of that station's agents, all in one page. */
    static Object agentList(Http.Request r) {
        State s = r.state;
        String garageId = r.required("garage_id", "缺少参数garage_id");
        List<JsonObject> list = new ArrayList<>();
        for (State.Agent a : s.agents.where(a -> a.station_id.equals(garageId))) list.add(agentJson(s, a));
        return Http.onePage(list);
    }

    /** Public. id (an agent id, e.g. user.is_agent) → Agent {id, agent_info, data, comment}. */
    static Object agentDetail(Http.Request r) {
        State.Agent a = r.state.agents.get(r.param("id"));
        if (a == null) throw fail(NOT_FOUND, "代办商不存在");
        return agentJson(r.state, a);
    }

    /** token header; agent_info (the agent's blurb, may be long text) → null. Only for an agent. */
    static Object updateAgent(Http.Request r) {
        State.User user = r.user();
        State.Agent a = user.is_agent == 0 ? null : r.state.agents.get(user.is_agent);
        if (a == null || a.user_id != user.id) throw fail(NOT_FOUND, "您还不是代办商");
        String info = r.param("agent_info");
        if (info == null) throw fail(BAD_PARAM, "请输入代办商信息");
        info = info.trim();
        if (info.codePointCount(0, info.length()) > AGENT_INFO_MAX) throw fail(BAD_PARAM, "代办商信息不能超过" + AGENT_INFO_MAX + "个字");
        a.agent_info = info;
        a.update_time = Http.now();
        r.ok("保存成功");
        return null;
    }

    // ---- admin (tests and tries) ----

    /**
     * GET /admin/audit/<id>/approve → approves an audit waiting for review (A): D sets
     * user.is_driver = 1; A makes an Agent and sets user.is_agent to its id; C makes a Company in
     * State.companies and sets user.is_company to its id. GET /admin/audit/<id>/refuse?reason=…
     * refuses an audit in P or A (a paid deposit goes back). Both write the user a message.
     */
    static void adminAudit(State s, HttpExchange ex, String rest) throws IOException {
        String[] parts = rest.split("/");
        if (parts.length != 2 || !(parts[1].equals("approve") || parts[1].equals("refuse"))) {
            Http.sendText(ex, 404, "use /admin/audit/<id>/approve or /admin/audit/<id>/refuse?reason=...");
            return;
        }
        String reason = queryParam(ex, "reason");
        int status;
        String text;
        synchronized (s) {
            State.Audit a = s.audits.get(parts[0]);
            State.User user = a == null ? null : s.users.get(a.user_id);
            if (a == null) {
                status = 404;
                text = "no audit " + parts[0];
            } else if (user == null) {
                status = 409;
                text = "the user of audit " + a.id + " no longer exists";
            } else if (parts[1].equals("approve")) {
                if (!a.status.equals("A")) {
                    status = 409;
                    text = "audit " + a.id + " is " + a.status + ", not waiting for review (A)";
                } else {
                    approve(s, a, user);
                    status = 200;
                    text = "audit " + a.id + " approved" + (a.role_id != 0 ? ", " + (a.type.equals("A") ? "agent " : "company ") + a.role_id : "");
                }
            } else {
                if (!a.status.equals("A") && !a.status.equals("P")) {
                    status = 409;
                    text = "audit " + a.id + " is " + a.status + ", already decided";
                } else {
                    refuse(s, a, reason == null || reason.trim().isEmpty() ? "资料不符合要求" : reason.trim());
                    status = 200;
                    text = "audit " + a.id + " refused";
                }
            }
        }
        Http.sendText(ex, status, text);
    }

    /**
     * GET /admin/pay/<audit id>: the payment service's notice for a started payment: a level bought
     * (truck/audit/pay with a level) becomes the agent's level; otherwise the deposit → paid_deposit
     * 1, and an audit waiting for the deposit (P) waits for review (A).
     */
    static void adminPay(State s, HttpExchange ex, String rest, Http.RawRoute before) throws IOException {
        int status;
        String text;
        synchronized (s) {
            State.Audit a = s.audits.get(rest);
            if (a == null) {
                status = 404;
                text = "no payment " + rest;
            } else if (a.level_pay != 0) {
                a.level = a.level_pay;
                a.level_pay = 0;
                a.update_time = Http.now();
                s.notify(a.user_id, "等级升级成功", "您已支付 ¥" + a.level_price + "，升级为代办商VIP" + a.level + "。");
                status = 200;
                text = "audit " + a.id + " level " + a.level + " paid";
            } else if (a.paid_deposit == 1) {
                status = 409;
                text = "the deposit of audit " + a.id + " is already paid";
            } else if (a.pay_type == null) {
                status = 409;
                text = "no deposit payment was started for audit " + a.id;
            } else {
                a.paid_deposit = 1;
                if (a.status.equals("P")) a.status = "A";
                a.update_time = Http.now();
                syncCompanyDeposit(s, a);
                s.notify(a.user_id, "押金支付成功", "您的" + typeName(a.type) + "认证押金 ¥" + a.deposit_price + " 已支付"
                        + (a.status.equals("A") ? "，请等待审核。" : "。"));
                status = 200;
                text = "audit " + a.id + " deposit paid";
            }
        }
        if (status == 404 && before != null) {
            before.serve(s, ex, rest);
            return;
        }
        Http.sendText(ex, status, text);
    }

    private static void approve(State s, State.Audit a, State.User user) {
        String now = Http.now();
        if (a.type.equals("D")) {
            user.is_driver = 1;
        } else if (a.type.equals("A")) {
            State.Agent agent = new State.Agent();
            agent.user_id = user.id;
            agent.audit_id = a.id;
            agent.name = a.name;
            agent.avatar = a.avatar;
            agent.phone = a.phone;
            agent.station_id = a.station_id;
            agent.station_name = a.station_name;
            agent.pics = new ArrayList<>(a.pics);
            agent.create_time = agent.update_time = now;
            s.agents.insert(agent);
            a.role_id = agent.id;
            user.is_agent = agent.id;
        } else {
            State.Company c = new State.Company();
            c.name = a.name;
            c.picture = a.avatar;
            c.affiliate_type = a.affiliate_type;
            c.paid_deposit = a.paid_deposit;
            c.contact = user.nickname;
            State.Auth phone = s.authOf(user, "P");
            c.phone = phone == null ? "" : phone.name;
            JsonObject city = user.city_id.isEmpty() ? null : CatalogueApi.cityById(s, user.city_id);
            if (city != null) c.citycode = city.get("citycode").getAsString();
            s.companies.insert(c);
            a.role_id = c.id;
            user.is_company = c.id;
        }
        a.status = "B";
        a.fail_reason = "";
        a.update_time = now;
        user.update_time = now;
        s.notify(user.id, "认证审核通过", "您提交的" + typeName(a.type) + "认证已审核通过。");
    }

    private static void refuse(State s, State.Audit a, String reason) {
        boolean refund = a.paid_deposit == 1;
        a.status = "C";
        a.fail_reason = reason;
        a.paid_deposit = 0;
        a.pay_type = null;
        a.update_time = Http.now();
        s.notify(a.user_id, "认证未通过", "您提交的" + typeName(a.type) + "认证未通过审核，原因：" + reason + "。"
                + (refund ? "已缴纳的押金 ¥" + a.deposit_price + " 将原路退还。" : "您可以修改资料后重新提交。"));
    }

    // ---- helpers (also for the other endpoint classes) ----

    /** The AuthInfo of an audit: data holds the fields of its type's form. */
    static JsonObject auditJson(State s, State.Audit a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("type", a.type);
        o.addProperty("user_id", a.user_id);
        o.addProperty("status", a.status);
        o.addProperty("fail_reason", a.fail_reason);
        o.addProperty("level", a.level);
        o.addProperty("paid_deposit", a.paid_deposit);
        State.Agent agent = a.type.equals("A") && a.role_id != 0 ? s.agents.get(a.role_id) : null;
        o.addProperty("agent_info", agent == null ? "" : agent.agent_info);
        o.addProperty("create_time", a.create_time);
        o.addProperty("update_time", a.update_time);
        JsonObject d = new JsonObject();
        d.addProperty("name", a.name);
        d.addProperty("avatar", a.avatar);
        if (a.type.equals("D")) {
            d.addProperty("ID", a.ID);
            d.add("license", Http.GSON.toJsonTree(a.license));
            // AuthInfoDriver reads permit with getAsString(): one URL, the first picture.
            d.addProperty("permit", a.permit.isEmpty() ? "" : a.permit.get(0));
        } else if (a.type.equals("A")) {
            d.addProperty("ID", a.ID);
            d.addProperty("phone", a.phone);
            d.addProperty("station_id", a.station_id);
            d.addProperty("station_name", a.station_name);
            d.add("pics", Http.GSON.toJsonTree(a.pics));
        } else {
            d.addProperty("licence", a.licence);
            d.addProperty("affiliate_type", a.affiliate_type);
        }
        o.add("data", d);
        return o;
    }

    /**
     * The Agent as multitype/model/Agent reads it: {id, user_id, agent_info, data, comment{rate,
     * count, tags}}; the comment summary comes from the drivers' ratings of its inspections.
     */
    static JsonObject agentJson(State s, State.Agent a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("user_id", a.user_id);
        o.addProperty("agent_info", a.agent_info);
        JsonObject d = new JsonObject();
        d.addProperty("name", a.name);
        d.addProperty("avatar", a.avatar);
        d.addProperty("phone", a.phone);
        d.addProperty("station_id", a.station_id);
        d.addProperty("station_name", a.station_name);
        d.add("pics", Http.GSON.toJsonTree(a.pics));
        o.add("data", d);
        o.add("comment", InspectApi.agentComment(s, a.id));
        o.addProperty("create_time", a.create_time);
        return o;
    }

    /**
     * A picture field as the app posts it: a JSON array string, a JSON object string
     * ({"1": url, "2": url}, in key order), or a bare URL → the list of URLs (empty for ""/"[]").
     */
    static List<String> pictures(String raw, String what) {
        List<String> out = new ArrayList<>();
        if (raw == null || raw.trim().isEmpty()) return out;
        String text = raw.trim();
        if (text.startsWith("[") || text.startsWith("{")) {
            JsonElement e;
            try {
                e = Http.GSON.fromJson(text, JsonElement.class);
            } catch (JsonParseException ex) {
                throw fail(BAD_PARAM, what + "格式错误");
            }
            List<JsonElement> values = new ArrayList<>();
            if (e.isJsonArray()) {
                for (JsonElement v : e.getAsJsonArray()) values.add(v);
            } else {
                Map<String, JsonElement> byKey = new TreeMap<>((x, y) -> {
                    boolean nx = x.matches("\\d{1,9}"), ny = y.matches("\\d{1,9}");
                    return nx && ny ? Integer.compare(Integer.parseInt(x), Integer.parseInt(y)) : x.compareTo(y);
                });
                for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) byKey.put(m.getKey(), m.getValue());
                values.addAll(byKey.values());
            }
            for (JsonElement v : values) {
                if (v == null || v.isJsonNull()) continue;
                if (!v.isJsonPrimitive()) throw fail(BAD_PARAM, what + "格式错误");
                String url = v.getAsString().trim();
                if (!url.isEmpty()) out.add(checkUrl(url, what));
            }
        } else {
            out.add(checkUrl(text, what));
        }
        if (out.size() > PICS_MAX) throw fail(BAD_PARAM, what + "最多" + PICS_MAX + "张");
        return out;
    }

    /**
     * Payment parameters for the SDK: pay_type A → {"orderStr"}, W → WechatPay with
     * "package". Nothing is paid: the order stays unpaid until its /admin/pay/<id>.
     */
    static JsonObject paymentParams(String payType, String orderNo, String price, String subject) {
        JsonObject o = new JsonObject();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (payType.equals("A")) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", orderNo);
            biz.addProperty("total_amount", price);
            biz.addProperty("subject", subject);
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            String unsigned = "app_id=2021000000000000&biz_content=" + urlEncode(Http.GSON.toJson(biz))
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + urlEncode(Http.now()) + "&version=1.0";
            o.addProperty("orderStr", unsigned + "&sign=" + urlEncode(digest("SHA-256", unsigned)));
        } else {
            byte[] nonce = new byte[16];
            RANDOM.nextBytes(nonce);
            TreeMap<String, String> p = new TreeMap<>();
            p.put("appid", "wx0000000000stub");
            p.put("partnerid", "1900000000");
            p.put("prepayid", "wx" + timestamp + orderNo.replaceAll("[^0-9A-Za-z]", ""));
            p.put("package", "Sign=WXPay");
            p.put("noncestr", hex(nonce));
            p.put("timestamp", timestamp);
            StringBuilder unsigned = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) unsigned.append(e.getKey()).append('=').append(e.getValue()).append('&');
            p.put("sign", digest("MD5", unsigned + "key=stand-in").toUpperCase());
            for (Map.Entry<String, String> e : p.entrySet()) o.addProperty(e.getKey(), e.getValue());
        }
        return o;
    }

    private static State.Audit newAudit(State.User user, String type) {
        State.Audit a = new State.Audit();
        a.user_id = user.id;
        a.type = type;
        return a;
    }

    private static Object submitted(Http.Request r, State.Audit a) {
        a.create_time = a.update_time = Http.now();
        r.state.audits.insert(a);
        r.ok("提交成功");
        JsonObject out = new JsonObject();
        out.addProperty("id", a.id);
        return out;
    }

    /** One open (P, A) or approved (B) audit of a type per user; a refused one may be submitted again. */
    private static void checkNoOpenAudit(State s, State.User user, String type) {
        State.Audit open = s.audits.find(a -> a.user_id == user.id && a.type.equals(type) && !a.status.equals("C"));
        if (open == null) return;
        if (open.status.equals("B")) throw fail(CONFLICT, "已通过" + typeName(type) + "认证");
        throw fail(CONFLICT, typeName(type) + "认证已提交，请勿重复提交");
    }

    private static State.Audit ownAudit(Http.Request r, State.User user, String id) {
        if (id == null || id.trim().isEmpty()) throw fail(BAD_PARAM, "缺少认证编号");
        State.Audit a = r.state.audits.get(id);
        if (a == null || a.user_id != user.id) throw fail(NOT_FOUND, "认证记录不存在");
        return a;
    }

    private static String name(Http.Request r, String messageIfMissing) {
        String name = r.required("name", messageIfMissing);
        if (name.codePointCount(0, name.length()) > NAME_MAX) throw fail(BAD_PARAM, "名称不能超过" + NAME_MAX + "个字");
        return name;
    }

    private static String idCard(Http.Request r) {
        String id = r.required("ID", "请输入身份证号");
        if (!ID_CARD.matcher(id).matches()) throw fail(BAD_PARAM, "请输入正确的身份证号");
        return id.toUpperCase();
    }

    private static String avatar(Http.Request r) {
        String avatar = r.param("avatar", "").trim();
        return avatar.isEmpty() ? "" : checkUrl(avatar, "头像");
    }

    private static String checkUrl(String url, String what) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) throw fail(BAD_PARAM, what + "地址无效");
        return url;
    }

    /** A csv of ids of that config group (what names it), each checked, normalised ("71, 73" → "71,73"). */
    static String configIds(State s, String group, String csv, String what) {
        List<String> known = new ArrayList<>();
        JsonElement entries = s.seed.getAsJsonObject("truck_select").get(group);
        if (entries != null) for (JsonElement e : entries.getAsJsonArray()) known.add(e.getAsJsonObject().get("id").getAsString());
        List<String> ids = new ArrayList<>();
        for (String part : csv.split(",")) {
            String id = part.trim();
            if (id.isEmpty()) continue;
            if (!known.contains(id)) throw fail(BAD_PARAM, what + "不存在");
            if (!ids.contains(id)) ids.add(id);
        }
        if (ids.isEmpty()) throw fail(BAD_PARAM, "请选择" + what);
        return String.join(",", ids);
    }


    /** The entry of the seed's config "level" whose level number is the text given, or null. */
    private static JsonObject level(State s, String number) {
        JsonElement levels = s.seed.getAsJsonObject("config").get("level");
        if (levels == null || !levels.isJsonArray()) return null;
        for (JsonElement e : levels.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("level").getAsString().equals(number.trim())) return o;
        }
        return null;
    }

    /** The config "deposit" price of audit type A or C, or null. */
    private static String depositPrice(State s, String type) {
        JsonElement deposits = s.seed.getAsJsonObject("config").get("deposit");
        if (deposits == null || !deposits.isJsonArray()) return null;
        for (JsonElement e : deposits.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("type") && o.get("type").getAsString().equals(type) && o.has("price")) return o.get("price").getAsString();
        }
        return null;
    }

    private static void syncCompanyDeposit(State s, State.Audit a) {
        if (!a.type.equals("C") || a.role_id == 0) return;
        State.Company c = s.companies.get(a.role_id);
        if (c != null) c.paid_deposit = a.paid_deposit;
    }

    static String typeName(String type) {
        switch (type) {
            case "D":
                return "司机";
            case "A":
                return "代办商";
            case "C":
                return "货车公司";
            default:
                return "";
        }
    }

    private static String queryParam(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return null;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            if (!k.equals(name)) continue;
            try {
                return URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8");
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                return null;
            }
        }
        return null;
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String digest(String algorithm, String text) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
