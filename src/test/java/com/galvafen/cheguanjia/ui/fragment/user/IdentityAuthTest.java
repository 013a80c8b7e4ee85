/*
 * Exercises the identity-verification screens under Robolectric against the backend AppRun names.
 * Each test signs in with its own phone number. Many seed applications, payments and approvals
 * straight at the backend through apply and the admin calls, then walk the screens by waiting for
 * each started intent and opening it with open. Picker results come back either through the
 * album's static result callback or by handing a finished activity's result to its caller with
 * receiveResult. Payment attempts are judged by the WeChat SDK's sendReq log lines and by the
 * status and paid_deposit fields the backend stores.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galvafen.cheguanjia.AppRun;
import com.galvafen.cheguanjia.MainActivity;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.multitype.model.BaseForm;
import com.galvafen.cheguanjia.widget.PureRowTextView;
import com.galvafen.cheguanjia.widget.UploadImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.miviro.base.RouteActivity;
import com.miviro.base.store.StringPreferenceLoader;
import com.miviro.base.utils.RouteUtils;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.ui.AlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Identity verification: the status hub, the driver, company and agent
 * applications with their photos, the deposit, the records with pay and refund, and the agent
 * level, against the replacement backend.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityAuthTest {
    /**
     * The station id applyAsAgent sends, and the name the picker must list first near the fix used
     * in the agent test; the asserts tie both to one station.
     */
    private static final String STATION_ID = "2201";
    private static final String STATION_NAME = "杭州余杭机动车检测站";
    /**
     * The log tag of the WeChat SDK, whose sendReq lines wechatRequests counts.
     */
    private static final String WECHAT_SDK = "MicroMsg.SDK.WXApiImplV10";

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /**
     * Runs what the last tap left queued: ButterKnife's taps stay shut JVM-wide until its
     * re-enabling post runs on the main looper.
     */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- helpers ----

    /** The main screen, as the launcher leaves it; the location permission it asks for is refused. */
    private static ActivityController<MainActivity> openMain() {
        // setup runs create through resume. The wait lasts until the screen has asked for a
        // permission. The refusal is then passed straight to onRequestPermissionsResult with a
        // single denied entry.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.waitFor(() -> shadowOf(main.get()).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(main.get()).getLastRequestedPermission();
        main.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        return main;
    }

    private static String route(Intent intent) {
        return intent.getStringExtra(RouteUtils.FRAGMENT_ROUTE);
    }

    /** Opens the screen the intent names and answers its routed fragment. */
    @SuppressWarnings("unchecked")
    private static <T> T open(Intent intent) throws ClassNotFoundException {
        return (T) ((RouteActivity) AppRun.launch(intent).get()).getCurrentFragment();
    }

    /** Taps a row or button that opens a picture picker, checks that it did, and hands the picker's result over. */
    private static void pick(View tap, String name) throws IOException {
        // The tap must start AlbumActivity. Each name gives its own PNG file in the cache
        // directory. The pick is delivered by calling AlbumActivity.sResult with action 0 and a
        // one-file list, so the album screen itself is never launched.
        tap.performClick();
        Intent album = AppRun.waitStarted();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        File picture = new File(tap.getContext().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumFile picked = new AlbumFile();
        picked.setPath(picture.getPath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        AlbumActivity.sResult.onAction(0, result);
    }

    /** A tap, then what it queued on the main looper (ButterKnife takes one tap a frame). */
    private static void tap(View view) {
        // Idling after the click runs the re-enabling post, so the next tap is not swallowed.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getChildAt indexes laid-out children, which match adapter positions only while the list sits
     * at its top. row() is used where that may not hold.
     */
    private static void type(RecyclerView form, int row, String text) {
        ((EditText) form.getChildAt(row).findViewById(R.id.editText)).setText(text);
    }

    /** The row at that adapter position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling first lets positions below the screen get a holder.
        list.scrollToPosition(position);
        AppRun.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String value(RecyclerView form, int row) {
        // Like type, this indexes laid-out children, not adapter positions.
        return ((TextView) form.getChildAt(row).findViewById(R.id.valueTv)).getText().toString();
    }

    /** The grey value a PureRowTextView draws at its right. */
    private static String pure(PureRowTextView row) {
        try {
            // pureText is private, so it is read by reflection. A missing field becomes an
            // AssertionError, which fails the test.
            Field text = PureRowTextView.class.getDeclaredField("pureText");
            text.setAccessible(true);
            return (String) text.get(row);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static long wechatRequests() {
        // Only messages starting with sendReq count. Tests compare counts before and after a tap,
        // so earlier lines under the tag do not matter.
        return ShadowLog.getLogsForTag(WECHAT_SDK).stream().filter(log -> log.msg.startsWith("sendReq")).count();
    }

    /** A back-office call on the backend; answers the HTTP status. */
    private static int admin(String path) throws IOException {
        // Unlike a checking call, this only answers the status and leaves the check to the caller.
        HttpURLConnection connection = (HttpURLConnection) new URL(AppRun.backend() + "admin/" + path).openConnection();
        return connection.getResponseCode();
    }

    private static JsonArray audits(User user, String type) {
        // The answer groups applications by type key. Here D holds driver, C company and A agent
        // applications.
        return AppRun.post("truck/auditList", "", user.token).getAsJsonObject("data").getAsJsonArray(type);
    }

    private static JsonObject audit(User user, String id) {
        // The detail carries status, paid_deposit and level at its top, with the submitted fields
        // nested under data.
        return AppRun.post("truck/auditDetail", "id=" + id, user.token).getAsJsonObject("data");
    }

    /** An application made straight at the backend, for tests that start after it. */
    private static String apply(User user, String path, String form) {
        // Fails with the whole answer as message unless its code is 0; answers data.id.
        JsonObject answer = AppRun.post(path, form, user.token);
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        return answer.getAsJsonObject("data").get("id").getAsString();
    }

    private static String applyAsAgent(User user) {
        // A fixed agent application naming STATION_ID, with one static station picture.
        return apply(user, "truck/audit/agent", "name=李四&ID=330102198805054321&phone=13900001111&station_id=" + STATION_ID
                + "&pics=" + AppRun.backend() + "static/station_750x500.png");
    }

    private static IdentityAuthFragment hub() throws ClassNotFoundException {
        // wrapper turning non-null is taken as the sign that the hub has loaded.
        IdentityAuthFragment hub = open(AppRun.screen("/user/identity_auth"));
        AppRun.waitFor(() -> hub.wrapper != null);
        return hub;
    }

    // ---- one test per flow ----

    @Test
    public void theHubShowsEachRolesStateAndOpensItsFormOrItsRecord() throws Exception {
        // The driver application is approved, while the company one is left awaiting its deposit
        // and the agent role is never applied for.
        User user = AppRun.signIn("13800600010");
        String driver = apply(user, "truck/audit/driver", "name=王五&ID=330102199202023456&license=" + AppRun.backend()
                + "static/l_400x300.png&permit=" + AppRun.backend() + "static/p_400x300.png");
        assertEquals(200, admin("audit/" + driver + "/approve"));
        apply(user, "truck/audit/company", "name=王五运输&licence=" + AppRun.backend() + "static/b_400x300.png&affiliate_type=71");

        ActivityController<MainActivity> main = openMain();
        main.get().findViewById(R.id.authTv).performClick();
        Intent hubScreen = AppRun.waitStarted();
        assertEquals("/user/identity_auth", route(hubScreen));
        IdentityAuthFragment hub = open(hubScreen);
        // Tag B on the driver row marks the approved state and shows that the hub has applied the
        // backend's answer.
        AppRun.waitFor(() -> "B".equals(hub.driverTv.getTag()));
        assertEquals("已通过", pure(hub.driverTv));
        assertEquals("待支付", pure(hub.companyTv));
        assertEquals("", pure(hub.agentTv));

        // A company application still awaiting its deposit opens nothing, while the approved
        // driver row opens its record with the application id.
        hub.companyTv.performClick();
        assertNull("an application awaiting its deposit opens nothing", AppRun.nextStarted());
        hub.driverTv.performClick();
        Intent record = AppRun.waitStarted();
        assertEquals("/user/auth_info/deriver", route(record));
        assertEquals(driver, record.getStringExtra("id"));
        // With no agent application, the row opens the agent form.
        hub.agentTv.performClick();
        assertEquals("/user/agent_auth", route(AppRun.waitStarted()));

        // The protocol text carries a clickable span over 《认证协议》. Clicking it opens the protocol
        // screen with data C.
        Spanned agreement = (Spanned) hub.protocolTv.getText();
        ClickableSpan[] links = agreement.getSpans(0, agreement.length(), ClickableSpan.class);
        assertEquals("《认证协议》", agreement.subSequence(agreement.getSpanStart(links[0]), agreement.getSpanEnd(links[0])).toString());
        links[0].onClick(hub.protocolTv);
        Intent protocol = AppRun.waitStarted();
        assertEquals("/pub/protocol", route(protocol));
        assertEquals("C", protocol.getStringExtra("data"));
    }

    @Test
    public void aDriversApplicationReachesTheServerWithItsPhotosAndApprovalShowsTheRole() throws Exception {
        User user = AppRun.signIn("13800600001");
        ActivityController<MainActivity> main = openMain();
        // authStatusTv is visible before any approval and gone once the driver role is approved.
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.authStatusTv).getVisibility());
        main.get().findViewById(R.id.authTv).performClick();
        ActivityController<? extends Activity> hubScreen = AppRun.launch(AppRun.waitStarted());
        IdentityAuthFragment hub = (IdentityAuthFragment) ((RouteActivity) hubScreen.get()).getCurrentFragment();
        AppRun.waitFor(() -> hub.wrapper != null);
        hub.driverTv.performClick();
        Intent formScreen = AppRun.waitStarted();
        assertEquals("/user/driver_auth", route(formScreen));

        DriverAuthFragment driver = open(formScreen);
        RecyclerView form = driver.recyclerView;
        // Five form rows must be laid out before children are indexed.
        AppRun.waitFor(() -> form.getChildCount() == 5);
        // The avatar has its own upload view, and its URL lands in driver.map under avatar.
        pick(driver.uploadIv, "avatar");
        AppRun.waitFor(() -> driver.map.containsKey("avatar"));
        type(form, 0, "张三");
        type(form, 1, "330102199001011234");
        // Child 3 is the license with two photo slots, and child 4 the permit with one. A slot's
        // delete icon shows once it holds a picture.
        View license = form.getChildAt(3);
        pick(license.findViewById(R.id.iv1), "license-front");
        AppRun.waitFor(() -> license.findViewById(R.id.deleteIv1).getVisibility() == View.VISIBLE);
        pick(license.findViewById(R.id.iv2), "license-back");
        AppRun.waitFor(() -> license.findViewById(R.id.deleteIv2).getVisibility() == View.VISIBLE);
        View permit = form.getChildAt(4);
        pick(permit.findViewById(R.id.iv1), "permit");
        AppRun.waitFor(() -> permit.findViewById(R.id.deleteIv1).getVisibility() == View.VISIBLE);
        driver.getActivity().findViewById(R.id.publishBt).performClick();
        AppRun.waitFor(() -> driver.getActivity().isFinishing());
        assertEquals("认证成功", AppRun.toast());

        // A new driver application is stored with status A.
        JsonObject sent = audits(user, "D").get(0).getAsJsonObject();
        assertEquals("A", sent.get("status").getAsString());
        JsonObject file = audit(user, sent.get("id").getAsString()).getAsJsonObject("data");
        assertEquals("张三", file.get("name").getAsString());
        assertEquals("330102199001011234", file.get("ID").getAsString());
        assertEquals(driver.map.get("avatar"), file.get("avatar").getAsString());
        assertEquals(2, file.getAsJsonArray("license").size());
        // Both license pictures and the permit must have been uploaded, ending up under the
        // backend's uploads/ path.
        for (String url : new String[]{file.getAsJsonArray("license").get(0).getAsString(),
                file.getAsJsonArray("license").get(1).getAsString(), file.get("permit").getAsString()}) {
            assertTrue(url, url.startsWith(AppRun.backend() + "uploads/"));
        }

        // Pausing and resuming makes the hub load again. It shows 待审核 before the admin approval
        // and 已通过 after it.
        hubScreen.pause().resume();
        AppRun.waitFor(() -> "待审核".equals(pure(hub.driverTv)));
        assertEquals(200, admin("audit/" + sent.get("id").getAsString() + "/approve"));
        hubScreen.pause().resume();
        AppRun.waitFor(() -> "已通过".equals(pure(hub.driverTv)));
        // The main screen also needs a pause and resume before it shows the driver role.
        main.pause().resume();
        AppRun.waitFor(() -> main.get().findViewById(R.id.driverAuthTv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.get().findViewById(R.id.authStatusTv).getVisibility());

        hub.driverTv.performClick();
        AuthInfoDriverFragment record = open(AppRun.waitStarted());
        AppRun.waitFor(() -> "张三".equals(pure(record.nameTv)));
        assertEquals("330102199001011234", pure(record.idCardTv));
        // The record's pictures are compared as JSON text: the license array as stored, and the
        // single permit URL wrapped in brackets.
        assertEquals(file.get("license").toString(), record.uploadIv1.getPictures());
        assertEquals("[" + file.get("permit") + "]", record.uploadIv2.getPictures());
    }

    @Test
    public void aCompanysApplicationGoesOnToItsDepositWhichThePaymentSdksLeaveUnpaid() throws Exception {
        User user = AppRun.signIn("13800600002");
        ActivityController<MainActivity> main = openMain();
        // The main screen saves the affiliate types under preference key H. The test waits until
        // that is filled before opening the company form.
        StringPreferenceLoader affiliateTypes = new StringPreferenceLoader(main.get(), "H");
        AppRun.waitFor(() -> !affiliateTypes.load().isEmpty());
        main.get().findViewById(R.id.authTv).performClick();
        IdentityAuthFragment hub = open(AppRun.waitStarted());
        AppRun.waitFor(() -> hub.wrapper != null);
        hub.companyTv.performClick();
        Intent formScreen = AppRun.waitStarted();
        assertEquals("/user/car_company_auth", route(formScreen));

        CarCompanyAuthFragment company = open(formScreen);
        RecyclerView form = company.recyclerView;
        // Six rows; row 5 shows the deposit of ¥2000.00 before anything is typed.
        AppRun.waitFor(() -> form.getChildCount() == 6);
        assertEquals("¥2000.00", value(form, 5));
        type(form, 0, "杭州顺风运输有限公司");
        UploadImageView licence = (UploadImageView) form.getChildAt(2);
        // The licence is uploaded through the first cell of the row's own picture list.
        pick(((RecyclerView) licence.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.contentIv), "licence");
        AppRun.waitFor(() -> !((BaseForm) company.adapter.getItems().get(2)).getValue().isEmpty());

        // Row 3 opens a multi-choice screen with four options. Choosing options 0 and 2 shows
        // their two names joined by a comma, and stores ids 71 and 73 as "71,73".
        form.getChildAt(3).performClick();
        Intent chooser = AppRun.waitStarted();
        assertEquals("/pub/common_multi_choose", route(chooser));
        Activity choose = AppRun.launch(chooser).get();
        RecyclerView types = choose.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> types.getChildCount() == 4);
        types.getChildAt(0).performClick();
        types.getChildAt(2).performClick();
        choose.findViewById(R.id.sureBt).performClick();
        shadowOf(company.getActivity()).receiveResult(chooser, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        AppRun.waitFor(() -> "普货挂靠,冷链挂靠".equals(value(form, 3)));

        // A company form sent with a deposit due opens the deposit screen with the new id and
        // finishes itself. The application is stored as P.
        company.getActivity().findViewById(R.id.publishBt).performClick();
        Intent payScreen = AppRun.waitStarted();
        assertEquals("/user/pay_deposit", route(payScreen));
        assertTrue(company.getActivity().isFinishing());
        JsonObject sent = audits(user, "C").get(0).getAsJsonObject();
        String id = sent.get("id").getAsString();
        assertEquals(id, payScreen.getStringExtra("id"));
        assertEquals("P", sent.get("status").getAsString());
        JsonObject file = audit(user, id).getAsJsonObject("data");
        assertEquals("杭州顺风运输有限公司", file.get("name").getAsString());
        assertEquals("71,73", file.get("affiliate_type").getAsString());
        assertTrue(file.get("licence").getAsString().startsWith(AppRun.backend() + "uploads/"));

        PayDepositFragment pay = open(payScreen);
        assertEquals("货车公司", pay.typeTv.getText().toString());
        assertEquals("¥2000.00", pay.priceTv.getText().toString());
        // Alipay: not installed here, the SDK answers unpaid and the page stays.
        ((RadioButton) pay.getActivity().findViewById(R.id.alipayRb)).setChecked(true);
        ShadowSystemClock.advanceBy(Duration.ofHours(1)); // past the SDK's own three-second repeat guard
        pay.payBt.performClick();
        // The wait lasts until a toast other than the earlier success text appears.
        AppRun.waitFor(() -> AppRun.toast() != null && !"认证成功".equals(AppRun.toast()));
        assertFalse(pay.getActivity().isFinishing());
        assertNull(AppRun.nextStarted());
        // WeChat: the SDK is handed the order and refuses it, as WeChat is not installed.
        long before = wechatRequests();
        pay.wechatRb.setChecked(true);
        Thread.sleep(250); // the button takes one tap in 200 ms
        pay.payBt.performClick();
        AppRun.waitFor(() -> wechatRequests() > before);
        assertFalse(pay.getActivity().isFinishing());
        // After both attempts the backend still holds status P with no deposit paid.
        JsonObject unpaid = audit(user, id);
        assertEquals("P", unpaid.get("status").getAsString());
        assertEquals(0, unpaid.get("paid_deposit").getAsInt());

        // A paid answer, as the Alipay SDK gives it, leads to the success page.
        pay.onLoadResult(true, "");
        // The paid answer opens the success page and finishes the deposit screen. Its back button
        // then finishes the success page.
        Intent success = AppRun.waitStarted();
        assertEquals("/user/pay_deposit_success", route(success));
        assertTrue(pay.getActivity().isFinishing());
        Activity done = AppRun.launch(success).get();
        done.findViewById(R.id.backBt).performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void theCompanysRecordRefundsAPaidDepositAndOffersToPayAnUnpaidOne() throws Exception {
        User user = AppRun.signIn("13800600003");
        // Applied, paid by WeChat, marked paid and approved at the backend, so the record starts
        // with a paid deposit.
        String id = apply(user, "truck/audit/company", "name=钱塘物流&licence=" + AppRun.backend() + "static/b_400x300.png&affiliate_type=72");
        AppRun.post("truck/audit/pay", "audit_id=" + id + "&pay_type=W", user.token);
        assertEquals(200, admin("pay/" + id));
        assertEquals(200, admin("audit/" + id + "/approve"));

        IdentityAuthFragment hub = hub();
        assertEquals("已通过", pure(hub.companyTv));
        hub.companyTv.performClick();
        Intent recordScreen = AppRun.waitStarted();
        assertEquals("/user/auth_info/company", route(recordScreen));
        AuthInfoCompanyFragment record = open(recordScreen);
        // The record loads later, so the wait lasts until authInfo is set and the deposit reads
        // ¥2000.00.
        AppRun.waitFor(() -> record.authInfo != null && "¥2000.00".contentEquals(record.depositTv.getText()));
        assertEquals("钱塘物流", pure(record.companyNameTv));
        // With the deposit paid the button reads 退押金, and one tap refunds it without asking.
        // paid_deposit drops to 0 and the status becomes B.
        assertEquals("退押金", record.withdrawTv.getText().toString());
        record.withdrawTv.performClick();
        AppRun.waitFor(() -> "提交成功".equals(AppRun.toast()));
        JsonObject refunded = audit(user, id);
        assertEquals(0, refunded.get("paid_deposit").getAsInt());
        assertEquals("B", refunded.get("status").getAsString());

        // Opening the same intent again gives a fresh record. It now reads 交押金 and opens the
        // deposit screen with the id and the price as extras.
        AuthInfoCompanyFragment again = open(recordScreen);
        AppRun.waitFor(() -> again.authInfo != null && "¥2000.00".contentEquals(again.depositTv.getText()));
        assertEquals("交押金", again.withdrawTv.getText().toString());
        again.withdrawTv.performClick();
        Intent pay = AppRun.waitStarted();
        assertEquals("/user/pay_deposit", route(pay));
        assertEquals(id, pay.getStringExtra("id"));
        assertEquals("¥2000.00", pay.getStringExtra("data"));
    }

    @Test
    public void anAgentsApplicationWithItsStationAndPhotosReachesTheServer() throws Exception {
        User user = AppRun.signIn("13800600004");
        IdentityAuthFragment hub = hub();
        hub.agentTv.performClick();
        AgentAuthFragment agent = open(AppRun.waitStarted());
        RecyclerView form = agent.recyclerView;
        // The form needs its six rows and the deposit label filled before typing; the agent
        // deposit reads 500.00.
        AppRun.waitFor(() -> form.getChildCount() == 6 && agent.depositTv.getText().length() > 0);
        assertEquals("保证金：500.00元", agent.depositTv.getText().toString());
        pick(agent.uploadIv, "agent-avatar");
        AppRun.waitFor(() -> agent.map.containsKey("avatar"));
        type(form, 0, "李四");
        type(form, 1, "330102198805054321");
        type(form, 2, "13900001111");

        // Row 3 opens the station picker.
        form.getChildAt(3).performClick();
        Intent picker = AppRun.waitStarted();
        assertEquals("/user/select_check_station", route(picker));
        // the stations near a fix at the station itself, nearest first; 选择 answers the pick
        SelectStationFragment stations = open(picker);
        // AppRun.locate feeds the picker a location fix at the station with city code 0571, so
        // that station lists first.
        AppRun.locate(stations.getActivity(), stations.locationUtils, 30.3781, 120.0532, "0571");
        RecyclerView list = stations.getView().findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> list.getChildCount() > 1);
        assertEquals(STATION_NAME, ((TextView) list.getChildAt(0).findViewById(R.id.nameTv)).getText().toString());
        // The select button finishes the picker. Its result is handed to the form, which then
        // shows the station name in row 3.
        list.getChildAt(0).findViewById(R.id.selectTv).performClick();
        assertTrue(stations.getActivity().isFinishing());
        shadowOf(agent.getActivity()).receiveResult(picker, Activity.RESULT_OK, shadowOf(stations.getActivity()).getResultIntent());
        AppRun.waitFor(() -> STATION_NAME.equals(value(form, 3)));
        // Row 5 takes the station pictures through its first cell.
        UploadImageView pics = (UploadImageView) form.getChildAt(5);
        pick(((RecyclerView) pics.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.contentIv), "station");
        AppRun.waitFor(() -> !((BaseForm) agent.adapter.getItems().get(5)).getValue().isEmpty());
        agent.getActivity().findViewById(R.id.publishBt).performClick();
        AppRun.waitFor(() -> agent.getActivity().isFinishing());
        assertEquals("认证成功", AppRun.toast());

        // The agent application is stored with status A and carries the station id and the name
        // the picker supplied.
        String id = audits(user, "A").get(0).getAsJsonObject().get("id").getAsString();
        JsonObject sent = audit(user, id);
        assertEquals("A", sent.get("status").getAsString());
        JsonObject file = sent.getAsJsonObject("data");
        assertEquals("李四", file.get("name").getAsString());
        assertEquals("13900001111", file.get("phone").getAsString());
        assertEquals(STATION_ID, file.get("station_id").getAsString());
        assertEquals(STATION_NAME, file.get("station_name").getAsString());
        assertEquals(agent.map.get("avatar"), file.get("avatar").getAsString());
        assertEquals(1, file.getAsJsonArray("pics").size());
        assertTrue(file.getAsJsonArray("pics").get(0).getAsString().startsWith(AppRun.backend() + "uploads/"));

        assertEquals(200, admin("audit/" + id + "/approve"));
        // Approval alone sets is_agent in the profile to a non-zero value.
        assertTrue(AppRun.post("truck/user/profile", "", user.token).getAsJsonObject("data").get("is_agent").getAsInt() != 0);
        IdentityAuthFragment approved = hub();
        assertEquals("已通过", pure(approved.agentTv));
        approved.agentTv.performClick();
        AuthInfoAgentFragment record = open(AppRun.waitStarted());
        AppRun.waitFor(() -> STATION_NAME.equals(pure(record.stationTv)));
        assertEquals("330102198805054321", pure(record.idCardTv));
        // The station row in the record opens the station detail with STATION_ID.
        record.stationTv.performClick();
        Intent station = AppRun.waitStarted();
        assertEquals("/user/station_detail", route(station));
        assertEquals(STATION_ID, station.getStringExtra("id"));
    }

    @Test
    public void theStationMapMarksItsStation() throws Exception {
        AppRun.signIn("13800600008");
        // As the station detail's 地图 opens it (the detail itself needs truck/garageDetail).
        StationMapFragment map = open(AppRun.screen("/user/station_map").putExtra("lat", 30.3781).putExtra("lng", 120.0532));
        // The map centres on the lat and lng extras within 1e-4 and carries a single marker.
        assertEquals(30.3781, map.mMap.getCameraPosition().target.latitude, 1e-4);
        assertEquals(120.0532, map.mMap.getCameraPosition().target.longitude, 1e-4);
        assertEquals(1, map.mMap.getMapScreenMarkers().size());
    }

    @Test
    public void aCheckStationAddedFromTheStationListsLastRowIsListedInItsCity() throws Exception {
        User user = AppRun.signIn("13800600009");
        ActivityController<MainActivity> main = openMain();
        for (String key : new String[]{"city", "D"}) { // the address wheels and the check types
            StringPreferenceLoader loader = new StringPreferenceLoader(main.get(), key);
            AppRun.waitFor(() -> !loader.load().isEmpty());
        }
        SelectStationFragment stations = open(AppRun.screen("/user/select_check_station"));
        AppRun.locate(stations.getActivity(), stations.locationUtils, 39.8391, 116.4912, "010");
        RecyclerView list = stations.getView().findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> list.getChildCount() == 2); // 北京朝阳十八里店检测场, then 暂无检测站
        // The last row opens the add-station form.
        list.getChildAt(1).performClick();
        Intent addScreen = AppRun.waitStarted();
        assertEquals("/user/add_station", route(addScreen));

        AddStationFragment add = open(addScreen);
        RecyclerView form = add.recyclerView;
        // Eight items; the publish action is the toolbar's last child.
        AppRun.waitFor(() -> form.getAdapter().getItemCount() == 8);
        ViewGroup toolbar = add.getActivity().findViewById(R.id.toolbar);
        View publish = toolbar.getChildAt(toolbar.getChildCount() - 1);
        publish.performClick();
        // An empty form stops at the name row first.
        AppRun.waitFor(() -> "请输入检查站名称，不超过12字".equals(AppRun.toast()));
        type(form, 0, "北京东城检测站");
        // tap idles the looper so the picker dialog shows. Confirming at once keeps the first
        // wheel values, and row 1 shows the district.
        tap(form.getChildAt(1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTv)); // the first wheels: 北京, 北京市, 东城区
        assertEquals("东城区", value(form, 1));
        type(form, 2, "010-66668888");
        ((ViewGroup) form.getChildAt(3).findViewById(R.id.checkLayout)).getChildAt(2).performClick(); // 国五
        ((EditText) row(form, 5).findViewById(R.id.editText)).setText("货车年检");
        // Rows 5 and 7 sit below the first screen, so they are reached through row(), which
        // scrolls.
        UploadImageView pics = (UploadImageView) row(form, 7);
        pick(((RecyclerView) pics.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.contentIv), "new-station");
        AppRun.waitFor(() -> !((BaseForm) add.adapter.getItems().get(7)).getValue().isEmpty());
        publish.performClick();
        AppRun.waitFor(() -> add.getActivity().isFinishing());

        // The added station is entry 1 of the city's list of type B stations. Its fields match
        // what was typed and picked, and check_type is stored as "33".
        JsonArray served = AppRun.post("truck/garageDistance", "type=B&citycode=010&page=1&pageSize=20", null)
                .getAsJsonObject("data").getAsJsonArray("list");
        JsonObject added = served.get(1).getAsJsonObject();
        assertEquals("北京东城检测站", added.get("name").getAsString());
        assertEquals("东城区", added.get("address").getAsString());
        assertEquals("010-66668888", added.get("phone").getAsString());
        assertEquals("33", added.get("check_type").getAsString());
        assertEquals("货车年检", added.get("service").getAsString());
        assertEquals(1, added.getAsJsonArray("pics").size());

        // A fresh picker at the same fix now has three rows, with the new station at child 1.
        SelectStationFragment again = open(AppRun.screen("/user/select_check_station"));
        AppRun.locate(again.getActivity(), again.locationUtils, 39.8391, 116.4912, "010");
        RecyclerView listed = again.getView().findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> listed.getChildCount() == 3);
        assertEquals("北京东城检测站", ((TextView) listed.getChildAt(1).findViewById(R.id.nameTv)).getText().toString());
        // and an agent can serve it
        String id = apply(user, "truck/audit/agent", "name=周七&ID=330102198805054321&phone=13900003333&station_id="
                + added.get("id").getAsString() + "&pics=" + AppRun.backend() + "static/station_750x500.png");
        assertEquals("北京东城检测站", audit(user, id).getAsJsonObject("data").get("station_name").getAsString());
    }

    @Test
    public void anAgentsLevelsLoadAndTheNextLevelsTapStartsItsPayment() throws Exception {
        User user = AppRun.signIn("13800600005");
        String id = applyAsAgent(user);
        assertEquals(200, admin("audit/" + id + "/approve"));

        IdentityAuthFragment hub = hub();
        hub.agentTv.performClick();
        Intent recordScreen = AppRun.waitStarted();
        AuthInfoAgentFragment record = open(recordScreen);
        AppRun.waitFor(() -> record.authInfo != null);
        record.levelTv.performClick();
        Intent levelScreen = AppRun.waitStarted();
        assertEquals("/user/auth_level", route(levelScreen));
        // The record opens the level screen with the current level, 0, as its data extra.
        assertEquals(0, levelScreen.getIntExtra("data", -1));
        AuthLevelFragment levels = open(levelScreen);
        AppRun.waitFor(() -> levels.levels != null);
        // Each level row shows its order count: 5 for the current level, 20 for VIP1 and 50 for
        // VIP2.
        assertEquals("可接单数：5", pure(levels.currLevelTv));
        assertEquals("可接单数：20", pure(levels.vip1Tv));
        assertEquals("可接单数：50", pure(levels.vip2Tv));

        // Tapping VIP2 and then VIP1 gives exactly one new sendReq. The admin pay then raises the
        // level to 1, so the one payment started was for VIP1. tap idles between taps so the
        // second is not swallowed.
        long before = wechatRequests();
        tap(levels.vip2Tv);
        tap(levels.vip1Tv);
        AppRun.waitFor(() -> wechatRequests() > before);
        assertEquals(1, wechatRequests() - before);
        assertEquals("the VIP1 payment was started", 200, admin("pay/" + id));
        assertEquals(1, audit(user, id).get("level").getAsInt());

        // At level 1 the order is reversed: VIP1 and then VIP2. The payment then raises the level
        // to 2.
        AuthInfoAgentFragment recordAgain = open(recordScreen);
        AppRun.waitFor(() -> recordAgain.authInfo != null);
        recordAgain.levelTv.performClick();
        AuthLevelFragment vip1 = open(AppRun.waitStarted());
        AppRun.waitFor(() -> vip1.levels != null);
        assertEquals("可接单数：20", pure(vip1.currLevelTv));
        long paid = wechatRequests();
        tap(vip1.vip1Tv);
        tap(vip1.vip2Tv);
        AppRun.waitFor(() -> wechatRequests() > paid);
        assertEquals(200, admin("pay/" + id));
        assertEquals(2, audit(user, id).get("level").getAsInt());
    }

    // ---- the rules the flows rest on ----

    @Test
    public void theFormsSendNothingIncompleteAndARefusedApplicationOpensItsFormAgain() throws Exception {
        User user = AppRun.signIn("13800600006");
        String refused = apply(user, "truck/audit/driver", "name=赵六&ID=330102199303034567&license=" + AppRun.backend()
                + "static/l_400x300.png&permit=" + AppRun.backend() + "static/p_400x300.png");
        // Refused through the admin call with a percent-encoded reason.
        assertEquals(200, admin("audit/" + refused + "/refuse?reason=%E7%85%A7%E7%89%87%E4%B8%8D%E6%B8%85%E6%99%B0"));

        IdentityAuthFragment hub = hub();
        // A refused application reads 已拒绝, and tapping it opens the driver form again rather than
        // the record.
        assertEquals("已拒绝", pure(hub.driverTv));
        hub.driverTv.performClick();
        Intent formScreen = AppRun.waitStarted();
        assertEquals("/user/driver_auth", route(formScreen));
        DriverAuthFragment driver = open(formScreen);
        AppRun.waitFor(() -> driver.recyclerView.getChildCount() == 5);
        // Sending an empty form stops at the name. With name and ID typed, it stops at the license
        // photos, and the backend still holds only the refused application.
        driver.getActivity().findViewById(R.id.publishBt).performClick();
        AppRun.waitFor(() -> "请输入姓名".equals(AppRun.toast()));
        type(driver.recyclerView, 0, "赵六");
        type(driver.recyclerView, 1, "330102199303034567");
        driver.getActivity().findViewById(R.id.publishBt).performClick();
        AppRun.waitFor(() -> "请上传驾驶证正副本".equals(AppRun.toast()));
        assertEquals(1, audits(user, "D").size());

        hub.agentTv.performClick();
        AgentAuthFragment agent = open(AppRun.waitStarted());
        AppRun.waitFor(() -> agent.recyclerView.getChildCount() == 6);
        type(agent.recyclerView, 0, "赵六");
        type(agent.recyclerView, 1, "330102199303034567");
        type(agent.recyclerView, 2, "13900002222");
        // With name, ID and phone typed but no station, the agent form stops at the station and
        // nothing reaches the backend.
        agent.getActivity().findViewById(R.id.publishBt).performClick();
        AppRun.waitFor(() -> "请选择服务检查站".equals(AppRun.toast()));
        assertEquals(0, audits(user, "A").size());
    }

    @Test
    public void theAgentsRefundAsksFirstAndAnUnpaidDepositCannotBeRefunded() throws Exception {
        User user = AppRun.signIn("13800600007");
        String id = applyAsAgent(user);
        // Paid by Alipay, marked paid and approved, so the record starts with paid_deposit 1.
        AppRun.post("truck/audit/pay", "audit_id=" + id + "&pay_type=A", user.token);
        assertEquals(200, admin("pay/" + id));
        assertEquals(200, admin("audit/" + id + "/approve"));
        IdentityAuthFragment hub = hub();
        hub.agentTv.performClick();
        AuthInfoAgentFragment record = open(AppRun.waitStarted());
        AppRun.waitFor(() -> record.authInfo != null);

        // The agent refund asks first. The negative button leaves paid_deposit at 1, checked after
        // idling the looper.
        record.withdrawTv.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, audit(user, id).get("paid_deposit").getAsInt());
        // Confirming refunds: paid_deposit drops to 0 and the status becomes B.
        record.withdrawTv.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> "提交成功".equals(AppRun.toast()));
        JsonObject refunded = audit(user, id);
        assertEquals(0, refunded.get("paid_deposit").getAsInt());
        assertEquals("B", refunded.get("status").getAsString());

        // A second confirmed refund, with nothing paid, is refused with the unpaid-deposit toast.
        record.withdrawTv.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> "未缴纳押金".equals(AppRun.toast()));
    }
}
