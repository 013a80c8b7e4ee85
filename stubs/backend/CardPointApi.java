// Stand-in backend replacement for tests and tries, not the real server.
// ETC and oil cards (truck/addCard, cardList, cardDetail, cardNoList, cardRecharge, rechargeList) and
// points (truck/point/*: daily sign-in, records, buying points, the points mall and its exchange orders,
// truck/repay). No back office and no payment service exist here, so admin calls do their part:
// /admin/card/<id> moves an application on (and issues an oil-card number), /admin/pay/<id> marks a
// top-up, points purchase or exchange order paid, /admin/recharge/<id> credits a paid top-up, and
// /admin/exchange/<id> ships or cancels an exchange order. The user hears of each with a message.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import static backend.Http.BAD_PARAM;
import static backend.Http.CONFLICT;
import static backend.Http.NOT_FOUND;
import static backend.Http.fail;

final class CardPointApi {
    private CardPointApi() {
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    /** Points for the daily sign-in. */
    static final int SIGN_POINTS = 5;
    private static final int PICS_MAX = 9;
    private static final int NOTE_MAX = 200;
    private static final BigDecimal RECHARGE_MAX = new BigDecimal("100000");
    private static final BigDecimal POINTS_PRICE_MAX = new BigDecimal("10000");

    static void register(Http.Routes r) {
        r.post("truck/addCard", CardPointApi::addCard);
        r.post("truck/cardList", CardPointApi::cardList);
        r.post("truck/cardDetail", CardPointApi::cardDetail);
        r.post("truck/cardNoList", CardPointApi::cardNoList);
        r.post("truck/cardRecharge", CardPointApi::cardRecharge);
        r.post("truck/rechargeList", CardPointApi::rechargeList);
        r.post("truck/point/goodsList", CardPointApi::goodsList);
        r.post("truck/point/goodsDetail", CardPointApi::goodsDetail);
        r.post("truck/point/detectRecord", CardPointApi::detectRecord);
        r.post("truck/point/addRecord", CardPointApi::addRecord);
        r.post("truck/point/recordList", CardPointApi::recordList);
        r.post("truck/point/recharge", CardPointApi::pointRecharge);
        r.post("truck/point/exchange", CardPointApi::exchange);
        r.post("truck/point/exchangeList", CardPointApi::exchangeList);
        r.post("truck/point/exchangeDetail", CardPointApi::exchangeDetail);
        r.post("truck/point/exchangeConfirm", CardPointApi::exchangeConfirm);
        r.post("truck/point/exchangeDelete", CardPointApi::exchangeDelete);
        r.post("truck/repay", CardPointApi::repay);
        r.get("/admin/card/", CardPointApi::adminCard);
        r.get("/admin/recharge/", CardPointApi::adminRecharge);
        r.get("/admin/exchange/", CardPointApi::adminExchange);
        // /admin/pay/<id> is shared by every endpoint class with payments (ids are global): an id that is not
        // one of this class's orders goes on to the handler registered before this one, if any.
        Http.RawRoute before = r.raw.get("/admin/pay/");
        r.get("/admin/pay/", (s, ex, rest) -> adminPay(s, ex, rest, before));
    }

    // ---- cards ----

    /**
     * token; type A (license, IDCard, phone, address_id), B (address_id; the company form sends no
     * pictures) or C (license, IDCard, address_id, phone: the address's phone when not sent). Pictures
     * as a JSON array, a {"1":url,"2":url} object or a bare URL. → {"id": cardId} (the app ignores it);
     * the card starts as A (submitted) with one progress entry.
     */
    static Object addCard(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        String type = r.required("type", "缺少参数type");
        if (!type.equals("A") && !type.equals("B") && !type.equals("C")) throw fail(BAD_PARAM, "办理类型错误");
        String addressId = r.required("address_id", "请选择收货地址");
        State.Card c = new State.Card();
        c.user_id = user.id;
        c.type = type;
        c.license = pictures(r, "license", !type.equals("B"), "行驶证正副本照片");
        c.IDCard = pictures(r, "IDCard", !type.equals("B"), "身份证正反面照片");
        c.business = pictures(r, "business", false, "营业执照照片");
        c.form = pictures(r, "form", false, "申请表照片");
        c.address = address(s, user, addressId, r);
        c.address_id = addressId;
        String phone = r.param("phone", "").trim();
        if (phone.isEmpty()) phone = string(c.address, "phone");
        if (type.equals("A") && phone.isEmpty()) throw fail(BAD_PARAM, "请输入申请人手机号");
        if (!phone.isEmpty() && !PHONE.matcher(phone).matches()) throw fail(BAD_PARAM, "请输入正确的手机号");
        c.phone = phone;
        c.create_time = c.update_time = Http.now();
        c.progress.add(new State.Progress(typeName(type) + "申请已提交，等待平台审核"));
        s.cards.insert(c);
        r.ok("申请成功");
        JsonObject out = new JsonObject();
        out.addProperty("id", c.id);
        return out;
    }

    /** token; page, pageSize, type[] (A and B, or C; none = all) → my cards, newest first, one page of them. */
    static Object cardList(Http.Request r) {
        State.User user = r.user();
        List<String> types = new ArrayList<>();
        for (String t : r.params("type")) if (!t.trim().isEmpty()) types.add(t.trim());
        List<State.Card> found = r.state.cards.where(c -> c.user_id == user.id && (types.isEmpty() || types.contains(c.type)));
        Collections.reverse(found);
        List<JsonObject> list = new ArrayList<>();
        for (State.Card c : found) list.add(rowJson(c));
        return Http.page(r, list);
    }

    /** token; id → Card (with the delivery address, pictures and progress) of mine. */
    static Object cardDetail(Http.Request r) {
        return rowJson(myCard(r, r.required("id", "缺少参数id")));
    }

    /** token, no fields → [OilCard{id, card_no}]: my oil cards that have been issued a number. */
    static Object cardNoList(Http.Request r) {
        State.User user = r.user();
        JsonArray out = new JsonArray();
        for (State.Card c : r.state.cards.where(c -> c.user_id == user.id && c.type.equals("C") && !c.card_no.isEmpty())) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("card_no", c.card_no);
            out.add(o);
        }
        return out;
    }

    /**
     * token; card_no (one of my issued oil cards), pay_type W|A, price (yuan) → the payment parameters
     * (see AuditApi.paymentParams). The top-up stays unpaid (P) until /admin/pay/<id>.
     */
    static Object cardRecharge(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        String cardNo = r.required("card_no", "请选择加油卡");
        String payType = payType(r);
        BigDecimal price = amount(r.param("price"), RECHARGE_MAX, "充值金额");
        State.Card card = s.cards.find(c -> c.user_id == user.id && c.type.equals("C") && c.card_no.equals(cardNo));
        if (card == null) throw fail(NOT_FOUND, "加油卡不存在");
        State.CardRecharge k = new State.CardRecharge();
        k.user_id = user.id;
        k.card_id = card.id;
        k.card_no = card.card_no;
        k.pay_type = payType;
        k.price = money(price);
        k.create_time = Http.now();
        s.cardRecharges.insert(k);
        k.order_no = orderNo("OR", k.id);
        r.ok("下单成功");
        return AuditApi.paymentParams(payType, k.order_no, k.price, "加油卡充值");
    }

    /** token; page, pageSize → all my top-ups [Recharge{id, card_no, pay_type, price, status, create_time, ...}], newest first, one page. */
    static Object rechargeList(Http.Request r) {
        State.User user = r.user();
        List<State.CardRecharge> found = r.state.cardRecharges.where(k -> k.user_id == user.id);
        Collections.reverse(found);
        List<JsonObject> list = new ArrayList<>();
        for (State.CardRecharge k : found) list.add(rowJson(k));
        return Http.onePage(list); // the app always asks for page 1
    }

    // ---- points mall (public) ----

    /** Public. page, pageSize, lik_name (part of the name or brand, may be "") → PageInfo<Product> (no content). */
    static Object goodsList(Http.Request r) {
        String like = r.param("lik_name", "").trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : seedList(r.state, "goods")) {
            if (!like.isEmpty() && !string(g, "name").contains(like) && !string(g, "brand").contains(like)) continue;
            JsonObject o = g.deepCopy();
            o.remove("content");
            list.add(o);
        }
        return Http.page(r, list);
    }

    /** Public. id → Product (with the content HTML). */
    static Object goodsDetail(Http.Request r) {
        JsonObject g = goods(r.state, r.required("id", "缺少参数id"));
        if (g == null) throw fail(NOT_FOUND, "商品不存在");
        return g.deepCopy();
    }

    // ---- points ----

    /** token; type=A → true when I have signed in today (never null). */
    static Object detectRecord(Http.Request r) {
        State.User user = r.user();
        String type = r.param("type", "A");
        return signedToday(r.state, user, type);
    }

    /** token; type=A → null; adds SIGN_POINTS points once a day (code 1003 on a second try the same day). */
    static Object addRecord(Http.Request r) {
        State.User user = r.user();
        String type = r.param("type", "A");
        if (!type.equals("A")) throw fail(BAD_PARAM, "签到类型错误");
        if (signedToday(r.state, user, type)) throw fail(CONFLICT, "今天已签到，明天再来吧");
        addPoints(r.state, user, "A", "每日签到", SIGN_POINTS);
        r.ok("签到成功，积分+" + SIGN_POINTS);
        return null;
    }

    /** token; page, pageSize → all my points records [Integral{id, title, number, create_time}], newest first, one page. */
    static Object recordList(Http.Request r) {
        State.User user = r.user();
        List<State.PointRecord> found = r.state.pointRecords.where(k -> k.user_id == user.id);
        Collections.reverse(found);
        List<JsonObject> list = new ArrayList<>();
        for (State.PointRecord k : found) list.add(rowJson(k));
        return Http.onePage(list); // the app always asks for page 1
    }

    /**
     * token; pay_type A|W, price (yuan) → the payment parameters. Paying (/admin/pay/<id>) adds
     * price × point_rate points.
     */
    static Object pointRecharge(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        String payType = payType(r);
        BigDecimal price = amount(r.param("price"), POINTS_PRICE_MAX, "充值金额");
        int points = price.multiply(BigDecimal.valueOf(pointRate(s))).setScale(0, RoundingMode.DOWN).intValueExact();
        if (points < 1) throw fail(BAD_PARAM, "充值金额过小");
        State.PointRecharge k = new State.PointRecharge();
        k.user_id = user.id;
        k.pay_type = payType;
        k.price = money(price);
        k.point = points;
        k.create_time = Http.now();
        s.pointRecharges.insert(k);
        k.order_no = orderNo("PR", k.id);
        r.ok("下单成功");
        return AuditApi.paymentParams(payType, k.order_no, k.price, "积分充值");
    }

    /**
     * token; goods_id, address_id, use_point 1|0, pay_type A|W, note? → null when nothing is left to
     * pay (the order waits for shipping, A), else the payment parameters (the order stays unpaid, P,
     * until /admin/pay/<id> or a repay that gets paid). With use_point=1 the points used are the
     * product's point, or my balance when lower, each worth 1/point_rate yuan; they are taken at once.
     */
    static Object exchange(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        JsonObject g = goods(s, r.required("goods_id", "请选择商品"));
        if (g == null) throw fail(NOT_FOUND, "商品不存在");
        String addressId = r.required("address_id", "请选择地址");
        String payType = r.param("pay_type", "W").trim();
        if (!payType.equals("A") && !payType.equals("W")) throw fail(BAD_PARAM, "支付方式错误");
        String note = r.param("note", "").trim();
        if (note.length() > NOTE_MAX) throw fail(BAD_PARAM, "备注不能超过" + NOTE_MAX + "个字");
        JsonObject address = address(s, user, addressId, r);

        int rate = pointRate(s);
        BigDecimal price = decimal(string(g, "price"));
        if (price == null) price = BigDecimal.ZERO;
        int points = 0;
        if (r.param("use_point", "0").trim().equals("1")) {
            BigDecimal goodsPoint = decimal(string(g, "point"));
            int most = goodsPoint == null ? 0 : goodsPoint.setScale(0, RoundingMode.DOWN).intValue();
            int worth = price.multiply(BigDecimal.valueOf(rate)).setScale(0, RoundingMode.UP).intValue(); // never more than the price
            points = Math.max(0, Math.min(Math.min(most, worth), user.point));
        }
        BigDecimal offset = BigDecimal.valueOf(points).divide(BigDecimal.valueOf(rate), 2, RoundingMode.DOWN).min(price);
        BigDecimal cash = price.subtract(offset).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);

        State.Exchange e = new State.Exchange();
        e.user_id = user.id;
        e.goods_id = g.get("id").getAsInt();
        e.pay_type = payType;
        e.point = points;
        e.offset = money(offset);
        e.cash = money(cash);
        e.note = note;
        e.goods = g.deepCopy();
        e.goods.remove("content");
        e.address = address;
        e.create_time = Http.now();
        e.progress.add(new State.Progress("订单已提交"));
        boolean paid = cash.signum() == 0;
        e.status = paid ? "A" : "P";
        if (paid) {
            e.pay_time = e.create_time;
            e.progress.add(new State.Progress("积分支付成功，等待发货"));
        }
        s.exchanges.insert(e);
        e.order_no = orderNo("EX", e.id);
        if (points > 0) addPoints(s, user, "E", "积分兑换：" + string(g, "name"), -points);
        if (paid) {
            r.ok("兑换成功");
            return null;
        }
        r.ok("下单成功");
        return AuditApi.paymentParams(payType, e.order_no, e.cash, string(g, "name"));
    }

    /** token; page, pageSize → PageInfo<IntegralHistory> of my exchange orders, newest first. */
    static Object exchangeList(Http.Request r) {
        State.User user = r.user();
        List<State.Exchange> found = r.state.exchanges.where(e -> e.user_id == user.id);
        Collections.reverse(found);
        List<JsonObject> list = new ArrayList<>();
        for (State.Exchange e : found) list.add(rowJson(e));
        return Http.page(r, list);
    }

    /** token; id → IntegralHistory of mine (goods and address snapshots, progress). */
    static Object exchangeDetail(Http.Request r) {
        return rowJson(myExchange(r, r.required("id", "缺少参数id")));
    }

    /** token; id of my order in A (to be shipped) or B (shipped) → null; the order is received (D). */
    static Object exchangeConfirm(Http.Request r) {
        State.Exchange e = myExchange(r, r.required("id", "缺少参数id"));
        if (e.status.equals("D")) throw fail(CONFLICT, "订单已确认收货");
        if (!e.status.equals("A") && !e.status.equals("B")) throw fail(CONFLICT, "当前订单状态不能确认收货");
        e.status = "D";
        e.done_time = Http.now();
        e.progress.add(new State.Progress("已确认收货，交易完成"));
        r.ok("确认收货成功");
        return null;
    }

    /** token; id of my order in C (cancelled) or D (received) → null; the order is gone. */
    static Object exchangeDelete(Http.Request r) {
        State.Exchange e = myExchange(r, r.required("id", "缺少参数id"));
        if (!e.status.equals("C") && !e.status.equals("D")) throw fail(CONFLICT, "订单未完成，不能删除");
        r.state.exchanges.remove(e.id);
        r.ok("删除成功");
        return null;
    }

    /** token; order_no of my unpaid (P) exchange order → the payment parameters for its own pay_type. */
    static Object repay(Http.Request r) {
        State.User user = r.user();
        String orderNo = r.required("order_no", "缺少订单号");
        State.Exchange e = r.state.exchanges.find(x -> orderNo.equals(x.order_no));
        if (e == null || e.user_id != user.id) throw fail(NOT_FOUND, "订单不存在");
        if (!e.status.equals("P")) throw fail(CONFLICT, "订单已支付或已取消");
        r.ok("下单成功");
        return AuditApi.paymentParams(e.pay_type, e.order_no, e.cash, string(e.goods, "name"));
    }

    // ---- admin (back office and payment service), for tests and tries ----

    /**
     * GET /admin/pay/<id or order_no>: the payment service's notice for an unpaid oil-card top-up (→ A,
     * being credited), points purchase (→ D, points added) or exchange order (→ A, to be shipped).
     */
    static void adminPay(State s, HttpExchange ex, String rest, Http.RawRoute before) throws IOException {
        int status;
        String text;
        synchronized (s) {
            State.CardRecharge k = byIdOrNo(s.cardRecharges, rest, x -> x.order_no);
            State.PointRecharge p = byIdOrNo(s.pointRecharges, rest, x -> x.order_no);
            State.Exchange e = byIdOrNo(s.exchanges, rest, x -> x.order_no);
            String now = Http.now();
            if (k != null) {
                if (!k.status.equals("P")) {
                    status = 409;
                    text = "top-up " + k.id + " is already paid";
                } else {
                    k.status = "A";
                    k.pay_time = now;
                    s.notify(k.user_id, "加油卡充值支付成功", "加油卡" + k.card_no + "充值¥" + k.price + "已支付，正在为您充值，请留意到账通知。");
                    status = 200;
                    text = "top-up " + k.id + " paid (A)";
                }
            } else if (p != null) {
                if (!p.status.equals("P")) {
                    status = 409;
                    text = "points purchase " + p.id + " is already paid";
                } else {
                    p.status = "D";
                    p.pay_time = now;
                    State.User u = s.users.get(p.user_id);
                    if (u != null) addPoints(s, u, "R", "积分充值", p.point);
                    s.notify(p.user_id, "积分充值成功", "您充值的¥" + p.price + "已到账，获得" + p.point + "积分。");
                    status = 200;
                    text = "points purchase " + p.id + " paid, +" + p.point + " points";
                }
            } else if (e != null) {
                if (!e.status.equals("P")) {
                    status = 409;
                    text = "exchange order " + e.id + " is not unpaid";
                } else {
                    e.status = "A";
                    e.pay_time = now;
                    e.progress.add(new State.Progress("支付成功，等待发货"));
                    s.notify(e.user_id, "兑换订单支付成功", "您兑换的" + string(e.goods, "name") + "（订单号" + e.order_no + "）已支付，等待发货。");
                    status = 200;
                    text = "exchange order " + e.id + " paid (A)";
                }
            } else {
                status = 404;
                text = "no payment " + rest;
            }
        }
        if (status == 404 && before != null) {
            before.serve(s, ex, rest);
            return;
        }
        Http.sendText(ex, status, text);
    }

    /**
     * GET /admin/card/<id>?status=B|C|D&card_no=...&reason=...: the back office moves an application on.
     * B processing; C failed (reason); D done. card_no issues an oil card's number (and makes it D when
     * no status is given); an oil card that gets D without one is issued a generated number.
     */
    static void adminCard(State s, HttpExchange ex, String rest) throws IOException {
        Map<String, String> q = query(ex);
        int status;
        String text;
        synchronized (s) {
            State.Card c = s.cards.get(rest);
            String to = q.getOrDefault("status", "").trim();
            String cardNo = q.getOrDefault("card_no", "").trim();
            if (to.isEmpty() && !cardNo.isEmpty()) to = "D";
            if (c == null) {
                status = 404;
                text = "no card application " + rest;
            } else if (!to.equals("B") && !to.equals("C") && !to.equals("D")) {
                status = 400;
                text = "status must be B, C or D (or give card_no)";
            } else if (c.status.equals("C") || c.status.equals("D")) {
                status = 409;
                text = "card application " + c.id + " is already " + c.status;
            } else if (!cardNo.isEmpty() && !c.type.equals("C")) {
                status = 400;
                text = "only oil cards (type C) get a card_no";
            } else if (!cardNo.isEmpty() && s.cards.find(k -> k.type.equals("C") && k.card_no.equals(cardNo)) != null) {
                status = 409;
                text = "card_no " + cardNo + " is already issued";
            } else {
                String what = typeName(c.type);
                c.status = to;
                c.update_time = Http.now();
                if (to.equals("B")) {
                    c.progress.add(new State.Progress("审核通过，正在办理"));
                    s.notify(c.user_id, what + "办理中", "您的" + what + "申请已审核通过，正在办理。");
                } else if (to.equals("C")) {
                    c.fail_reason = q.getOrDefault("reason", "").trim().isEmpty() ? "资料不符合要求" : q.get("reason").trim();
                    c.progress.add(new State.Progress("办理失败：" + c.fail_reason));
                    s.notify(c.user_id, what + "办理失败", "您的" + what + "申请未能办理，原因：" + c.fail_reason);
                } else {
                    if (c.type.equals("C")) {
                        c.card_no = cardNo.isEmpty() ? newCardNo(s) : cardNo;
                        c.progress.add(new State.Progress("加油卡已办理，卡号" + c.card_no + "，已寄出"));
                        s.notify(c.user_id, "加油卡已办理", "您的加油卡已办理完成，卡号" + c.card_no + "，已寄往您的收货地址，可在“我的加油卡”中充值。");
                    } else {
                        c.progress.add(new State.Progress(what + "已办理完成，已寄出"));
                        s.notify(c.user_id, what + "已办理", "您的" + what + "已办理完成，已寄往您的收货地址。");
                    }
                }
                status = 200;
                text = "card application " + c.id + " -> " + to + (c.card_no.isEmpty() ? "" : " card_no " + c.card_no);
            }
        }
        Http.sendText(ex, status, text);
    }

    /** GET /admin/recharge/<id>: a paid oil-card top-up (A) has been credited to the card (→ D). */
    static void adminRecharge(State s, HttpExchange ex, String rest) throws IOException {
        int status;
        String text;
        synchronized (s) {
            State.CardRecharge k = byIdOrNo(s.cardRecharges, rest, x -> x.order_no);
            if (k == null) {
                status = 404;
                text = "no top-up " + rest;
            } else if (!k.status.equals("A")) {
                status = 409;
                text = "top-up " + k.id + " is " + k.status + ", only a paid one (A) can be credited";
            } else {
                k.status = "D";
                k.done_time = Http.now();
                s.notify(k.user_id, "加油卡充值到账", "加油卡" + k.card_no + "充值¥" + k.price + "已到账。");
                status = 200;
                text = "top-up " + k.id + " credited (D)";
            }
        }
        Http.sendText(ex, status, text);
    }

    /**
     * GET /admin/exchange/<id>?status=B&express=...: ship a paid order (A → B); ?status=C&reason=...:
     * cancel an unpaid or unshipped order (P or A → C) and give the points back.
     */
    static void adminExchange(State s, HttpExchange ex, String rest) throws IOException {
        Map<String, String> q = query(ex);
        int status;
        String text;
        synchronized (s) {
            State.Exchange e = byIdOrNo(s.exchanges, rest, x -> x.order_no);
            String to = q.getOrDefault("status", "B").trim();
            if (e == null) {
                status = 404;
                text = "no exchange order " + rest;
            } else if (to.equals("B")) {
                if (!e.status.equals("A")) {
                    status = 409;
                    text = "exchange order " + e.id + " is " + e.status + ", only a paid one (A) can be shipped";
                } else {
                    e.status = "B";
                    e.express = q.getOrDefault("express", "").trim();
                    e.progress.add(new State.Progress("商品已发货" + (e.express.isEmpty() ? "" : "，快递单号" + e.express)));
                    s.notify(e.user_id, "兑换商品已发货", "您兑换的" + string(e.goods, "name") + "已发货"
                            + (e.express.isEmpty() ? "" : "，快递单号" + e.express) + "，请注意查收。");
                    status = 200;
                    text = "exchange order " + e.id + " shipped (B)";
                }
            } else if (to.equals("C")) {
                if (!e.status.equals("P") && !e.status.equals("A")) {
                    status = 409;
                    text = "exchange order " + e.id + " is " + e.status + ", only P or A can be cancelled";
                } else {
                    e.status = "C";
                    e.cancel_reason = q.getOrDefault("reason", "").trim().isEmpty() ? "商品库存不足" : q.get("reason").trim();
                    e.progress.add(new State.Progress("订单已取消：" + e.cancel_reason));
                    State.User u = s.users.get(e.user_id);
                    if (u != null && e.point > 0) addPoints(s, u, "F", "兑换取消退还积分", e.point);
                    s.notify(e.user_id, "兑换订单已取消", "您兑换的" + string(e.goods, "name") + "订单已取消，原因：" + e.cancel_reason
                            + (e.point > 0 ? "，" + e.point + "积分已退还" : "") + (e.pay_time.isEmpty() ? "。" : "，已付金额将原路退回。"));
                    status = 200;
                    text = "exchange order " + e.id + " cancelled (C)";
                }
            } else {
                status = 400;
                text = "status must be B or C";
            }
        }
        Http.sendText(ex, status, text);
    }

    // ---- helpers (also for CarApi) ----

    private static State.Card myCard(Http.Request r, String id) {
        State.User user = r.user();
        State.Card c = r.state.cards.get(id);
        if (c == null || c.user_id != user.id) throw fail(NOT_FOUND, "申请不存在");
        return c;
    }

    private static State.Exchange myExchange(Http.Request r, String id) {
        State.User user = r.user();
        State.Exchange e = r.state.exchanges.get(id);
        if (e == null || e.user_id != user.id) throw fail(NOT_FOUND, "订单不存在");
        return e;
    }

    private static boolean signedToday(State s, State.User user, String type) {
        String today = Http.now().substring(0, 10);
        return s.pointRecords.find(k -> k.user_id == user.id && k.type.equals(type) && k.create_time.startsWith(today)) != null;
    }

    /** Changes the user's balance and writes the record of it. */
    static void addPoints(State s, State.User user, String type, String title, int number) {
        user.point += number;
        State.PointRecord k = new State.PointRecord();
        k.user_id = user.id;
        k.type = type;
        k.title = title;
        k.number = number;
        k.create_time = Http.now();
        s.pointRecords.insert(k);
    }

    /** Points per yuan: config "point_rate" (1 when missing or unreadable). */
    static int pointRate(State s) {
        JsonElement v = s.seed.getAsJsonObject("config").get("point_rate");
        try {
            int rate = v == null ? 1 : Integer.parseInt(v.getAsString().trim());
            return rate > 0 ? rate : 1;
        } catch (NumberFormatException | UnsupportedOperationException e) {
            return 1;
        }
    }

    private static JsonObject goods(State s, String id) {
        for (JsonObject g : seedList(s, "goods")) if (g.get("id").getAsString().equals(id.trim())) return g;
        return null;
    }

    /** The objects of a seed array (empty when the key is missing). */
    static List<JsonObject> seedList(State s, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement a = s.seed.get(key);
        if (a != null && a.isJsonArray()) for (JsonElement e : a.getAsJsonArray()) out.add(e.getAsJsonObject());
        return out;
    }

    private static String typeName(String type) {
        switch (type) {
            case "A":
                return "个人ETC";
            case "B":
                return "公司ETC";
            default:
                return "加油卡";
        }
    }

    private static String newCardNo(State s) {
        while (true) {
            StringBuilder sb = new StringBuilder("1000113");
            for (int i = 0; i < 12; i++) sb.append(RANDOM.nextInt(10));
            String no = sb.toString();
            if (s.cards.find(k -> k.card_no.equals(no)) == null) return no;
        }
    }

    private static String payType(Http.Request r) {
        String t = r.required("pay_type", "请选择支付方式");
        if (!t.equals("A") && !t.equals("W")) throw fail(BAD_PARAM, "支付方式错误");
        return t;
    }

    /** A positive amount of at most max yuan with at most 2 decimals. */
    private static BigDecimal amount(String text, BigDecimal max, String what) {
        if (text == null || text.trim().isEmpty()) throw fail(BAD_PARAM, "请选择" + what);
        BigDecimal v = decimal(text);
        if (v == null) throw fail(BAD_PARAM, what + "不正确");
        if (v.signum() <= 0 || v.compareTo(max) > 0 || v.stripTrailingZeros().scale() > 2) throw fail(BAD_PARAM, what + "不正确");
        return v;
    }

    static BigDecimal decimal(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String orderNo(String prefix, int id) {
        return prefix + Http.now().replaceAll("[^0-9]", "") + id;
    }

    private interface OrderNo<T> {
        String of(T row);
    }

    private static <T extends State.Row> T byIdOrNo(State.Table<T> table, String key, OrderNo<T> no) {
        T row = table.get(key);
        return row != null ? row : table.find(x -> key.equals(no.of(x)));
    }

    static String string(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || !v.isJsonPrimitive() ? "" : v.getAsString();
    }

    /** A row as JSON with "id" first (Gson writes the superclass field last). */
    static JsonObject rowJson(State.Row row) {
        JsonObject o = new JsonObject();
        o.addProperty("id", row.id);
        for (Map.Entry<String, JsonElement> e : Http.GSON.toJsonTree(row).getAsJsonObject().entrySet()) {
            if (!e.getKey().equals("id")) o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    /**
     * A picture field as a list: a JSON array, a {"1":url,"2":url} object (slot order) or a bare URL;
     * each an http(s) URL. "" or "[]" is none, which is an error when required.
     */
    static List<String> pictures(Http.Request r, String name, boolean required, String what) {
        List<String> out = AuditApi.pictures(r.param(name, ""), what);
        if (out.size() > PICS_MAX) throw fail(BAD_PARAM, what + "最多" + PICS_MAX + "张");
        if (required && out.isEmpty()) throw fail(BAD_PARAM, "请上传" + what);
        return out;
    }

    /** The user's delivery address with this id, as multitype/model/Address reads it. */
    static JsonObject address(State s, State.User user, String addressId, Http.Request r) {
        for (State.Address a : s.addresses.where(a -> a.user_id == user.id)) {
            if (String.valueOf(a.id).equals(addressId.trim())) return AddressMessageApi.addressJson(a);
        }
        throw fail(NOT_FOUND, "收货地址不存在");
    }

    /** The query string of an admin GET as a map (first value wins). */
    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> out = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8");
                out.putIfAbsent(k, v);
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                // a malformed pair is left out
            }
        }
        return out;
    }
}
