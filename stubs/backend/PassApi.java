// Stand-in backend replacement for tests and tries, not the real server.
// Truck passes (通行证): the driver applies to an affiliation company for one of their trucks
// (truck/applyPass) and follows it (truck/passList, truck/passDetail); the company (user.is_company)
// handles it (truck/companyPassList, truck/companyPassUpdate: accept, cancel with a reason, progress,
// complete with the pass photo) and removes finished ones (truck/companyAffiliateDelete, which the
// app also uses for passes, and truck/companyPassDelete). Each company step writes the driver a
// message; a new application writes the company's user one.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static backend.Http.BAD_PARAM;
import static backend.Http.CONFLICT;
import static backend.Http.NOT_FOUND;
import static backend.Http.fail;

final class PassApi {
    private PassApi() {
    }

    private static final int NOTE_MAX = 500;
    private static final int PICS_MAX = 9;
    private static final int PROGRESS_MAX = 50;

    static void register(Http.Routes r) {
        r.post("truck/applyPass", PassApi::applyPass);
        r.post("truck/passList", PassApi::passList);
        r.post("truck/passDetail", PassApi::passDetail);
        r.post("truck/companyPassList", PassApi::companyPassList);
        r.post("truck/companyPassUpdate", PassApi::companyPassUpdate);
        r.post("truck/companyPassDelete", PassApi::companyPassDelete);
        r.post("truck/companyAffiliateDelete", PassApi::companyAffiliateDelete);
    }

    /**
     * token; company_id, plate_number (one of my trucks), contact, phone, note?, pics? (old pass
     * photos, JSON array) → null. A new application (status A); the company's user gets a message.
     * One open (A/B) application per truck and company.
     */
    static Object applyPass(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        String plate = AffiliateApi.text(r, "plate_number", "车牌号", 16, true);
        String contact = AffiliateApi.text(r, "contact", "申请人姓名", 32, true);
        String phone = AffiliateApi.text(r, "phone", "联系电话", 32, true);
        String note = r.param("note", "").trim();
        if (note.codePointCount(0, note.length()) > NOTE_MAX) throw fail(BAD_PARAM, "备注不能超过" + NOTE_MAX + "个字");
        List<String> pics = AffiliateApi.pictures(r.param("pics"));
        if (pics.size() > PICS_MAX) throw fail(BAD_PARAM, "图片最多" + PICS_MAX + "张");
        State.Company c = s.companies.get(r.required("company_id", "请选择公司"));
        if (c == null) throw fail(NOT_FOUND, "公司不存在");
        if (user.is_company == c.id) throw fail(BAD_PARAM, "不能向自己的公司申请");
        State.Truck truck = s.trucks.find(t -> t.user_id == user.id && t.plate_number.equalsIgnoreCase(plate));
        if (truck == null) throw fail(NOT_FOUND, "请先添加该车辆");
        if (s.passes.find(p -> p.user_id == user.id && p.truck_id == truck.id && p.company_id == c.id
                && AffiliateApi.open(p.status)) != null) {
            throw fail(CONFLICT, "该车辆已有办理中的通行证申请");
        }
        State.Pass p = new State.Pass();
        p.user_id = user.id;
        p.company_id = c.id;
        p.truck_id = truck.id;
        p.plate_number = truck.plate_number;
        p.contact = contact;
        p.phone = phone;
        p.note = note;
        p.pics = pics;
        p.create_time = p.update_time = Http.now();
        s.passes.insert(p);
        State.User owner = AffiliateApi.companyUser(s, c.id);
        if (owner != null) {
            s.notify(owner.id, "新的通行证申请", contact + "（" + phone + "）为车辆" + p.plate_number + "申请办理通行证，请及时处理。");
        }
        r.ok("提交成功");
        return null;
    }

    /**
     * token; status? (A/B/C/D, absent = all), page, pageSize → PageInfo<Passport>: my
     * applications, newest first, one page of them.
     */
    static Object passList(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        String status = r.param("status", "").trim();
        List<State.Pass> found = s.passes.where(p -> p.user_id == user.id && (status.isEmpty() || status.equals(p.status)));
        Collections.reverse(found);
        List<JsonObject> list = new ArrayList<>();
        for (State.Pass p : found) list.add(passJson(s, p, user));
        return Http.page(r, list);
    }

    /** token of the driver or of the pass's company; id → Passport (with its company). */
    static Object passDetail(Http.Request r) {
        State.User user = r.user();
        State.Pass p = r.state.passes.get(r.required("id", "缺少参数id"));
        boolean driver = p != null && p.user_id == user.id;
        boolean company = p != null && ownedByMyCompany(user, p);
        if (!driver && !company) throw fail(NOT_FOUND, "申请不存在");
        return passJson(r.state, p, user);
    }

    /** token of a company user; status?, page, pageSize → PageInfo<Passport>: applications to my company, newest first. */
    static Object companyPassList(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        State.Company mine = AffiliateApi.myCompany(r);
        String status = r.param("status", "").trim();
        List<State.Pass> found = s.passes.where(p -> p.company_id == mine.id && !p.company_deleted
                && (status.isEmpty() || status.equals(p.status)));
        Collections.reverse(found);
        List<JsonObject> list = new ArrayList<>();
        for (State.Pass p : found) list.add(passJson(s, p, user));
        return Http.page(r, list);
    }

    /**
     * token of the pass's company; id and one of: status=B (accept an A); status=C or no status,
     * with cancel_reason (cancel an A or B); status=D with success_pic (complete a B); progress =
     * JSON array of every entry [{title, create_time}] (replaces the list of a B). → null. The
     * driver gets a message.
     */
    static Object companyPassUpdate(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        State.Company mine = AffiliateApi.myCompany(r);
        State.Pass p = s.passes.get(r.required("id", "缺少参数id"));
        if (p == null || !ownedByMyCompany(user, p)) throw fail(NOT_FOUND, "申请不存在");
        String status = r.param("status", "").trim();
        String cancelReason = r.param("cancel_reason");
        String progress = r.param("progress");
        String what = "您的车辆" + p.plate_number + "在" + mine.name + "的通行证申请";
        if (progress != null && (status.isEmpty() || status.equals(p.status))) {
            if (!"B".equals(p.status)) throw fail(BAD_PARAM, "受理后才能更新进度");
            List<State.PassProgress> list = progress(progress);
            p.progress = list;
            String latest = list.isEmpty() ? "" : list.get(list.size() - 1).title;
            if (!latest.isEmpty()) s.notify(p.user_id, "通行证办理进度", what + "有新进展：" + latest);
            r.ok("更新成功");
        } else if (status.equals("B")) {
            if (!"A".equals(p.status)) throw fail(CONFLICT, "该申请已处理");
            p.status = "B";
            s.notify(p.user_id, "通行证申请已受理", what + "已受理，正在办理中。");
            r.ok("已接受");
        } else if (status.equals("C") || (status.isEmpty() && cancelReason != null)) {
            if (!AffiliateApi.open(p.status)) throw fail(CONFLICT, "该申请已结束");
            String reason = cancelReason == null ? "" : cancelReason.trim();
            if (reason.isEmpty()) throw fail(BAD_PARAM, "请输入取消原因");
            if (reason.codePointCount(0, reason.length()) > NOTE_MAX) throw fail(BAD_PARAM, "取消原因不能超过" + NOTE_MAX + "个字");
            p.status = "C";
            p.cancel_reason = reason;
            s.notify(p.user_id, "通行证申请已取消", what + "已被取消，原因：" + reason);
            r.ok("已取消");
        } else if (status.equals("D")) {
            if (!"B".equals(p.status)) throw fail(BAD_PARAM, "受理后才能完成");
            List<String> pic = AffiliateApi.pictures(r.param("success_pic"));
            if (pic.isEmpty()) throw fail(BAD_PARAM, "请上传通行证照片");
            p.status = "D";
            p.success_pic = pic.get(0);
            s.notify(p.user_id, "通行证已办好", what + "已办理完成，可在办理详情中查看通行证照片。");
            r.ok("已完成");
        } else {
            throw fail(BAD_PARAM, "不支持的操作");
        }
        p.update_time = Http.now();
        return null;
    }

    /** token of the pass's company; id of a C/D pass → null (gone from the company's list; the driver keeps it). */
    static Object companyPassDelete(Http.Request r) {
        State.User user = r.user();
        AffiliateApi.myCompany(r);
        State.Pass p = r.state.passes.get(r.required("id", "缺少参数id"));
        if (p == null || !ownedByMyCompany(user, p)) throw fail(NOT_FOUND, "申请不存在");
        deletePass(p);
        r.ok("删除成功");
        return null;
    }

    /**
     * token of a company user; id of one of my company's passes or affiliation bookings (the app
     * deletes passes through this path) in C or D → null (gone from the company's side).
     */
    static Object companyAffiliateDelete(Http.Request r) {
        State s = r.state;
        State.User user = r.user();
        State.Company mine = AffiliateApi.myCompany(r);
        String id = r.required("id", "缺少参数id");
        State.Pass p = s.passes.get(id);
        State.Affiliate a = s.affiliates.get(id);
        if (p != null && ownedByMyCompany(user, p)) {
            deletePass(p);
        } else if (a != null && a.company_id == mine.id && !a.company_deleted) {
            AffiliateApi.companyDeleteAffiliate(s, a);
        } else {
            throw fail(NOT_FOUND, "记录不存在");
        }
        r.ok("删除成功");
        return null;
    }

    // ---- helpers ----

    private static boolean ownedByMyCompany(State.User user, State.Pass p) {
        return user.is_company != 0 && p.company_id == user.is_company && !p.company_deleted;
    }

    private static void deletePass(State.Pass p) {
        if (AffiliateApi.open(p.status)) throw fail(BAD_PARAM, "进行中的申请不能删除");
        p.company_deleted = true;
    }

    /** Passport as multitype/model/Passport reads it, with the company embedded (is_discount for viewer). */
    private static JsonObject passJson(State s, State.Pass p, State.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("status", p.status);
        o.addProperty("plate_number", p.plate_number);
        o.addProperty("contact", p.contact);
        o.addProperty("phone", p.phone);
        o.addProperty("note", p.note);
        o.addProperty("create_time", p.create_time);
        o.addProperty("update_time", p.update_time);
        o.add("pics", Http.GSON.toJsonTree(p.pics));
        o.add("progress", Http.GSON.toJsonTree(p.progress));
        o.addProperty("cancel_reason", p.cancel_reason);
        o.addProperty("success_pic", p.success_pic);
        o.addProperty("user_id", p.user_id);
        o.addProperty("truck_id", p.truck_id);
        o.addProperty("company_id", p.company_id);
        o.add("company", AffiliateApi.companyOf(s, p.company_id, viewer));
        return o;
    }

    /** progress as the app sends it: a JSON array of {title, create_time}, in the app's order. */
    private static List<State.PassProgress> progress(String raw) {
        JsonElement e;
        try {
            e = new JsonParser().parse(raw.trim());
        } catch (JsonParseException ex) {
            throw fail(BAD_PARAM, "进度格式错误");
        }
        if (!e.isJsonArray()) throw fail(BAD_PARAM, "进度格式错误");
        JsonArray array = e.getAsJsonArray();
        if (array.size() > PROGRESS_MAX) throw fail(BAD_PARAM, "进度最多" + PROGRESS_MAX + "条");
        List<State.PassProgress> out = new ArrayList<>();
        for (JsonElement i : array) {
            if (!i.isJsonObject()) throw fail(BAD_PARAM, "进度格式错误");
            JsonObject o = i.getAsJsonObject();
            State.PassProgress step = new State.PassProgress();
            step.title = o.has("title") && !o.get("title").isJsonNull() ? o.get("title").getAsString().trim() : "";
            step.create_time = o.has("create_time") && !o.get("create_time").isJsonNull()
                    ? o.get("create_time").getAsString().trim() : "";
            if (step.title.isEmpty()) throw fail(BAD_PARAM, "请输入进度内容");
            if (step.title.codePointCount(0, step.title.length()) > 200) throw fail(BAD_PARAM, "进度内容不能超过200个字");
            if (step.create_time.isEmpty()) step.create_time = Http.now();
            out.add(step);
        }
        return out;
    }
}
