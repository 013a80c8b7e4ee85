/*
 * Drives the annual-inspection booking flow end to end under Robolectric against a running
 * backend, checking both the screens and what the backend stores. Static helpers prepare
 * server-side state over HTTP: they sign phones in, create and approve agents, make bookings and
 * move their status on. Other helpers tap through the app: list rows, wheel dialogs, camera slots
 * and resumed fragments. Each test builds its backend state first and then opens MainActivity
 * through openMain, so the picker data is in preferences. It then follows started intents by their
 * route extra from screen to screen and reads the results back from views and from the backend.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.galvafen.cheguanjia.AppRun;
import com.galvafen.cheguanjia.MainActivity;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.multitype.interf.IWheel;
import com.galvafen.cheguanjia.multitype.model.FormImage2;
import com.galvafen.cheguanjia.multitype.model.FormImage3;
import com.galvafen.cheguanjia.multitype.model.ImageInfo;
import com.galvafen.cheguanjia.multitype.model.KeyValue;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.miviro.base.RouteActivity;
import com.miviro.base.store.StringPreferenceLoader;
import com.miviro.base.utils.RouteUtils;
import com.yanzhenjie.album.ui.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.stream.Collectors;

import me.drakeet.multitype.MultiTypeAdapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnnualInspectionTest {
    /** A seeded check station in 杭州 (citycode 0571), where the test agents serve. */
    private static final String STATION = "2201";
    /**
     * The exact name that the station list, the history entry and the confirm screen's topTv are
     * compared against for STATION.
     */
    private static final String STATION_NAME = "杭州余杭机动车检测站";

    @Before
    public void setUp() {
        // Called before each test with its value dropped; everywhere else its answer serves as the
        // base URL that paths such as admin/... and static/... are appended to.
        AppRun.backend();
    }

    /** An approved agent: its Agent id and the token of its user. */
    private static final class Agent {
        /**
         * Filled last by approvedAgent, from the is_agent field of the user's profile rather than
         * from the audit id.
         */
        String id;
        /**
         * Login token of the agent's user, passed as the last argument of AppRun.post for the
         * agent-side calls.
         */
        String token;
    }

    /** Signs the phone in at the backend only (the app's user stays as it is); answers the token. */
    private static String token(String phone) {
        // The code must be requested before login, because login reads it back through
        // AppRun.sentCode; null is passed since no token exists yet.
        AppRun.post("userauth/sendCode", "name=" + phone + "&auth_type=P", null);
        return AppRun.post("userauth/login", "name=" + phone + "&code=" + AppRun.sentCode(phone) + "&type=P", null)
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** A user who applies as the agent of STATION through the API and is approved by the back office. */
    private static Agent approvedAgent(String phone, String name) throws IOException {
        Agent agent = new Agent();
        agent.token = token(phone);
        // A one-element JSON array holding a picture URL on the backend's static files; it is
        // URL-encoded below because it contains quotes, brackets and slashes.
        String pics = "[\"" + AppRun.backend() + "static/station-yuhang_750x400.png\"]";
        // Applies as the agent of STATION with the new token; the answer's data.id is the audit
        // record that the back office approves on the next line.
        String audit = AppRun.post("truck/audit/agent", "name=" + name + "&ID=330102199001018888&phone=" + phone
                + "&station_id=" + STATION + "&pics=" + URLEncoder.encode(pics, "UTF-8"), agent.token)
                .getAsJsonObject("data").get("id").getAsString();
        // Approval is a plain GET on the admin path without a token, and the test stops here
        // unless the status is exactly 200.
        assertEquals(200, admin("admin/audit/" + audit + "/approve"));
        // The profile is read only after approval, and its is_agent value becomes the agent id
        // that bookings, agentList and agentDetail use.
        agent.id = AppRun.post("truck/user/profile", "", agent.token).getAsJsonObject("data").get("is_agent").getAsString();
        return agent;
    }

    /**
     * Answers only the HTTP status code of the admin path; the response body is wrapped in a
     * Scanner and closed unread.
     */
    private static int admin(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppRun.backend() + path).openConnection();
        // For statuses of 400 and above getInputStream throws, so the stream is picked by code;
        // try-with-resources closes whichever stream was opened.
        try (Scanner ignored = new Scanner(connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream(), "UTF-8")) {
            return connection.getResponseCode();
        }
    }

    /** Opens the main screen, refuses its location request and waits for the start-up sync of the pickers' data. */
    private static MainActivity openMain() {
        MainActivity main = AppRun.openMain();
        // These three preference keys hold the colour wheel (group I), the emission wheel (group
        // D) and the agent rating tags; each is waited on until it is non-empty, so screens opened
        // later find them filled.
        for (String key : new String[]{"I", "D", "tag_agent"}) {
            StringPreferenceLoader loader = new StringPreferenceLoader(RuntimeEnvironment.getApplication(), key);
            AppRun.waitFor(() -> !loader.load().isEmpty());
        }
        return main;
    }

    private static void refuseLocation(Activity activity) {
        // Waits until the activity has asked for a permission, then answers the last request with
        // a single PERMISSION_DENIED result.
        AppRun.waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
    }

    private static String route(Intent intent) {
        // Screens are reached through intents that carry the fragment path in this extra, so tests
        // compare routes rather than activity classes.
        return intent.getStringExtra(RouteUtils.FRAGMENT_ROUTE);
    }

    /** The row at that adapter position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // scrollToPosition only schedules a layout, so the holder appears in a later frame; the
        // wait keeps findViewHolderForAdapterPosition from answering null.
        list.scrollToPosition(position);
        AppRun.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Sets the row's text directly, with no focus change or key events.
     */
    private static void type(RecyclerView form, int position, String text) {
        ((EditText) row(form, position).findViewById(R.id.editText)).setText(text);
    }

    /** Taps a choice row and picks the wheel entry at that position in its bottom dialog. */
    private static void choose(RecyclerView form, int position, int choice) {
        // The click opens a dialog, and the latest showing dialog is taken to be that one.
        row(form, position).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View wheel = dialog.findViewById(R.id.wheelPicker);
        // When the dialog has no wheelPicker view, choice is ignored and sureTv confirms whatever
        // the dialog preselected.
        if (wheel != null) {
            ((WheelPicker) wheel).setSelectedItemPosition(choice);
        }
        shadowOf(getMainLooper()).idle(); // the dialog is drawn before it is tapped
        dialog.findViewById(R.id.sureTv).performClick();
        // Waiting for the dialog to close before returning keeps the next
        // ShadowDialog.getLatestDialog() from picking up this one while it is still showing.
        AppRun.waitFor(() -> !dialog.isShowing());
        shadowOf(getMainLooper()).idle(); // and the next tap comes in a later frame
    }

    /** A small PNG in the app's cache, as a camera or the album would hand it over. */
    private static String picture(String name) throws IOException {
        // The file is written into the cache dir as name.png, so reusing a name overwrites the
        // earlier file, as happens when car2 is taken twice.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 by 40 ARGB bitmap is compressed to PNG; the quality of 100 has no effect
            // on this lossless format.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Taps a photo slot, checks the camera was started and hands it a picture as the camera's result. */
    private static void takePhoto(View slot, String name) throws IOException {
        // The click must start CameraActivity; its static sResult callback is then called with 0
        // and the file path in place of a real capture.
        slot.performClick();
        Intent camera = AppRun.waitStarted();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        CameraActivity.sResult.onAction(0, picture(name));
    }

    /** The fragment of that type the activity shows, or null. */
    private static <T> T shown(Activity activity, Class<T> type) {
        // Only top-level fragments that are resumed count, so a fragment the manager still holds
        // but no longer shows is skipped; child fragments are looked up by the tests through
        // getChildFragmentManager.
        for (Fragment f : ((RouteActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** A booking made straight at the backend, as the booking screens make it; answers its id. */
    private static String book(String driverToken, String plate, Agent agent) throws IOException {
        // Adds the plate to the driver's trucks without checking the answer, since book is also
        // called for plates the driver already has.
        AppRun.post("truck/addTruck", "plate_number=" + plate, driverToken);
        String picture = AppRun.backend() + "static/station-yuhang_750x400.png";
        // Three copies of the same static picture make up the pics array, matching the three car
        // photo slots of step 2.
        String pics = "[\"" + picture + "\",\"" + picture + "\",\"" + picture + "\"]";
        // The truck's condition travels as one JSON object under condition, URL-encoded below; it
        // has the same keys that the confirm-screen test fills in its flat form.
        String condition = "{\"effluent\":\"33\",\"check\":\"是\",\"lighting\":\"正常\",\"brake\":\"正常\",\"refit\":\"否\","
                + "\"length\":\"0\",\"width\":\"0\",\"height\":\"0\",\"weight\":\"500\",\"light\":\"0\",\"smoke\":\"看不出\"}";
        JsonObject answer = AppRun.post("truck/annualInspect", "plate_number=" + plate + "&contact=王师傅&phone=13800800099&color_id=81"
                + "&register_date=2019-05-01&agent_id=" + agent.id + "&condition=" + URLEncoder.encode(condition, "UTF-8")
                + "&pics=" + URLEncoder.encode(pics, "UTF-8") + "&permit=" + URLEncoder.encode("[\"" + picture + "\"]", "UTF-8"), driverToken);
        // Code 0 in the body means the booking was accepted; the whole answer is the assertion
        // message, so a refusal shows its reason.
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        return answer.getAsJsonObject("data").get("id").getAsString();
    }

    /** The agent moves the inspection on, as the agent's screens post it. */
    private static void agentSets(Agent agent, String inspection, String form) {
        // The inspection id comes first, and the caller's fields (a status, plus fail_reason or
        // cancel_reason) follow after an ampersand, already URL-encoded by the caller.
        JsonObject answer = AppRun.post("truck/agentInspectUpdate", "id=" + inspection + "&" + form, agent.token);
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
    }

    @Test
    public void aBookingReachesTheServerWithTheTruckTheAgentAndThePhotos() throws Exception {
        // The agent is approved before the app opens, so the station detail screen can list it.
        Agent agent = approvedAgent("13800800101", "代办八号");
        User driver = AppRun.signIn("13800800001");
        // Added at the backend so the service screen lists exactly one truck, which is waited on
        // below.
        AppRun.post("truck/addTruck", "plate_number=浙A8B001", driver.token);
        MainActivity main = openMain();

        // 全部服务 → 年检服务: the notice and the user's trucks; a truck opens the form
        Activity survey = AppRun.launch(AppRun.mainService(main, 2)).get();
        WebView notice = survey.findViewById(R.id.webView);
        // The notice is loaded through loadDataWithBaseURL some time after launch, so the test
        // waits until the shadow has recorded a call before reading its data.
        AppRun.waitFor(() -> shadowOf(notice).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(notice).getLastLoadDataWithBaseURL().data.contains("代办商接单后会与您电话确认交车时间和地点"));
        RecyclerView trucks = survey.findViewById(R.id.recyclerView);
        // One child per truck of the driver, and the driver has only 浙A8B001.
        AppRun.waitFor(() -> trucks.getChildCount() == 1);
        trucks.getChildAt(0).performClick();
        Intent formIntent = AppRun.waitStarted();
        assertEquals("/user/add/annual_survey", route(formIntent));

        // step 1: contact, colour (group I), emission standard (group D), registration date, checks
        Activity form = AppRun.launch(formIntent).get();
        RecyclerView step1 = form.findViewById(R.id.recyclerView);
        // The step-1 form has 11 rows at positions 0 to 10, and every position used below depends
        // on that layout; row 1 shows the plate of the tapped truck.
        AppRun.waitFor(() -> step1.getAdapter() != null && step1.getAdapter().getItemCount() == 11);
        assertEquals("浙A8B001", ((TextView) row(step1, 1).findViewById(R.id.valueTv)).getText().toString());
        type(step1, 2, "李师傅");
        type(step1, 3, "13800800001");
        // Positions 4, 5 and 6 are the colour, emission standard and registration date; the
        // choices 1 and 2 are wheel indexes, not ids.
        choose(step1, 4, 1);
        choose(step1, 5, 2);
        choose(step1, 6, 0); // the date wheels start at today
        // Rows 7, 9 and 10 take their first wheel entry, while row 8 is left until after the
        // scrolling below.
        for (int position : new int[]{7, 9, 10}) {
            choose(step1, position, 0);
        }
        // scrolled up and down twice, the choice rows come back in holders bound to other rows (灯光 in 改装's)
        for (int pass = 0; pass < 2; pass++) {
            // row(step1, 0) scrolls back to the top, and scrollBy moves far past the end, so the
            // rows are rebound in recycled holders.
            row(step1, 0);
            step1.scrollBy(0, 10000);
        }
        // Picks entry 1 of row 8; its dialog must still offer the lighting choices even after the
        // recycling, and the stored lighting is checked as 不正常 at the end.
        choose(step1, 8, 1);
        // The dialog from choose has closed by now but is still the latest one, so its wheel data
        // can be read back.
        List<?> offered = ((WheelPicker) ShadowDialog.getLatestDialog().findViewById(R.id.wheelPicker)).getData();
        assertEquals(Arrays.asList("正常", "不正常"), offered.stream().map(w -> ((IWheel) w).getName()).collect(Collectors.toList()));
        // Publishing moves to step 2 inside the same activity, which is why the test waits on
        // shown() rather than on a started intent.
        form.findViewById(R.id.publishBt).performClick();

        // step 2: three car photos and the two sides of the licence, taken with the camera; sizes; smoke
        AppRun.waitFor(() -> shown(form, AddAnnualSurveyStep2Fragment.class) != null);
        AddAnnualSurveyStep2Fragment secondStep = shown(form, AddAnnualSurveyStep2Fragment.class);
        RecyclerView step2 = secondStep.recyclerView;
        // Step 2 has 9 rows: 0 for car photos, 1 for the licence, 3 to 7 typed and 8 chosen below;
        // row 2 is not touched.
        AppRun.waitFor(() -> step2.getAdapter().getItemCount() == 9);
        RecyclerView slots = row(step2, 0).findViewById(R.id.recyclerView);
        // These are the nested adapter's ImageInfo items, read in place, so their url fields
        // change as the uploads finish.
        List<?> carSlots = ((MultiTypeAdapter) slots.getAdapter()).getItems();
        // the first two are taken one right after the other, before either upload answers: each slot gets its own
        View firstSlot = row(slots, 0).findViewById(R.id.contentIv);
        View secondSlot = row(slots, 1).findViewById(R.id.contentIv);
        // Both slots are tapped and answered before any waitStarted, so the two uploads are in
        // flight at once; the camera intents are drained only afterwards.
        firstSlot.performClick();
        CameraActivity.sResult.onAction(0, picture("car0"));
        secondSlot.performClick();
        CameraActivity.sResult.onAction(0, picture("car1"));
        // One waitStarted per tap consumes both camera intents, and each must be CameraActivity.
        for (int n = 0; n < 2; n++) {
            assertEquals(CameraActivity.class.getName(), AppRun.waitStarted().getComponent().getClassName());
        }
        ImageInfo first = (ImageInfo) carSlots.get(0);
        ImageInfo second = (ImageInfo) carSlots.get(1);
        // An uploaded slot holds a URL under the backend; both must get there and differ, which
        // shows that each upload answer went to its own slot.
        AppRun.waitFor(() -> first.url.startsWith(AppRun.backend()) && second.url.startsWith(AppRun.backend()));
        assertTrue(first.url, !first.url.equals(second.url));
        // The row's value is the JSON array of uploaded URLs in slot order, so with two photos it
        // is exactly [first, second].
        assertEquals(new Gson().toJson(Arrays.asList(first.url, second.url)), ((FormImage3) secondStep.adapter.getItems().get(0)).getValue());
        takePhoto(row(slots, 2).findViewById(R.id.contentIv), "car2");
        ImageInfo third = (ImageInfo) carSlots.get(2);
        AppRun.waitFor(() -> third.url != null && third.url.startsWith(AppRun.backend()));
        // a deleted car photo is no longer among the form's pictures until it is taken again
        row(slots, 2).findViewById(R.id.deleteIv).performClick();
        AppRun.waitFor(() -> third.url.isEmpty());
        String carPhotos = ((FormImage3) secondStep.adapter.getItems().get(0)).getValue();
        assertEquals(carPhotos, 2, new Gson().fromJson(carPhotos, String[].class).length);
        // Taken again under the same name, which overwrites car2.png, and uploaded until the slot
        // holds a backend URL again.
        takePhoto(row(slots, 2).findViewById(R.id.contentIv), "car2");
        AppRun.waitFor(() -> third.url.startsWith(AppRun.backend()));
        // Item 1 is the licence row; its pics list grows by one for each side taken, through iv1
        // and then iv2.
        FormImage2 licence = (FormImage2) secondStep.adapter.getItems().get(1);
        takePhoto(row(step2, 1).findViewById(R.id.iv1), "licence1");
        AppRun.waitFor(() -> licence.pics.size() == 1);
        takePhoto(row(step2, 1).findViewById(R.id.iv2), "licence2");
        AppRun.waitFor(() -> licence.pics.size() == 2);
        for (int position = 3; position <= 7; position++) {
            type(step2, position, "0");
        }
        choose(step2, 8, 0);
        form.findViewById(R.id.publishBt).performClick();
        // Publishing step 2 starts the station list instead of another step.
        Intent stationsIntent = AppRun.waitStarted();
        assertEquals("/user/annual_select_station", route(stationsIntent));

        // the check stations near the fallback city 杭州
        Activity stations = AppRun.launch(stationsIntent).get();
        // With location refused, the list is filled for 杭州, and at least two rows must be bound
        // before row 0 is read.
        refuseLocation(stations);
        RecyclerView stationList = stations.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> stationList.getChildCount() > 1);
        // Row 0 is expected to be STATION, so this step relies on the order in which the backend
        // answers the stations.
        View stationRow = row(stationList, 0);
        assertEquals(STATION_NAME, ((TextView) stationRow.findViewById(R.id.nameTv)).getText().toString());
        stationRow.performClick();
        Intent detailIntent = AppRun.waitStarted();
        assertEquals("/user/annual_station_detail", route(detailIntent));

        // the station's agents: 查看 opens an agent's page, 选择 picks ours
        Activity detail = AppRun.launch(detailIntent).get();
        // The agent list is a child fragment of AnnualStationDetailFragment, and get() fails the
        // test if none is attached.
        AnnualSelectAgentFragment agents = shown(detail, AnnualStationDetailFragment.class).getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof AnnualSelectAgentFragment)
                .map(f -> (AnnualSelectAgentFragment) f).findFirst().get();
        AppRun.waitFor(() -> agents.getView() != null && ((RecyclerView) agents.getView().findViewById(R.id.recyclerView)).getChildCount() > 0);
        RecyclerView agentList = agents.getView().findViewById(R.id.recyclerView);
        View agentRow = null;
        // Scans rows until the one named 代办八号, since agents approved for STATION in other tests
        // may be listed before it.
        for (int i = 0; agentRow == null; i++) {
            View candidate = row(agentList, i);
            if ("代办八号".contentEquals(((TextView) candidate.findViewById(R.id.nameTv)).getText())) {
                agentRow = candidate;
            }
        }
        // 查看 (seeTv) opens the agent's public page with its id extra, and 选择 (selectTv) then moves
        // on to confirmation.
        agentRow.findViewById(R.id.seeTv).performClick();
        Intent agentPage = AppRun.waitStarted();
        assertEquals("/pub/agent_detail", route(agentPage));
        assertEquals(agent.id, agentPage.getStringExtra("id"));
        agentRow.findViewById(R.id.selectTv).performClick();
        Intent confirmIntent = AppRun.waitStarted();
        assertEquals("/user/annual_check_info_confirm", route(confirmIntent));

        // confirm and submit
        Activity confirm = AppRun.launch(confirmIntent).get();
        // The confirm screen's top line starts with the chosen station's name.
        assertTrue(((TextView) confirm.findViewById(R.id.topTv)).getText().toString().startsWith(STATION_NAME));
        confirm.findViewById(R.id.publishBt).performClick();
        Intent success = AppRun.waitStarted();
        assertEquals("/user/addAnnual/success", route(success));
        Activity done = AppRun.launch(success).get();
        // The success screen shows the driver's phone 13800800001 with its middle four digits
        // masked, as 138****0001.
        assertTrue(((TextView) done.findViewById(R.id.phoneTv)).getText().toString().contains("138****0001"));

        // Read back from the backend: the fresh driver has exactly one booking, and it carries
        // what the screens collected.
        JsonArray booked = AppRun.post("truck/inspectList", "page=1&pageSize=20", driver.token)
                .getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, booked.size());
        JsonObject inspection = booked.get(0).getAsJsonObject();
        assertEquals("浙A8B001", inspection.get("plate_number").getAsString());
        assertEquals(agent.id, inspection.get("agent_id").getAsString());
        assertEquals(STATION, inspection.get("station_id").getAsString());
        // Three car photos and the two licence sides taken in step 2; lighting is entry 1 of row
        // 8.
        assertEquals(3, inspection.getAsJsonArray("pics").size());
        assertEquals(2, inspection.getAsJsonArray("permit").size());
        assertEquals("李师傅", inspection.get("contact").getAsString());
        assertEquals("不正常", inspection.getAsJsonObject("condition").get("lighting").getAsString());
    }

    @Test
    public void aPassedInspectionShowsInTheHistoryAndItsAgentCanBeRated() throws Exception {
        Agent agent = approvedAgent("13800800102", "代办九号");
        User driver = AppRun.signIn("13800800002");
        // Booked straight at the backend and moved by the agent to status B and then to P; the
        // history below shows P as 已通过.
        String inspection = book(driver.token, "浙A8B002", agent);
        agentSets(agent, inspection, "status=B");
        agentSets(agent, inspection, "status=P");
        MainActivity main = openMain();

        // my services → order history → 年检服务
        main.findViewById(R.id.historyTv).performClick();
        Intent historyIntent = AppRun.waitStarted();
        assertEquals("/user/historyOrder", route(historyIntent));
        Activity history = AppRun.launch(historyIntent).get();
        ((TabLayout) history.findViewById(R.id.tabLayout)).getTabAt(2).select();
        AppRun.waitFor(() -> shown(history, HistoryOrderFragment.class) != null);
        AnnualHistoryFragment annual = (AnnualHistoryFragment) shown(history, HistoryOrderFragment.class).getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof AnnualHistoryFragment).findFirst().get();
        AppRun.waitFor(() -> annual.getView() != null && ((RecyclerView) annual.getView().findViewById(R.id.recyclerView)).getChildCount() > 0);
        // The driver has only this booking, so child 0 is that booking.
        View entry = ((RecyclerView) annual.getView().findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("浙A8B002", ((TextView) entry.findViewById(R.id.cardNumTv)).getText().toString());
        assertEquals("已通过", ((TextView) entry.findViewById(R.id.statusTv)).getText().toString());
        assertEquals("代办人：代办九号", ((TextView) entry.findViewById(R.id.agentTv)).getText().toString());
        assertEquals(STATION_NAME, ((TextView) entry.findViewById(R.id.stationNameTv)).getText().toString());
        entry.performClick();
        Intent detailIntent = AppRun.waitStarted();
        assertEquals("/user/annual_detail", route(detailIntent));

        // rate the agent: stars, a tag of tag_agent and a text
        Activity detail = AppRun.launch(detailIntent).get();
        AnnualDetailFragment screen = shown(detail, AnnualDetailFragment.class);
        // history is filled once the detail request answers, and the comment button is read only
        // after that.
        AppRun.waitFor(() -> screen.history != null);
        assertEquals(View.VISIBLE, screen.commentNowTv.getVisibility());
        screen.commentNowTv.performClick();
        // The rating dialog is taken as the latest one and idled once, so its views are laid out
        // before they are tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(getMainLooper()).idle();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        ViewGroup tags = dialog.findViewById(R.id.tagLayout);
        // Taps the first tag loaded from tag_agent; the saved comment_info then holds it as 121,
        // and the agent page lists 办理迅速 first.
        tags.getChildAt(0).performClick();
        ((EditText) dialog.findViewById(R.id.editText)).setText("很快");
        dialog.findViewById(R.id.submitTv).performClick();
        // comment_info is set once the submit has been answered; after that the screen shows the
        // text and the stars and hides the comment button.
        AppRun.waitFor(() -> screen.history.comment_info != null);
        assertEquals("很快", screen.myCommentTv.getText().toString());
        assertEquals(View.VISIBLE, screen.myRatingBar.getVisibility());
        assertEquals(4f, screen.myRatingBar.getRating(), 0f);
        assertEquals(View.GONE, screen.commentNowTv.getVisibility());
        JsonObject saved = AppRun.post("truck/inspectDetail", "id=" + inspection, driver.token).getAsJsonObject("data");
        assertEquals(4f, saved.get("comment_rate").getAsFloat(), 0f);
        assertEquals("121", saved.getAsJsonObject("comment_info").get("tag").getAsString());

        // the rating is the agent's comment summary on its page
        Activity agentPage = AppRun.launch(AppRun.screen("/pub/agent_detail").putExtra("id", agent.id)).get();
        RatingBar stars = agentPage.findViewById(R.id.ratingBar);
        // This is the agent's only comment, so its summary rating is 4.
        AppRun.waitFor(() -> stars.getRating() == 4f);
        assertEquals("办理迅速", ((TextView) ((ViewGroup) agentPage.findViewById(R.id.tagLayout)).getChildAt(0)).getText().toString());

        // the car info of the booking
        detail.findViewById(R.id.view2).performClick();
        Intent carIntent = AppRun.waitStarted();
        assertEquals("/user/carInfo", route(carIntent));
        Activity car = AppRun.launch(carIntent).get();
        // AppRun.describe answers a text of the window's views, which is searched for the plate
        // and 国五.
        String carInfo = AppRun.describe(car.getWindow().getDecorView());
        assertTrue(carInfo, carInfo.contains("浙A8B002") && carInfo.contains("国五"));
        // Collects the KeyValue rows of the car info list into a map; 超重 must show the weight 500
        // sent by book, with kg appended.
        Map<String, String> condition = new HashMap<>();
        for (Object item : ((MultiTypeAdapter) ((RecyclerView) car.findViewById(R.id.recyclerView)).getAdapter()).getItems()) {
            if (item instanceof KeyValue) {
                condition.put(((KeyValue) item).key, ((KeyValue) item).value);
            }
        }
        assertEquals("500kg", condition.get("超重"));
    }

    /** The names the station list shows. */
    private static List<String> stationNames(RecyclerView list) {
        // Walks every adapter position through row(), which scrolls each one into view; rows
        // without a nameTv view are skipped.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView name = row(list, i).findViewById(R.id.nameTv);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void theCheckStationsNarrowByCheckTypeAndByName() throws Exception {
        AppRun.signIn("13800800004");
        // The main screen is opened for its picker sync, since the type dialog below offers the
        // entries of group D.
        openMain();
        // Opened directly, with an empty JSON object as data instead of a form from step 2.
        Activity stations = AppRun.launch(AppRun.screen("/user/annual_select_station").putExtra("data", "{}")).get();
        refuseLocation(stations);
        RecyclerView list = stations.findViewById(R.id.recyclerView);
        // Five stations are listed for 杭州 before any filter.
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);

        stations.findViewById(R.id.typeTv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(getMainLooper()).idle();
        dialog.findViewById(R.id.sureTv).performClick(); // the first entry of group D, 国三
        // Filtering by 国三 leaves two stations, named in the order they are listed.
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("国三", ((TextView) stations.findViewById(R.id.typeTv)).getText().toString());
        assertEquals(Arrays.asList("杭州萧山货车安全技术检测中心", "杭州拱墅半山检测站"), stationNames(list));

        EditText search = stations.findViewById(R.id.editText);
        search.setText("半山");
        // Sending IME_ACTION_SEARCH triggers the search as the keyboard's search key would, and
        // the result is one of the two 国三 stations.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("杭州拱墅半山检测站"), stationNames(list));
    }

    @Test
    public void aSecondOpenBookingOfAPlateIsRefusedOnTheConfirmScreenAndOnlyRealAgentsOfOthersCanBeBooked() throws Exception {
        Agent agent = approvedAgent("13800800103", "代办十号");
        User driver = AppRun.signIn("13800800005");
        // This first booking of 浙A8B005 stays open, so the confirm screen's submit of the same
        // plate must be refused.
        String first = book(driver.token, "浙A8B005", agent);
        openMain();

        // the confirm screen as the station screen opens it, for the same plate
        Map<String, String> form = new HashMap<>();
        String picture = AppRun.backend() + "static/station-yuhang_750x400.png";
        form.put("plate_number", "浙A8B005");
        form.put("contact", "王师傅");
        form.put("phone", "13800800005");
        form.put("color_id", "81");
        form.put("register_date", "2019-05-01");
        for (String key : new String[]{"check", "refit"}) form.put(key, "否");
        for (String key : new String[]{"lighting", "brake"}) form.put(key, "正常");
        for (String key : new String[]{"length", "width", "height", "weight", "light"}) form.put(key, "0");
        form.put("effluent", "33");
        form.put("smoke", "看不出");
        form.put("pics", "[\"" + picture + "\"]");
        form.put("permit", "[\"" + picture + "\"]");
        form.put("agent_id", agent.id);
        Activity confirm = AppRun.launch(AppRun.screen("/user/annual_check_info_confirm")
                .putExtra("data", new Gson().toJson(form)).putExtra("sub_title", STATION_NAME)).get();
        confirm.findViewById(R.id.publishBt).performClick();
        // The refusal shows up as a toast with the backend's message, and no screen is started, so
        // nextStarted answers null.
        AppRun.waitFor(() -> "该车辆已有进行中的年检预约".equals(AppRun.toast()));
        assertNull(AppRun.nextStarted());
        JsonArray booked = AppRun.post("truck/inspectList", "page=1&pageSize=20", driver.token).getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, booked.size());

        // once the agent cancelled it, submitting again books the plate, with the truck's condition as before
        agentSets(agent, first, "status=C&cancel_reason=" + URLEncoder.encode("检测站停电", "UTF-8"));
        confirm.findViewById(R.id.publishBt).performClick();
        assertEquals("/user/addAnnual/success", route(AppRun.waitStarted()));
        booked = AppRun.post("truck/inspectList", "page=1&pageSize=20", driver.token).getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(2, booked.size());
        // The retried booking is expected at index 0 of the list, and its stored condition must
        // match each flat form value.
        JsonObject retried = booked.get(0).getAsJsonObject();
        for (String key : new String[]{"effluent", "check", "lighting", "brake", "refit", "length", "width", "height", "weight", "light", "smoke"}) {
            assertEquals(key, form.get(key), retried.getAsJsonObject("condition").get(key).getAsString());
        }

        // and once that one is cancelled too, the plate can be booked again
        agentSets(agent, retried.get("id").getAsString(), "status=C&cancel_reason=" + URLEncoder.encode("检测站停电", "UTF-8"));
        book(driver.token, "浙A8B005", agent);

        // an agent cannot book itself, and a user who is no approved agent is no agent
        AppRun.post("truck/addTruck", "plate_number=浙A8B006", agent.token);
        form.put("plate_number", "浙A8B006");
        // agent_id is still the agent's own id, so posting with the agent's token is refused with
        // 不能预约自己代办.
        assertEquals("不能预约自己代办", AppRun.post("truck/annualInspect", formBody(form), agent.token).get("message").getAsString());
        form.put("plate_number", "浙A8B005");
        // agent_id is replaced by the driver's own user id, which is not an agent id, so the
        // backend answers 代办商不存在.
        form.put("agent_id", AppRun.post("truck/user/profile", "", driver.token).getAsJsonObject("data").get("id").getAsString());
        assertEquals("代办商不存在", AppRun.post("truck/annualInspect", formBody(form), driver.token).get("message").getAsString());
    }

    /**
     * URL-encodes each value (keys are sent as they are) and leaves a trailing '&'; an empty map
     * gives an empty body.
     */
    private static String formBody(Map<String, String> form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
        }
        return body.toString();
    }

    @Test
    public void aFailedInspectionShowsItsReasonAndLeadsToTheRepairDepotsAndACancelledOneItsCancelReason() throws Exception {
        Agent agent = approvedAgent("13800800104", "代办十一号");
        User driver = AppRun.signIn("13800800006");
        // This booking goes to status B and then to U with a fail reason.
        String failed = book(driver.token, "浙A8B007", agent);
        agentSets(agent, failed, "status=B");
        agentSets(agent, failed, "status=U&fail_reason=" + URLEncoder.encode("尾气超标", "UTF-8"));
        // This booking is cancelled straight after booking, with a reason.
        String cancelled = book(driver.token, "浙A8B008", agent);
        agentSets(agent, cancelled, "status=C&cancel_reason=" + URLEncoder.encode("检测站停电", "UTF-8"));
        openMain();

        Activity failedPage = AppRun.launch(AppRun.screen("/user/annual_detail").putExtra("id", failed)).get();
        AnnualDetailFragment failedScreen = shown(failedPage, AnnualDetailFragment.class);
        AppRun.waitFor(() -> failedScreen.history != null);
        // A failed inspection shows its reason and failView, and offers no comment button.
        assertEquals("尾气超标", failedScreen.reasonTv.getText().toString());
        assertEquals(View.VISIBLE, failedScreen.failView.getVisibility());
        assertEquals(View.GONE, failedScreen.commentNowTv.getVisibility());
        // On a failed inspection, statusTv leads to the repair depot list.
        failedScreen.statusTv.performClick();
        Intent repair = AppRun.waitStarted();
        assertEquals("/pub/repairDepot", route(repair));

        Activity cancelledPage = AppRun.launch(AppRun.screen("/user/annual_detail").putExtra("id", cancelled)).get();
        AnnualDetailFragment cancelledScreen = shown(cancelledPage, AnnualDetailFragment.class);
        AppRun.waitFor(() -> cancelledScreen.history != null);
        // A cancelled inspection shows 已取消 and its reason, and tapping statusTv starts no screen.
        assertEquals("已取消", cancelledScreen.checkResultTv.getText().toString());
        assertEquals(View.VISIBLE, cancelledScreen.cancelReasonTv.getVisibility());
        assertEquals("检测站停电", cancelledScreen.cancelReasonTv.getText().toString());
        cancelledScreen.statusTv.performClick();
        assertNull(AppRun.nextStarted());
    }

    @Test
    public void anAgentIsListedAtItsStationOnlyAndRatedOncePerFinishedInspectionByItsDrivers() throws Exception {
        Agent agent = approvedAgent("13800800105", "代办十二号");
        // agentList with garage_id finds the agent at STATION and does not list it at station
        // 2202.
        assertTrue(AppRun.post("truck/agentList", "garage_id=" + STATION, null).toString().contains("代办十二号"));
        assertTrue(!AppRun.post("truck/agentList", "garage_id=2202", null).toString().contains("代办十二号"));

        // The two drivers rate the agent 5.0 and 2.0, which gives the average (5.0 + 2.0) / 2 =
        // 3.5 and the count of 2 checked below.
        String[] rates = {"5.0", "2.0"};
        String[] tags = {"121,122", "122"};
        for (int n = 0; n < 2; n++) {
            // Uses phones 13800800010 and 13800800011 with plates 浙A8C000 and 浙A8C001, one per
            // pass.
            String token = token("1380080001" + n);
            String inspection = book(token, "浙A8C00" + n, agent);
            // The comment form carries the booking id, the rate and a URL-encoded JSON
            // comment_info holding a comma-separated tag list and a text.
            String comment = "id=" + inspection + "&comment_rate=" + rates[n] + "&comment_info="
                    + URLEncoder.encode("{\"tag\":\"" + tags[n] + "\",\"text\":\"好\"}", "UTF-8");
            // A booking that is still open cannot be rated.
            assertEquals("年检完成后才能评价", AppRun.post("truck/inspectUpdate", comment, token).get("message").getAsString());
            agentSets(agent, inspection, "status=B");
            // Pass 0 ends with status P and pass 1 with U plus a fail reason; both are then
            // accepted for rating, so either ending allows one comment.
            agentSets(agent, inspection, "status=" + (n == 0 ? "P" : "U&fail_reason=" + URLEncoder.encode("灯光不亮", "UTF-8")));
            assertEquals(0, AppRun.post("truck/inspectUpdate", comment, token).get("code").getAsInt());
            // A second rating of the same booking is refused with 已评价过.
            assertEquals("已评价过", AppRun.post("truck/inspectUpdate", comment, token).get("message").getAsString());
        }
        JsonObject summary = AppRun.post("truck/agentDetail", "id=" + agent.id, null).getAsJsonObject("data").getAsJsonObject("comment");
        assertEquals(3.5, summary.get("rate").getAsDouble(), 0);
        assertEquals(2, summary.get("count").getAsInt());
        // The tags are compared as exact JSON array text, so their order matters.
        assertEquals("[\"态度友好\",\"办理迅速\"]", summary.getAsJsonArray("tags").toString());
    }
}
