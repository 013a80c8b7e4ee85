// Stand-in backend replacement for tests and tries, not the real server.
// Annual inspections (年检) booked by a driver through an agent: truck/annualInspect, inspectList,
// inspectDetail, inspectUpdate (driver: cancel, rate the agent), inspectDelete, and the agent side
// agentInspectList, agentInspectUpdate (accept, cancel, pass, fail, rate the driver), agentInspectDelete.
// Every change writes the other party a message. The agents are those of State.agents (AuditApi: an
// approved agent audit, /admin/audit/<id>/approve): agent_id and user.is_agent are an Agent's id.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static backend.Http.BAD_PARAM;
import static backend.Http.CONFLICT;
import static backend.Http.NOT_FOUND;
import static backend.Http.fail;

final class InspectApi {
    private InspectApi() {
    }

    /** The caller has no agent role (user.is_agent is 0). */
    static final int NOT_AGENT = 1005;

    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final Pattern PHONE = Pattern.compile("[0-9][0-9\\- ]{4,19}");
    private static final Pattern TAG_CSV = Pattern.compile("\\d+(,\\d+)*");
    /** The keys of the condition object, in the order the app lists them. */
    private static final String[] CONDITION_KEYS = {"effluent", "check", "lighting", "brake", "refit",
            "length", "width", "height", "weight", "light", "smoke"};
    private static final int REASON_MAX = 200;
    private static final int PICS_MAX = 9;

    static void register(Http.Routes r) {
        r.post("truck/annualInspect", InspectApi::annualInspect);
        r.post("truck/inspectList", InspectApi::inspectList);
        r.post("truck/inspectDetail", InspectApi::inspectDetail);
        r.post("truck/inspectUpdate", InspectApi::inspectUpdate);
        r.post("truck/inspectDelete", InspectApi::inspectDelete);
        r.post("truck/agentInspectList", InspectApi::agentInspectList);
        r.post("truck/agentInspectUpdate", InspectApi::agentInspectUpdate);
        r.post("truck/agentInspectDelete", InspectApi::agentInspectDelete);
    }

    // ---- driver ----

    /**
     * token header; plate_number (one of the user's trucks), contact, phone, color_id (config I),
     * register_date (yyyy-MM-dd), pics (JSON array, the car photos), permit (the licence photos),
     * agent_id (an Agent id, as in user.is_agent), condition (JSON object string with effluent
     * (config D id), check, lighting, brake, refit, length, width, height, weight, light, smoke) →
     * {"id": new inspection id}, status A, at the agent's check station. One open (A/B) booking per
     * plate. The agent gets a message.
     */
    static Object annualInspect(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        String plate = r.required("plate_number", "请选择车辆").replaceAll("\\s", "");
        State.Truck truck = TruckApi.findPlate(s, user, plate, 0);
        if (truck == null) throw fail(NOT_FOUND, "请先添加该车辆");
        String contact = r.required("contact", "请输入申请人姓名");
        String phone = r.required("phone", "请输入联系电话");
        if (!PHONE.matcher(phone).matches()) throw fail(BAD_PARAM, "请输入正确的联系电话");
        String colorId = r.required("color_id", "请选择车辆颜色");
        if (configValue(s, "I", colorId) == null) throw fail(BAD_PARAM, "车辆颜色无效");
        String registerDate = r.required("register_date", "请选择上牌时间");
        LocalDate registered = TruckApi.parseDate(registerDate);
        if (registered == null) throw fail(BAD_PARAM, "上牌时间格式错误");
        if (registered.isAfter(LocalDate.now(ZONE))) throw fail(BAD_PARAM, "上牌时间不能晚于今天");
        int agentId = idParam(r, "agent_id", "请选择代办商");
        State.Agent agent = s.agents.get(agentId);
        State.User agentUser = agentUser(s, agentId);
        if (agentUser == null) throw fail(NOT_FOUND, "代办商不存在");
        if (agentUser.id == user.id) throw fail(BAD_PARAM, "不能预约自己代办");
        Map<String, String> condition = condition(s, r.required("condition", "请填写车辆状况"));
        List<String> pics = StationApi.pictures(r.param("pics"));
        if (pics.isEmpty()) throw fail(BAD_PARAM, "请上传车辆照片");
        if (pics.size() > PICS_MAX) throw fail(BAD_PARAM, "车辆照片最多" + PICS_MAX + "张");
        List<String> permit = StationApi.pictures(r.param("permit"));
        if (permit.isEmpty()) throw fail(BAD_PARAM, "请上传行驶证正副本");
        if (s.inspections.find(i -> i.user_id == user.id && i.plate_number.equalsIgnoreCase(truck.plate_number)
                && (i.status.equals("A") || i.status.equals("B"))) != null) {
            throw fail(CONFLICT, "该车辆已有进行中的年检预约");
        }

        State.Inspection i = new State.Inspection();
        i.user_id = user.id;
        i.agent_id = agentId;
        i.station_id = Integer.parseInt(agent.station_id.trim());
        i.truck_id = truck.id;
        i.plate_number = truck.plate_number;
        i.contact = contact;
        i.phone = phone;
        i.color_id = colorId.trim();
        i.register_date = registered.toString();
        i.condition = condition;
        i.pics = pics;
        i.permit = permit;
        i.create_time = i.update_time = Http.now();
        s.inspections.insert(i);
        s.notify(agentUser.id, "新的年检预约", "车辆" + i.plate_number + "预约了年检代办（申请人" + contact + "，" + phone + "），请及时接单。");
        r.ok("提交成功");
        JsonObject data = new JsonObject();
        data.addProperty("id", i.id);
        return data;
    }

    /**
     * token header; page, pageSize (the app always sends 1 and 20) → PageInfo<AnnualHistory> of the
     * user's own inspections, newest first, all in one page (totalPage 1).
     */
    static Object inspectList(Http.Request r) {
        State.User user = r.user();
        List<JsonObject> list = new ArrayList<>();
        for (State.Inspection i : newestFirst(r.state.inspections.where(i -> i.user_id == user.id && !i.hidden_for_driver))) {
            list.add(inspectionJson(r.state, i));
        }
        return Http.onePage(list);
    }

    /** token header; id → AnnualHistory. For the driver who booked it and for its agent. */
    static Object inspectDetail(Http.Request r) {
        State.User user = r.user();
        State.Inspection i = r.state.inspections.get(r.required("id", "缺少参数id"));
        if (i == null || (i.user_id != user.id && (user.is_agent == 0 || i.agent_id != user.is_agent))) {
            throw fail(NOT_FOUND, "年检记录不存在");
        }
        return inspectionJson(r.state, i);
    }

    /**
     * token header, the driver's own inspection; id and either
     * status=C, cancel_reason? (cancel while A or B), or
     * comment_rate (0–5) + comment_info (JSON {"tag": "<tag ids csv>", "text": "…"}), once, after P or U
     * → null. The agent gets a message.
     */
    static Object inspectUpdate(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        State.Inspection i = s.inspections.get(r.required("id", "缺少参数id"));
        if (i == null || i.user_id != user.id) throw fail(NOT_FOUND, "年检记录不存在");
        String status = r.param("status", "").trim();
        boolean comment = r.param("comment_info") != null || r.param("comment_rate") != null;
        State.User agent = agentUser(s, i.agent_id);
        if (status.equals("C")) {
            if (!i.status.equals("A") && !i.status.equals("B")) throw fail(CONFLICT, "当前状态不能取消");
            i.status = "C";
            i.cancel_reason = reason(r.param("cancel_reason", "司机取消预约"));
            i.cancelled_by = "D";
            touch(i);
            if (agent != null) s.notify(agent.id, "年检预约已取消", "车辆" + i.plate_number + "的年检预约已被司机取消：" + i.cancel_reason);
            r.ok("取消成功");
            return null;
        }
        if (!status.isEmpty() && !status.equals(i.status)) throw fail(BAD_PARAM, "只能取消预约或评价代办商");
        if (!comment) throw fail(BAD_PARAM, "没有要修改的内容");
        if (!i.status.equals("P") && !i.status.equals("U")) throw fail(CONFLICT, "年检完成后才能评价");
        if (i.comment_info != null) throw fail(CONFLICT, "已评价过");
        i.comment_rate = rate(r.param("comment_rate"), "comment_rate");
        i.comment_info = commentInfo(s, r.param("comment_info"));
        touch(i);
        if (agent != null) {
            s.notify(agent.id, "司机评价了您", "车辆" + i.plate_number + "的年检代办收到" + stars(i.comment_rate) + "星评价。");
        }
        r.ok("评价成功");
        return null;
    }

    /**
     * token header; id of an inspection in C, P or U → null. Removes it from the caller's list only
     * (the driver's, or the agent's when the caller is its agent); it is gone once both removed it.
     * The app's agent screen deletes through this path.
     */
    static Object inspectDelete(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        State.Inspection i = s.inspections.get(r.required("id", "缺少参数id"));
        boolean asAgent = i != null && user.is_agent != 0 && i.agent_id == user.is_agent;
        boolean asDriver = i != null && i.user_id == user.id;
        if (!asAgent && !asDriver) throw fail(NOT_FOUND, "年检记录不存在");
        if (asAgent && i.hidden_for_agent || !asAgent && i.hidden_for_driver) throw fail(NOT_FOUND, "年检记录不存在");
        hide(s, i, asAgent);
        r.ok("删除成功");
        return null;
    }

    // ---- agent ----

    /**
     * token header of an agent (user.is_agent ≠ 0, else code 1005); page, pageSize → PageInfo<AgentHistory>
     * of the inspections booked with that agent (id, status, create_time, contact, phone, plate_number,
     * …), newest first.
     */
    static Object agentInspectList(Http.Request r) {
        State.User user = agent(r);
        List<JsonObject> list = new ArrayList<>();
        for (State.Inspection i : newestFirst(r.state.inspections.where(i -> i.agent_id == user.is_agent && !i.hidden_for_agent))) {
            list.add(inspectionJson(r.state, i));
        }
        return Http.page(r, list);
    }

    /**
     * token header of the inspection's agent; id and one of
     * status=B (accept, from A) · status=C + cancel_reason (from A or B) · status=P (passed, from B) ·
     * status=U + fail_reason + fail_pics? (failed, from B) · reply_rate + reply_info (JSON
     * {"tag","text"}; status absent or the current one; once, after P or U) → null. The driver gets
     * a message.
     */
    static Object agentInspectUpdate(Http.Request r) {
        State s = r.state;
        State.User user = agent(r);
        State.Inspection i = s.inspections.get(r.required("id", "缺少参数id"));
        if (i == null || i.agent_id != user.is_agent) throw fail(NOT_FOUND, "年检记录不存在");
        String status = r.param("status", "").trim();
        boolean reply = r.param("reply_info") != null || r.param("reply_rate") != null;
        if (reply && (status.isEmpty() || status.equals(i.status))) {
            if (!i.status.equals("P") && !i.status.equals("U")) throw fail(CONFLICT, "年检完成后才能评价");
            if (i.reply_info != null) throw fail(CONFLICT, "已评价过");
            i.reply_rate = rate(r.param("reply_rate"), "reply_rate");
            i.reply_info = commentInfo(s, r.param("reply_info"));
            touch(i);
            s.notify(i.user_id, "代办商评价了您", "车辆" + i.plate_number + "的年检代办商给了您" + stars(i.reply_rate) + "星评价。");
            r.ok("评价成功");
            return null;
        }
        String subject = "车辆" + i.plate_number + "的年检";
        switch (status) {
            case "B":
                if (!i.status.equals("A")) throw fail(CONFLICT, "当前状态不能接单");
                i.status = "B";
                touch(i);
                s.notify(i.user_id, "年检预约已接单", subject + "预约已被代办商接单，代办商会与您联系交车时间和地点。");
                r.ok("接单成功");
                return null;
            case "C": {
                if (!i.status.equals("A") && !i.status.equals("B")) throw fail(CONFLICT, "当前状态不能取消");
                String why = reason(r.required("cancel_reason", "请输入取消原因"));
                i.status = "C";
                i.cancel_reason = why;
                i.cancelled_by = "A";
                touch(i);
                s.notify(i.user_id, "年检预约已取消", subject + "预约已被代办商取消：" + why);
                r.ok("取消成功");
                return null;
            }
            case "P":
                if (!i.status.equals("B")) throw fail(CONFLICT, "接单后才能确认通过");
                i.status = "P";
                touch(i);
                s.notify(i.user_id, "年检已通过", subject + "已通过，欢迎评价代办商的服务。");
                r.ok("操作成功");
                return null;
            case "U": {
                if (!i.status.equals("B")) throw fail(CONFLICT, "接单后才能确认未通过");
                String why = reason(r.required("fail_reason", "请输入未通过原因"));
                List<String> pics = StationApi.pictures(r.param("fail_pics"));
                if (pics.size() > PICS_MAX) throw fail(BAD_PARAM, "照片最多" + PICS_MAX + "张");
                i.status = "U";
                i.fail_reason = why;
                i.fail_pics = pics;
                touch(i);
                s.notify(i.user_id, "年检未通过", subject + "未通过：" + why + "。可在年检详情中查找附近的修理厂。");
                r.ok("操作成功");
                return null;
            }
            case "":
                throw fail(BAD_PARAM, "缺少参数status");
            default:
                if (status.equals(i.status)) throw fail(CONFLICT, "状态未变化");
                throw fail(BAD_PARAM, "状态无效");
        }
    }

    /** token header of the inspection's agent; id of an inspection in C, P or U → null (the agent's list only). */
    static Object agentInspectDelete(Http.Request r) {
        State s = r.state;
        State.User user = agent(r);
        State.Inspection i = s.inspections.get(r.required("id", "缺少参数id"));
        if (i == null || i.agent_id != user.is_agent || i.hidden_for_agent) throw fail(NOT_FOUND, "年检记录不存在");
        hide(s, i, true);
        r.ok("删除成功");
        return null;
    }

    // ---- helpers (agentComment is AuditApi.agentJson's comment summary) ----

    /** The AnnualHistory (also read as AgentHistory) as the app reads it, with agent and station. */
    static JsonObject inspectionJson(State s, State.Inspection i) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i.id);
        o.addProperty("status", i.status);
        o.addProperty("plate_number", i.plate_number);
        o.addProperty("contact", i.contact);
        o.addProperty("phone", i.phone);
        o.addProperty("color_id", i.color_id);
        o.addProperty("register_date", i.register_date);
        o.add("condition", Http.GSON.toJsonTree(i.condition));
        o.add("pics", Http.GSON.toJsonTree(i.pics));
        o.add("permit", Http.GSON.toJsonTree(i.permit));
        o.addProperty("comment_rate", i.comment_rate);
        o.add("comment_info", i.comment_info == null ? null : i.comment_info.deepCopy());
        o.addProperty("reply_rate", i.reply_rate);
        o.add("reply_info", i.reply_info == null ? null : i.reply_info.deepCopy());
        o.addProperty("cancel_reason", i.cancel_reason);
        o.addProperty("cancelled_by", i.cancelled_by);
        o.addProperty("fail_reason", i.fail_reason);
        o.add("fail_pics", Http.GSON.toJsonTree(i.fail_pics));
        o.addProperty("truck_id", i.truck_id);
        o.addProperty("agent_id", i.agent_id);
        State.Agent agent = s.agents.get(i.agent_id);
        o.add("agent", agent == null ? null : AuditApi.agentJson(s, agent));
        State.Station st = i.station_id == 0 ? null : StationApi.stations(s).get(i.station_id);
        o.addProperty("station_id", i.station_id);
        if (st == null) {
            o.add("station", null);
        } else {
            JsonObject so = new JsonObject();
            so.addProperty("id", st.id);
            so.addProperty("name", st.name);
            o.add("station", so);
        }
        o.addProperty("create_time", i.create_time);
        o.addProperty("update_time", i.update_time);
        return o;
    }

    /**
     * An agent's rating from the drivers' comments on its inspections: {rate (average, one decimal;
     * 0 without comments), count (the comments), tags (the names of the tags given, most often
     * first, at most 5)}.
     */
    static JsonObject agentComment(State s, int agentId) {
        double sum = 0;
        int n = 0;
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (State.Inspection i : s.inspections) {
            if (i.agent_id != agentId || i.comment_info == null) continue;
            sum += i.comment_rate;
            n++;
            String tags = i.comment_info.has("tag") ? i.comment_info.get("tag").getAsString() : "";
            for (String id : tags.split(",")) {
                String name = tagName(s, id.trim());
                if (name != null) counts.merge(name, 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray tags = new JsonArray();
        for (int k = 0; k < ranked.size() && k < 5; k++) tags.add(ranked.get(k).getKey());
        JsonObject o = new JsonObject();
        o.addProperty("rate", n == 0 ? 0 : Math.round(sum / n * 10) / 10.0);
        o.addProperty("count", n);
        o.add("tags", tags);
        return o;
    }

    /** The user of the Agent agentId, or null. */
    static State.User agentUser(State s, int agentId) {
        State.Agent a = s.agents.get(agentId);
        return a == null ? null : s.users.get(a.user_id);
    }

    /** The signed-in user when an agent, else code 1005. */
    private static State.User agent(Http.Request r) {
        State.User user = r.user();
        if (user.is_agent == 0) throw fail(NOT_AGENT, "您还不是代办商");
        return user;
    }

    private static void hide(State s, State.Inspection i, boolean forAgent) {
        if (!i.status.equals("C") && !i.status.equals("P") && !i.status.equals("U")) {
            throw fail(CONFLICT, "进行中的年检不能删除");
        }
        if (forAgent) i.hidden_for_agent = true;
        else i.hidden_for_driver = true;
        if (i.hidden_for_agent && i.hidden_for_driver) s.inspections.remove(i.id);
    }

    private static List<State.Inspection> newestFirst(List<State.Inspection> list) {
        Collections.reverse(list); // insertion order = id order
        return list;
    }

    private static void touch(State.Inspection i) {
        i.update_time = Http.now();
    }

    /** The condition JSON string as a map of the eleven keys (missing ones ""); effluent a config-D id. */
    private static Map<String, String> condition(State s, String json) {
        JsonElement e;
        try {
            e = new JsonParser().parse(json);
        } catch (JsonParseException ex) {
            throw fail(BAD_PARAM, "车辆状况格式错误");
        }
        if (!e.isJsonObject()) throw fail(BAD_PARAM, "车辆状况格式错误");
        JsonObject in = e.getAsJsonObject();
        Map<String, String> out = new LinkedHashMap<>();
        for (String key : CONDITION_KEYS) {
            JsonElement v = in.get(key);
            if (v != null && !v.isJsonNull() && !v.isJsonPrimitive()) throw fail(BAD_PARAM, "车辆状况格式错误");
            String text = v == null || v.isJsonNull() ? "" : v.getAsString().trim();
            if (text.length() > 20) throw fail(BAD_PARAM, "车辆状况内容过长");
            out.put(key, text);
        }
        if (out.get("effluent").isEmpty()) throw fail(BAD_PARAM, "请选择排放标准");
        if (configValue(s, "D", out.get("effluent")) == null) throw fail(BAD_PARAM, "排放标准无效");
        return out;
    }

    /** A comment_info / reply_info JSON string as {tag, text}: tag a csv of known tag ids (may be ""). */
    private static JsonObject commentInfo(State s, String json) {
        if (json == null || json.trim().isEmpty()) throw fail(BAD_PARAM, "请填写评价");
        JsonElement e;
        try {
            e = new JsonParser().parse(json);
        } catch (JsonParseException ex) {
            throw fail(BAD_PARAM, "评价格式错误");
        }
        if (!e.isJsonObject()) throw fail(BAD_PARAM, "评价格式错误");
        JsonObject in = e.getAsJsonObject();
        String tag = in.has("tag") && !in.get("tag").isJsonNull() ? in.get("tag").getAsString().replace(" ", "") : "";
        String text = in.has("text") && !in.get("text").isJsonNull() ? in.get("text").getAsString().trim() : "";
        if (!tag.isEmpty()) {
            if (!TAG_CSV.matcher(tag).matches()) throw fail(BAD_PARAM, "评价标签无效");
            for (String id : tag.split(",")) {
                if (tagName(s, id) == null) throw fail(BAD_PARAM, "评价标签无效");
            }
        }
        if (text.codePointCount(0, text.length()) > REASON_MAX) throw fail(BAD_PARAM, "评价内容不能超过" + REASON_MAX + "字");
        JsonObject out = new JsonObject();
        out.addProperty("tag", tag);
        out.addProperty("text", text);
        return out;
    }

    private static float rate(String text, String name) {
        if (text == null || text.trim().isEmpty()) throw fail(BAD_PARAM, "请选择评分");
        try {
            float v = Float.parseFloat(text.trim());
            if (Float.isNaN(v) || v < 0 || v > 5) throw fail(BAD_PARAM, name + "须在0到5之间");
            return v;
        } catch (NumberFormatException e) {
            throw fail(BAD_PARAM, name + "须为数字");
        }
    }

    private static String stars(float rate) {
        return rate == Math.floor(rate) ? String.valueOf((int) rate) : String.valueOf(rate);
    }

    private static String reason(String text) {
        String t = text.trim();
        if (t.codePointCount(0, t.length()) > REASON_MAX) throw fail(BAD_PARAM, "原因不能超过" + REASON_MAX + "字");
        return t;
    }

    private static int idParam(Http.Request r, String name, String messageIfMissing) {
        String v = r.required(name, messageIfMissing);
        try {
            int id = Integer.parseInt(v);
            if (id <= 0) throw fail(BAD_PARAM, name + "无效");
            return id;
        } catch (NumberFormatException e) {
            throw fail(BAD_PARAM, name + "无效");
        }
    }

    /** The value of a truck_select group entry by id (as the app posts it), or null. */
    private static String configValue(State s, String group, String id) {
        JsonElement g = s.seed.getAsJsonObject("truck_select").get(group);
        if (g == null || id == null) return null;
        for (JsonElement e : g.getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id.trim())) return e.getAsJsonObject().get("value").getAsString();
        }
        return null;
    }

    /** The name of a comment tag of any type by id, or null. */
    private static String tagName(State s, String id) {
        for (Map.Entry<String, JsonElement> group : s.seed.getAsJsonObject("tags").entrySet()) {
            for (JsonElement e : group.getValue().getAsJsonArray()) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }
}
