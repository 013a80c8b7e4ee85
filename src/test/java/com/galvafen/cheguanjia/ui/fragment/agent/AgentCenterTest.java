/*
 * Drives the agent screens end to end under Robolectric against a live backend. Each test signs
 * users in and seeds orders over HTTP through AppRun, then launches screens, taps views and checks
 * both the UI and what the backend holds. The helpers agent and booking set up an approved agent
 * and a driver's annual-inspection booking with that agent. The helpers row, fragment and confirm
 * wait for lists, fragments and dialogs before a test touches them. Each test uses its own phones
 * and plates, so a newly approved agent's list holds that test's booking at position 0.
 */
package com.galvafen.cheguanjia.ui.fragment.agent;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvafen.cheguanjia.AppRun;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.widget.UploadImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miviro.base.utils.RouteUtils;
import com.yanzhenjie.album.ui.AlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgentCenterTest {

    /**
     * Station id sent with the agent audit application; both audit requests in this class use it.
     */
    private static final String STATION = "2201";

    @Before
    public void setUp() {
        // Called before each test for its effect; the returned base URL, which ends in a slash as
        // the concatenations below rely on, is not needed here.
        AppRun.backend();
    }

    // ---- helpers ----

    /** GET on an admin path of the backend; answers the body, fails unless 200. */
    private static String admin(String path) throws IOException {
        // The backend base, admin/ and the path are joined, so the path audit/17/approve gives
        // <base>admin/audit/17/approve; HttpURLConnection sends a GET by default.
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.backend() + "admin/" + path).openConnection();
        // The path is the assertion message, so a failing admin step names the call that did not
        // answer 200.
        assertEquals(path, 200, c.getResponseCode());
        try (Scanner body = new Scanner(c.getInputStream(), "UTF-8")) {
            // Only the first body line is read; an empty body answers the empty string rather than
            // throwing from nextLine.
            return body.hasNextLine() ? body.nextLine() : "";
        }
    }

    /**
     * Form values here carry Chinese text and JSON with quotes, brackets and braces, so they are
     * encoded as UTF-8 before being joined into the a=b&c=d form strings.
     */
    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** Applies as agent at a seeded check station, has the audit approved, and signs the agent in. */
    private static User agent(String phone) throws IOException {
        // The applicant signs in first, so the audit is filed under their token.
        User applicant = AppRun.signIn(phone);
        String pic = AppRun.backend() + "static/station-yuhang_750x400.png";
        // The pics value is a JSON array holding one picture URL on the backend's static path,
        // encoded as a whole so that its brackets and quotes survive the form body.
        JsonObject audit = AppRun.post("truck/audit/agent", "name=" + enc("代办员") + "&ID=330106199001011234&phone=" + phone
                + "&station_id=" + STATION + "&pics=" + enc("[\"" + pic + "\"]"), applicant.token);
        // Code 0 means success; the whole answer is the message, so a rejection shows its reason.
        assertEquals(audit.toString(), 0, audit.get("code").getAsInt());
        // Approves through the admin path with the audit id taken from the response's data object.
        admin("audit/" + audit.getAsJsonObject("data").get("id").getAsString() + "/approve");
        // Signs in again so that the returned User carries the role the approval set; the earlier
        // User predates it.
        User agent = AppRun.signIn(phone);
        // getIs_agent is non-zero for an agent, and callers also pass it as the agent id for
        // bookings and for the agent detail.
        assertTrue(agent.getIs_agent() != 0);
        return agent;
    }

    /** A driver's truck and annual-inspection booking with that agent, made at the backend; answers its id. */
    private static String booking(User driver, String plate, int agentId) throws IOException {
        // The truck is added first; that answer is not checked.
        AppRun.post("truck/addTruck", "plate_number=" + enc(plate), driver.token);
        String pic = AppRun.backend() + "static/station-yuhang_750x400.png";
        // Books the inspection with this agent; permit is a JSON object keyed 1 and 2 with a
        // picture each, condition is a JSON object, and both are URL-encoded.
        JsonObject r = AppRun.post("truck/annualInspect", "plate_number=" + enc(plate) + "&contact=" + enc("李司机")
                + "&phone=13801500999&color_id=81&register_date=2018-05-01&pics=" + enc("[\"" + pic + "\"]")
                + "&permit=" + enc("{\"1\":\"" + pic + "\",\"2\":\"" + pic + "\"}") + "&agent_id=" + agentId
                + "&condition=" + enc("{\"effluent\":\"32\",\"check\":\"1\"}"), driver.token);
        assertEquals(r.toString(), 0, r.get("code").getAsInt());
        // The booking id is answered as a string, ready for id= form fields and intent extras.
        return r.getAsJsonObject("data").get("id").getAsString();
    }

    /**
     * Reads an order's detail as the given user and answers its data object without checking the
     * code field.
     */
    private static JsonObject detail(String id, User who) {
        return AppRun.post("truck/inspectDetail", "id=" + id, who.token).getAsJsonObject("data");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        // Waits until the activity's support fragment manager holds a fragment of the type,
        // because fragments may attach after the launch returns.
        AppRun.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) return true;
            }
            return false;
        });
        // A second pass fetches the fragment that the wait saw; the AssertionError covers the case
        // where it has gone again in the meantime.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError(type + " is not shown");
    }

    /** The order row of the agent centre whose status label is shown, after the list loaded. */
    private static View row(Activity centre, int position) {
        // On each poll the list is measured and laid out at 1080x1920 so that rows loaded since
        // the last poll get view holders that findViewHolderForAdapterPosition can answer.
        RecyclerView list = centre.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Answers the itemView, not the holder, since callers look up the row's child views by id.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Both overloads read a TextView's text by id, one within a row view and one within a whole
     * screen; an id that is not a TextView throws ClassCastException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        // Takes the latest dialog, which must be an AlertDialog, and taps its positive button. It
        // does not wait, so the preceding click must have shown the dialog already.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    // ---- processing an inspection order ----

    @Test
    public void aBookingIsAcceptedThenFailedWithReasonAndPhotoAndTheDriverSeesIt() throws Exception {
        // The driver signs in first and agent() signs in last, so the app's current user is the
        // agent when the centre opens.
        User driver = AppRun.signIn("13801500001");
        User agent = agent("13801500002");
        String id = booking(driver, "浙A15001", agent.getIs_agent());

        // Opens the centre through the Me tab entry, as a user would, rather than by route.
        Activity centre = AppRun.launch(agentEntry()).get();
        View row = row(centre, 0);
        // The new booking shows as 待接单, with an accept button on its row.
        assertEquals("待接单", text(row, R.id.statusTv));
        assertEquals("联系人：李司机", text(row, R.id.contactNameTv));
        row.findViewById(R.id.acceptBt).performClick();
        // After the confirmation the backend moves the order to status B. The label changes only
        // once the list reloads, so the second wait fetches the row again on each poll.
        confirm();
        AppRun.waitFor(() -> "B".equals(detail(id, agent).get("status").getAsString()));
        AppRun.waitFor(() -> "已接单".equals(text(row(centre, 0), R.id.statusTv)));

        // Tapping the row starts the detail by route; the test takes the started intent and
        // launches it itself.
        row(centre, 0).performClick();
        Intent detailIntent = AppRun.waitStarted();
        assertEquals("/agent/agent_annual_detail", detailIntent.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        Activity detail = AppRun.launch(detailIntent).get();
        // The left button reads 未通过 once the accepted order's detail has loaded; tapping it opens
        // the fail-reason screen.
        AppRun.waitFor(() -> "未通过".equals(((TextView) detail.findViewById(R.id.leftBt)).getText().toString()));
        assertEquals("浙A15001", text(detail, R.id.plateTv));
        detail.findViewById(R.id.leftBt).performClick();

        Intent failIntent = AppRun.waitStarted();
        assertEquals("/agent/fail_reason", failIntent.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        Activity fail = AppRun.launch(failIntent).get();
        // Waits for FailReasonFragment before touching its views.
        fragment(fail, FailReasonFragment.class);
        ((EditText) fail.findViewById(R.id.editText)).setText("尾气超标");
        UploadImageView upload = fail.findViewById(R.id.uploadView);
        RecyclerView slots = upload.findViewById(R.id.recyclerView);
        // The upload widget's own list is laid out at 1080x600 so that its first slot, the add
        // slot, gets a holder.
        AppRun.waitFor(() -> {
            slots.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            slots.layout(0, 0, 1080, 600);
            return slots.findViewHolderForAdapterPosition(0) != null;
        });
        // Tapping the add slot starts the album picker, and the test answers the pick through
        // AlbumActivity.sResult instead of running the picker.
        slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contentIv).performClick();
        Intent picker = AppRun.waitStarted();
        assertTrue(picker.toString(), picker.getComponent().getClassName().endsWith("AlbumActivity"));
        AlbumActivity.sResult.onAction(0, AppRun.picked(fail, "fail.png"));
        // Right after, before the looper has run the first upload's result, the add slot is
        // tapped again and a second image picked: each result goes to the image picked for it.
        slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contentIv).performClick();
        // getNextStartedActivity is read straight away rather than waited for, so the second pick
        // also happens before the first upload's result is handled.
        Intent picker2 = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(picker2), picker2 != null && picker2.getComponent().getClassName().endsWith("AlbumActivity"));
        AlbumActivity.sResult.onAction(0, AppRun.picked(fail, "fail2.png"));
        // The first wait sees at least one backend URL in the JSON from getPictures; the second
        // waits until both uploads have come back.
        AppRun.waitFor(() -> upload.getPictures().contains(AppRun.backend()));
        AppRun.waitFor(() -> new JsonParser().parse(upload.getPictures()).getAsJsonArray().size() == 2);
        JsonArray uploaded = new JsonParser().parse(upload.getPictures()).getAsJsonArray();
        // Both entries are backend upload URLs and they differ, so neither result overwrote the
        // other's slot.
        assertTrue(uploaded.toString(), uploaded.get(0).getAsString().startsWith(AppRun.backend() + "uploads/")
                && uploaded.get(1).getAsString().startsWith(AppRun.backend() + "uploads/"));
        assertNotEquals(uploaded.toString(), uploaded.get(0).getAsString(), uploaded.get(1).getAsString());
        // After the uploads the slot list holds the two pictures plus the add slot, three rows in
        // all, and only the two picture rows show a delete icon.
        slots.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        slots.layout(0, 0, 1080, 600);
        assertEquals(3, slots.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteIv).getVisibility());
        assertEquals(View.VISIBLE, slots.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.deleteIv).getVisibility());
        assertEquals(View.GONE, slots.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.deleteIv).getVisibility());
        // Confirming sends the reason and the pictures; the screen finishes once that succeeds.
        fail.findViewById(R.id.sureBt).performClick();
        AppRun.waitFor(fail::isFinishing);

        JsonObject held = detail(id, agent);
        // The backend holds status U with the typed reason, and fail_pics equals, in the same
        // order, the URLs the widget reported.
        assertEquals("U", held.get("status").getAsString());
        assertEquals("尾气超标", held.get("fail_reason").getAsString());
        JsonArray pics = held.getAsJsonArray("fail_pics");
        assertEquals(2, pics.size());
        assertTrue(pics.get(0).getAsString(), upload.getPictures().contains(pics.get(0).getAsString()));
        assertEquals(uploaded, pics);

        // Signs the driver back into the app, so the driver's own annual detail shows the reason
        // and the 未通过 result.
        AppRun.signIn("13801500001");
        Intent driverDetail = AppRun.screen("/user/annual_detail");
        driverDetail.putExtra("id", id);
        Activity seen = AppRun.launch(driverDetail).get();
        AppRun.waitFor(() -> "尾气超标".equals(text(seen, R.id.reasonTv)));
        assertEquals("未通过", text(seen, R.id.checkResultTv));
    }

    // ---- agent centre and the service description ----

    @Test
    public void theAgentEditsTheServiceDescriptionAndItShowsOnTheAgentsDetail() throws Exception {
        // Only an approved agent is needed here; no booking is made.
        User agent = agent("13801500011");
        Activity centre = AppRun.launch(agentEntry()).get();
        // The centre shows the name from the audit application once it has loaded.
        AppRun.waitFor(() -> "代办员".equals(text(centre, R.id.agentNameTv)));

        centre.findViewById(R.id.editTv).performClick();
        Intent editIntent = AppRun.waitStarted();
        assertEquals("/agent/edit_agent_info", editIntent.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        // With no description set yet, the edit screen receives an empty data extra.
        assertEquals("", editIntent.getStringExtra("data"));
        Activity edit = AppRun.launch(editIntent).get();
        fragment(edit, EditAgentInfoFragment.class);
        ((EditText) edit.findViewById(R.id.contentEt)).setText("专办货车年审，上门取车");
        // The toolbar's 编辑 text menu saves; menu() finds it among the toolbar's children.
        menu(edit, "编辑").performClick();
        AppRun.waitFor(edit::isFinishing);
        // The screen finishes with RESULT_OK, and the description is stored as agent_info, which
        // the agentDetail call returns without a token.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("专办货车年审，上门取车", AppRun.post("truck/agentDetail", "id=" + agent.getIs_agent(), null)
                .getAsJsonObject("data").get("agent_info").getAsString());

        // The public agent detail takes the agent id as a string extra.
        Intent detailIntent = AppRun.screen("/pub/agent_detail");
        detailIntent.putExtra("id", String.valueOf(agent.getIs_agent()));
        Activity detail = AppRun.launch(detailIntent).get();
        AppRun.waitFor(() -> "专办货车年审，上门取车".equals(text(detail, R.id.infoTv)));
        assertEquals("代办员", text(detail, R.id.nameTv));
    }

    // ---- rules the flows rest on ----

    @Test
    public void anAcceptedOrderPassesOnTheDetailAndTheAgentRatesTheDriverWhomTheDriverSees() throws Exception {
        new com.galvafen.cheguanjia.ui.fragment.presenter.InitPresenter().load();
        AppRun.waitFor(() -> !com.galvafen.cheguanjia.multitype.model.Tag.getTagsByType(RuntimeEnvironment.getApplication(), "tag_driver").isEmpty()
                && !new com.miviro.base.store.StringPreferenceLoader(RuntimeEnvironment.getApplication(), "I").load().isEmpty());
        User driver = AppRun.signIn("13801500021");
        User agent = agent("13801500022");
        String id = booking(driver, "浙A15021", agent.getIs_agent());
        // The agent accepts at the backend directly, which sets status B, so the detail opens with
        // its pass and fail buttons.
        AppRun.post("truck/agentInspectUpdate", "id=" + id + "&status=B", agent.token);

        Intent open = AppRun.screen("/agent/agent_annual_detail");
        open.putExtra("id", id);
        Activity detail = AppRun.launch(open).get();
        // The right button reads 通过 once the detail has loaded. Passing, after the confirmation,
        // hides the bottom bar and sets status P.
        AppRun.waitFor(() -> "通过".equals(text(detail, R.id.rightBt)));
        detail.findViewById(R.id.rightBt).performClick();
        confirm();
        AppRun.waitFor(() -> detail.findViewById(R.id.bottomLl).getVisibility() == View.GONE);
        assertEquals("P", detail(id, agent).get("status").getAsString());
        assertEquals("通过", text(detail, R.id.checkResultTv));

        // The plate opens the car-info screen. Its form is laid out 4000 pixels tall so that its
        // rows bind, and the wait ends when 国四 shows.
        detail.findViewById(R.id.plate2Tv).performClick();
        Intent carInfo = AppRun.waitStarted();
        assertEquals("/user/carInfo", carInfo.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        Activity car = AppRun.launch(carInfo).get();
        RecyclerView form = car.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> {
            form.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            form.layout(0, 0, 1080, 4000);
            return AppRun.describe(form).contains("国四");
        });
        assertTrue(AppRun.describe(form), AppRun.describe(form).contains("浙A15021") && AppRun.describe(form).contains("2018-05-01"));

        // The first submit has no text and no tag, and the backend still holds null reply_info, so
        // an empty rating is not sent.
        detail.findViewById(R.id.commentNowTv).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.submitTv).performClick();
        assertTrue(detail(id, agent).get("reply_info").isJsonNull());
        ((EditText) rate.findViewById(R.id.editText)).setText("资料齐全，交车准时");
        ((android.view.ViewGroup) rate.findViewById(R.id.tagLayout)).getChildAt(0).performClick();
        // With text and the first tag chosen, the rating is saved as reply_info and shown on the
        // detail as the agent's own comment.
        rate.findViewById(R.id.submitTv).performClick();
        AppRun.waitFor(() -> "资料齐全，交车准时".equals(text(detail, R.id.myCommentTv)));
        JsonObject held = detail(id, agent);
        assertEquals("资料齐全，交车准时", held.getAsJsonObject("reply_info").get("text").getAsString());
        assertEquals("111", held.getAsJsonObject("reply_info").get("tag").getAsString());

        // The driver, signed back in, sees the agent's comment under agentCommentTv on their
        // annual detail.
        AppRun.signIn("13801500021");
        Intent driverDetail = AppRun.screen("/user/annual_detail");
        driverDetail.putExtra("id", id);
        Activity seen = AppRun.launch(driverDetail).get();
        AppRun.waitFor(() -> "资料齐全，交车准时".equals(text(seen, R.id.agentCommentTv)));
    }

    @Test
    public void anOrderIsCancelledOnlyWithAReasonAndThenDeletedFromTheAgentsListOnly() throws Exception {
        User driver = AppRun.signIn("13801500031");
        User agent = agent("13801500032");
        String id = booking(driver, "浙A15031", agent.getIs_agent());

        Activity centre = AppRun.launch(agentEntry()).get();
        // Cancel on the pending row opens the cancel-reason screen.
        row(centre, 0).findViewById(R.id.cancelBt).performClick();
        Intent cancelIntent = AppRun.waitStarted();
        assertEquals("/agent/cancel_reason", cancelIntent.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        Activity cancel = AppRun.launch(cancelIntent).get();
        fragment(cancel, CancelReasonFragment.class);
        // Confirming with an empty reason leaves the order at A. The main looper is then idled so
        // that whatever that click queued has run before the reason is typed.
        cancel.findViewById(R.id.sureBt).performClick();
        assertEquals("A", detail(id, agent).get("status").getAsString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) cancel.findViewById(R.id.editText)).setText("检测站停检");
        // With a reason, the order becomes C and the driver's detail carries the same
        // cancel_reason.
        cancel.findViewById(R.id.sureBt).performClick();
        AppRun.waitFor(cancel::isFinishing);
        assertEquals("C", detail(id, agent).get("status").getAsString());
        assertEquals("检测站停检", detail(id, driver).get("cancel_reason").getAsString());

        // A fresh centre launch is used so that the list is loaded again, now showing the
        // cancelled order.
        Activity reopened = AppRun.launch(agentEntry()).get();
        View row = row(reopened, 0);
        assertEquals("已取消", text(row, R.id.statusTv));
        row.findViewById(R.id.deleteBt).performClick();
        confirm();
        RecyclerView list = reopened.findViewById(R.id.recyclerView);
        // The list is laid out again on each poll; the wait ends when position 0 has no holder or
        // its view has no statusTv, that is, when the order row is gone.
        AppRun.waitFor(() -> {
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            return first == null || first.itemView.findViewById(R.id.statusTv) == null;
        });
        // The agent's list at the backend is empty while the driver still reads status C, so the
        // delete removes the order from the agent's list only.
        assertEquals(0, AppRun.post("truck/agentInspectList", "page=1&pageSize=20", agent.token)
                .getAsJsonObject("data").getAsJsonArray("list").size());
        assertEquals("C", detail(id, driver).get("status").getAsString());
    }

    @Test
    public void aDetailLeftOpenKeepsItsOrderWhenTheOrderIsRemovedMeanwhileAndItsPassButtonReportsTheServersAnswer() throws Exception {
        User driver = AppRun.signIn("13801500051");
        User agent = agent("13801500052");
        String id = booking(driver, "浙A15051", agent.getIs_agent());
        // Accepted at the backend so that the detail offers the pass button.
        AppRun.post("truck/agentInspectUpdate", "id=" + id + "&status=B", agent.token);

        Intent open = AppRun.screen("/agent/agent_annual_detail");
        open.putExtra("id", id);
        ActivityController<Activity> shown = AppRun.launch(open);
        Activity detail = shown.get();
        AppRun.waitFor(() -> "通过".equals(text(detail, R.id.rightBt)));
        // Pausing and stopping put the detail in the background; the restart and resume below make
        // it load again.
        shown.pause().stop();

        // While the detail is in the background, the driver cancels the booking and deletes it
        // from their list, and the agent deletes it from the centre's: the order is gone.
        JsonObject cancelled = AppRun.post("truck/inspectUpdate", "id=" + id + "&status=C&cancel_reason=" + enc("车辆已卖"), driver.token);
        assertEquals(cancelled.toString(), 0, cancelled.get("code").getAsInt());
        JsonObject deleted = AppRun.post("truck/inspectDelete", "id=" + id, driver.token);
        assertEquals(deleted.toString(), 0, deleted.get("code").getAsInt());
        // A freshly launched centre shows the cancelled order, and the agent deletes it there;
        // afterwards inspectDetail answers a non-zero code with 年检记录不存在.
        Activity centre = AppRun.launch(agentEntry()).get();
        View row = row(centre, 0);
        assertEquals("已取消", text(row, R.id.statusTv));
        row.findViewById(R.id.deleteBt).performClick();
        confirm();
        AppRun.waitFor(() -> AppRun.post("truck/inspectDetail", "id=" + id, agent.token).get("code").getAsInt() != 0);
        assertEquals("年检记录不存在", AppRun.post("truck/inspectDetail", "id=" + id, agent.token).get("message").getAsString());

        // Back on the detail, its reload fails; it keeps the order it showed, with its buttons.
        shown.restart().resume();
        // The failed reload shows its message as a toast, and the detail keeps its plate and its
        // bottom bar.
        AppRun.waitFor(() -> "年检记录不存在".equals(AppRun.toast()));
        assertEquals("浙A15051", text(detail, R.id.plateTv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottomLl).getVisibility());
        // The toast count is taken before passing, so the wait below detects a new toast and not
        // the reload's toast, which carries the same text.
        int toasts = ShadowToast.shownToastCount();
        detail.findViewById(R.id.rightBt).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Passing still asks for confirmation first; the server's error then comes back as a toast
        // and the screen keeps its content.
        assertEquals("确认已通过？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        confirm();
        AppRun.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("年检记录不存在", AppRun.toast());
        assertEquals("浙A15051", text(detail, R.id.plateTv));
    }

    @Test
    public void agentScreensOpenOnlyOnceTheAgentAuditIsApproved() throws Exception {
        String phone = "13801500041";
        User applicant = AppRun.signIn(phone);
        String pic = AppRun.backend() + "static/station-yuhang_750x400.png";
        // Files the audit without approving it.
        String audit = AppRun.post("truck/audit/agent", "name=" + enc("代办员") + "&ID=330106199001011234&phone=" + phone
                + "&station_id=" + STATION + "&pics=" + enc("[\"" + pic + "\"]"), applicant.token)
                .getAsJsonObject("data").get("id").getAsString();
        // After signing in again the role is still unset, so the entry routes to identity_auth.
        AppRun.signIn(phone);
        assertEquals("/user/identity_auth", agentEntry().getStringExtra(RouteUtils.FRAGMENT_ROUTE));

        // After the approval and a new sign-in, the entry opens agent_info.
        admin("audit/" + audit + "/approve");
        AppRun.signIn(phone);
        assertEquals("/agent/agent_info", agentEntry().getStringExtra(RouteUtils.FRAGMENT_ROUTE));
    }

    /** Taps the Me tab's 我是代办商, through the interceptors; answers the screen really opened. */
    private static Intent agentEntry() {
        return AppRun.meMenu(AppRun.openMain(), "我是代办商");
    }

    /**
     * Searches only the toolbar's direct children for a TextView whose text equals the title; a
     * nested view would not be found, and the helper then throws.
     */
    private static View menu(Activity screen, String title) {
        android.view.ViewGroup toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && title.contentEquals(((TextView) child).getText())) return child;
        }
        throw new AssertionError("no menu " + title);
    }
}
