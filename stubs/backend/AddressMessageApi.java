// Stand-in backend replacement for tests and tries, not the real server.
// The signed-in user's own records: delivery addresses (truck/addressList, addAddress, editAddress,
// deleteAddress), messages (truck/notifyList, notifyDetail, readNotify, deleteNotify; the server
// writes them with State.notify) and feedback / complaints (truck/addFeedback, write-only for the
// app; the back office reads them at GET /admin/feedback/<userId>).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static backend.Http.BAD_PARAM;
import static backend.Http.NOT_FOUND;
import static backend.Http.fail;

final class AddressMessageApi {
    private AddressMessageApi() {
    }

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final int ADDRESSES_MAX = 20;
    private static final int TEXT_MAX = 100;
    private static final int FEEDBACK_MAX = 500;

    static void register(Http.Routes r) {
        r.post("truck/addressList", AddressMessageApi::addressList);
        r.post("truck/addAddress", AddressMessageApi::addAddress);
        r.post("truck/editAddress", AddressMessageApi::editAddress);
        r.post("truck/deleteAddress", AddressMessageApi::deleteAddress);
        r.post("truck/notifyList", AddressMessageApi::notifyList);
        r.post("truck/notifyDetail", AddressMessageApi::notifyDetail);
        r.post("truck/readNotify", AddressMessageApi::readNotify);
        r.post("truck/deleteNotify", AddressMessageApi::deleteNotify);
        r.post("truck/addFeedback", AddressMessageApi::addFeedback);
        r.get("/admin/feedback/", AddressMessageApi::adminFeedback);
    }

    // ---- addresses ----

    /** token header → [Address{id, address, contact, phone, area_id, citycode}], oldest first. */
    static Object addressList(Http.Request r) {
        State.User user = r.user();
        JsonArray out = new JsonArray();
        for (State.Address a : r.state.addresses.where(a -> a.user_id == user.id)) out.add(addressJson(a));
        return out;
    }

    /**
     * token header; area_id (a city or district of truck/common/address), citycode (its city code;
     * taken from the area when empty), address, contact, phone → {"id": addressId}.
     */
    static Object addAddress(Http.Request r) {
        State.User user = r.user();
        if (r.state.addresses.where(a -> a.user_id == user.id).size() >= ADDRESSES_MAX) {
            throw fail(BAD_PARAM, "最多保存" + ADDRESSES_MAX + "个地址");
        }
        State.Address a = new State.Address();
        fill(r, a);
        a.user_id = user.id;
        r.state.addresses.insert(a);
        r.ok("添加成功");
        JsonObject out = new JsonObject();
        out.addProperty("id", a.id);
        return out;
    }

    /** token header; id (one of the user's addresses) + the fields of addAddress → null. */
    static Object editAddress(Http.Request r) {
        State.Address a = ownAddress(r, r.user());
        State.Address edited = new State.Address();
        fill(r, edited); // checks everything before anything changes
        a.area_id = edited.area_id;
        a.citycode = edited.citycode;
        a.address = edited.address;
        a.contact = edited.contact;
        a.phone = edited.phone;
        r.ok("保存成功");
        return null;
    }

    /** token header; id (one of the user's addresses) → null. */
    static Object deleteAddress(Http.Request r) {
        State.Address a = ownAddress(r, r.user());
        r.state.addresses.remove(a.id);
        r.ok("删除成功");
        return null;
    }

    // ---- messages ----

    /** token header, page, pageSize → PageInfo<Message> with the user's messages, newest first. */
    static Object notifyList(Http.Request r) {
        State.User user = r.user();
        List<State.Message> mine = r.state.messages.where(m -> m.user_id == user.id);
        Collections.reverse(mine);
        List<JsonObject> list = new ArrayList<>();
        for (State.Message m : mine) list.add(messageJson(m));
        return Http.page(r, list);
    }

    /** token header; id (one of the user's messages) → Message{id, title, content, create_time, read}. */
    static Object notifyDetail(Http.Request r) {
        return messageJson(ownMessage(r, r.user()));
    }

    /**
     * token header; id[] (repeated; the user's messages) → null, each marked read. Ids that are not
     * the user's messages are skipped; no id at all marks every message of the user read.
     */
    static Object readNotify(Http.Request r) {
        State.User user = r.user();
        List<String> ids = r.params("id");
        for (State.Message m : r.state.messages.where(m -> m.user_id == user.id)) {
            if (ids.isEmpty() || ids.contains(String.valueOf(m.id))) m.read = 1;
        }
        return null;
    }

    /** token header; id (one of the user's messages) → null. */
    static Object deleteNotify(Http.Request r) {
        State.Message m = ownMessage(r, r.user());
        r.state.messages.remove(m.id);
        r.ok("删除成功");
        return null;
    }

    // ---- feedback ----

    /**
     * token header; type A (feedback, report_type "1") | B (complaint, report_type 0 used car,
     * 1 company, 2 agent), content, pics (JSON array, may be "[]" or "") → null. Stored only.
     */
    static Object addFeedback(Http.Request r) {
        State.User user = r.user();
        String type = r.required("type", "缺少参数type");
        String reportType = r.param("report_type", type.equals("A") ? "1" : "").trim();
        if (type.equals("B")) {
            if (!reportType.equals("0") && !reportType.equals("1") && !reportType.equals("2")) throw fail(BAD_PARAM, "请选择投诉类型");
        } else if (!type.equals("A")) {
            throw fail(BAD_PARAM, "不支持的反馈类型");
        }
        String content = r.required("content", type.equals("A") ? "请输入反馈内容" : "请输入投诉内容");
        if (content.codePointCount(0, content.length()) > FEEDBACK_MAX) throw fail(BAD_PARAM, "内容不能超过" + FEEDBACK_MAX + "个字");
        State.Feedback f = new State.Feedback();
        f.user_id = user.id;
        f.type = type;
        f.report_type = reportType;
        f.content = content;
        f.pics = AuditApi.pictures(r.param("pics"), "图片");
        f.create_time = Http.now();
        r.state.feedback.insert(f);
        r.ok("提交成功");
        return null;
    }

    /**
     * Admin, for tests and tries: GET /admin/feedback/<userId> → JSON array of the user's feedback
     * and complaints, oldest first, each {id, type, report_type, content, pics, create_time}.
     */
    static void adminFeedback(State s, HttpExchange ex, String userId) throws IOException {
        JsonArray out = new JsonArray();
        synchronized (s) {
            for (State.Feedback f : s.feedback.where(f -> String.valueOf(f.user_id).equals(userId))) {
                out.add(Http.GSON.toJsonTree(f));
            }
        }
        Http.send(ex, 200, "application/json; charset=utf-8", Http.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers (also for the other endpoint classes) ----

    /** The Address as multitype/model/Address reads it, id first (for embedding in cards and orders). */
    static JsonObject addressJson(State.Address a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        for (Map.Entry<String, JsonElement> e : Http.GSON.toJsonTree(a).getAsJsonObject().entrySet()) {
            if (!e.getKey().equals("id")) o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    /** The Message as multitype/model/Message reads it (no user_id). */
    static JsonObject messageJson(State.Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("title", m.title);
        o.addProperty("content", m.content);
        o.addProperty("create_time", m.create_time);
        o.addProperty("read", m.read);
        return o;
    }

    /** Checks and copies the address form fields into a (not the id, not the owner). */
    private static void fill(Http.Request r, State.Address a) {
        String areaId = r.required("area_id", "请选择地址");
        JsonObject area = CatalogueApi.cityById(r.state, areaId);
        if (area == null) throw fail(NOT_FOUND, "地区不存在");
        String citycode = r.param("citycode", "").trim();
        if (citycode.isEmpty()) citycode = area.get("citycode").getAsString();
        String address = text(r, "address", "请输入门牌号等详细信息");
        String contact = text(r, "contact", "请输入联系人姓名");
        String phone = r.required("phone", "请输入联系人手机号");
        if (!PHONE.matcher(phone).matches()) throw fail(BAD_PARAM, "请输入正确的手机号");
        a.area_id = area.get("id").getAsString();
        a.citycode = citycode;
        a.address = address;
        a.contact = contact;
        a.phone = phone;
    }

    private static String text(Http.Request r, String name, String messageIfMissing) {
        String v = r.required(name, messageIfMissing);
        if (v.codePointCount(0, v.length()) > TEXT_MAX) throw fail(BAD_PARAM, "内容不能超过" + TEXT_MAX + "个字");
        return v;
    }

    private static State.Address ownAddress(Http.Request r, State.User user) {
        State.Address a = r.state.addresses.get(r.required("id", "缺少参数id"));
        if (a == null || a.user_id != user.id) throw fail(NOT_FOUND, "地址不存在");
        return a;
    }

    private static State.Message ownMessage(Http.Request r, State.User user) {
        State.Message m = r.state.messages.get(r.required("id", "缺少参数id"));
        if (m == null || m.user_id != user.id) throw fail(NOT_FOUND, "消息不存在");
        return m;
    }
}
