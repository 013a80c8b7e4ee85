/*
 * Robolectric tests of the signed-in user's messages, feedback and complaints, and delivery
 * addresses, each driving the screens and then checking the server. Messages are produced by
 * posting a driver verification and deciding it with a GET /admin/audit call, which makes the
 * server write the user a message. admin(...) also reads back stored feedback. tap idles the main
 * looper before clicking. longPress holds past the long-press time. turn drags a wheel by a row
 * height derived from the wheel's text metrics. Address tests wait for the city list to be cached
 * before opening the area wheels.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.galvafen.cheguanjia.AppRun;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.multitype.model.Address;
import com.galvafen.cheguanjia.multitype.model.Message;
import com.galvafen.cheguanjia.ui.fragment.UserCenterFragment;
import com.galvafen.cheguanjia.utils.LoadMoreAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miviro.base.RouteActivity;
import com.miviro.base.store.StringPreferenceLoader;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.widget.CenterToolbar;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.ui.AlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in user's own records: messages, feedback and complaints, delivery addresses. */
@RunWith(RobolectricTestRunner.class)
public class UserRecordsTest {

    @Before
    public void setUp() {
        // Runs before each test, so the backend URL used by admin() and the posts is in place.
        AppRun.backend();
    }

    // ---- the app's screens as a person works them ----

    /** The app's start (the location it asks for is refused); its Me tab. */
    private static UserCenterFragment startedMeTab() {
        // Each call opens the main screen again, so every fromMeTab navigation starts from a fresh
        // main activity.
        return AppRun.shown(AppRun.openMain(), UserCenterFragment.class);
    }

    /** Taps the Me tab's view with that id and follows the app to the screen it opens. */
    private static Intent fromMeTab(int id, String route) {
        startedMeTab().getView().findViewById(id).performClick();
        // waitStarted yields the intent the tap started; its route extra must be the expected one.
        Intent open = AppRun.waitStarted();
        assertEquals(route, open.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        return open;
    }

    /** Fails if the app starts a screen within a second (navigation to a /user route is asynchronous). */
    private static void assertNoScreenOpens(String why) throws InterruptedException {
        // Polls every 20 ms for one wall-clock second; any started intent fails at once with the
        // given reason.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            assertNull(why, AppRun.nextStarted());
            Thread.sleep(20);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T fragment(Activity screen) {
        // Unchecked cast to the caller's type; a mismatch surfaces as a ClassCastException where
        // the result is assigned.
        return (T) ((RouteActivity) screen).mFragment.get();
    }

    private static RecyclerView rows(Fragment screen) {
        return screen.getView().findViewById(R.id.recyclerView);
    }

    /**
     * Taps the view once the main looper has caught up, as a person's next tap comes: ButterKnife's
     * click listeners drop a tap that comes before the previous tap's re-enabling has run.
     */
    private static void tap(View view) {
        shadowOf(getMainLooper()).idle();
        view.performClick();
    }

    /** Presses the view, holds it past the long-press time and lets go, as a finger does. */
    private static void longPress(View view) {
        // DOWN and UP share the down time t, so they form one gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advances the looper clock by one second, longer than the platform's long-press timeout,
        // so the long-press callback runs before the UP.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Drags the wheel up by rows rows (past its end when rows is large) and lets go slowly, so it
     * comes to rest there. A row is the wheel's 18sp text line plus 12dp, as the wheel draws it.
     */
    private static void turn(WheelPicker wheel, int rows) {
        DisplayMetrics metrics = wheel.getResources().getDisplayMetrics();
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, metrics));
        Paint.FontMetrics font = paint.getFontMetrics();
        // Row height is ceil(max(line height, text size)) plus 12dp rounded; for example, with a
        // 21.1 px line height at density 1, row = 22 + 12 = 34 px.
        int row = (int) Math.ceil(Math.max(font.descent - font.ascent, paint.getTextSize()))
                + Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, metrics));
        // Clamped to the last index, so a large rows value ends on the wheel's last entry; for a
        // negative rows the drag goes downward.
        int target = Math.min(wheel.getData().size() - 1, wheel.getCurrentItemPosition() + rows);
        float top = 50;
        // With rows = 2 and row = 34, the finger moves from y = 50 to y = 50 - 68 = -18.
        float end = top - (float) row * rows;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, top, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, end, 0));
        // The finger rests at the end point for the last 10 ms before UP, so the release velocity
        // is near zero and the wheel does not fling past the target.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 990, MotionEvent.ACTION_MOVE, 10, end, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, end, 0));
        AppRun.waitFor(() -> wheel.getCurrentItemPosition() == target);
    }

    private static String shown(WheelPicker wheel) {
        // Whatever toString gives for the data entry at the wheel's current position.
        return wheel.getData().get(wheel.getCurrentItemPosition()).toString();
    }

    /** The view under root whose text is exactly text. */
    private static View withText(View root, String text) {
        // contentEquals compares against any CharSequence, so styled text matches too; the search
        // is depth-first and returns the first match in child order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String toastAfter(View button) {
        // Resetting first keeps an earlier toast from being taken for this tap's answer.
        ShadowToast.reset();
        tap(button);
        AppRun.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    // ---- what the server holds, and its back office ----

    /** A back-office step: GET /admin/<path> on the backend; its answer. */
    private static String admin(String path) throws IOException {
        // backend() is used as a base URL that "admin/" is appended to.
        HttpURLConnection connection = (HttpURLConnection) new URL(AppRun.backend() + "admin/" + path).openConnection();
        try (InputStreamReader body = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            StringBuilder text = new StringBuilder();
            // Reads one char at a time through a UTF-8 reader until end of stream.
            for (int c = body.read(); c >= 0; c = body.read()) {
                text.append((char) c);
            }
            // The status is checked after reading so the body becomes the failure message; a
            // status of 400 or above already throws from getInputStream.
            assertEquals(text.toString(), 200, connection.getResponseCode());
            return text.toString();
        }
    }

    /** A driver verification the back office decides: the server writes the user a message about it. */
    private static void decidedDriverAudit(User user, String decision) throws IOException {
        // The licence picture URL is URL-encoded because it is sent as a form value, for both the
        // license and permit fields.
        String picture = URLEncoder.encode(AppRun.backend() + "static/licence.png", "UTF-8");
        JsonObject sent = AppRun.post("truck/audit/driver",
                "name=张三&ID=110101199003074512&license=" + picture + "&permit=" + picture, user.token);
        // A code of 0 is required before the back office is asked to decide the audit.
        assertEquals(sent.toString(), 0, sent.get("code").getAsInt());
        // decision is appended after the audit id and may carry a query string, as in
        // refuse?reason=.
        admin("audit/" + sent.getAsJsonObject("data").get("id").getAsString() + "/" + decision);
    }

    private static JsonArray messagesAtServer(User user) {
        return AppRun.post("truck/notifyList", "", user.token).getAsJsonObject("data").getAsJsonArray("list");
    }

    private static String newestMessage(User user) {
        // Takes the list's first entry; the tests treat that as the message written last.
        return messagesAtServer(user).get(0).getAsJsonObject().get("id").getAsString();
    }

    private static boolean readAtServer(User user, String id) {
        for (JsonElement m : messagesAtServer(user)) {
            if (m.getAsJsonObject().get("id").getAsString().equals(id)) {
                // read == 1 counts as read; an id missing from the list throws an AssertionError.
                return m.getAsJsonObject().get("read").getAsInt() == 1;
            }
        }
        throw new AssertionError("no message " + id);
    }

    /** The user's feedback and complaints as the back office sees them. */
    private static JsonArray feedbackAtServer(User user) throws IOException {
        return new JsonParser().parse(admin("feedback/" + user.getId())).getAsJsonArray();
    }

    private static JsonArray addressesAtServer(User user) {
        // Unlike the message list, the addresses are the data array itself.
        return AppRun.post("truck/addressList", "", user.token).getAsJsonArray("data");
    }

    // ---- messages ----

    /** The message list, opened as the Me tab's message icon opens it, with the messages shown. */
    private static RecyclerView messageList(int shown) throws Exception {
        RecyclerView rows = rows(fragment(AppRun.launch(fromMeTab(R.id.msgIv, "/user/message")).get()));
        // Waits for an exact row count, so the list must show exactly the number of messages
        // given.
        AppRun.waitFor(() -> rows.getChildCount() == shown);
        return rows;
    }

    private static boolean dotShown(View row) {
        // An unread row is one whose dot ImageView has a drawable.
        return ((ImageView) row.findViewById(R.id.imageView)).getDrawable() != null;
    }

    private static void confirmDelete(View row) throws InterruptedException {
        longPress(row);
        // The long press must open only the dialog, found by its exact question text; the 确认
        // button confirms.
        assertNoScreenOpens("a long press opens no other screen");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(dialog, "是否删除此条消息？"));
        withText(dialog, "确认").performClick();
    }

    @Test
    public void aMessageFromTheServerIsShownOpenedMarkedReadAndDeleted() throws Exception {
        User user = AppRun.signIn("13801600001");
        decidedDriverAudit(user, "refuse");
        String refusedId = newestMessage(user);
        decidedDriverAudit(user, "approve");
        // The approved decision comes second, so it is the newest message and the list's first
        // row.
        String approvedId = newestMessage(user);

        RecyclerView rows = messageList(2);
        View approved = rows.getChildAt(0);
        assertEquals("认证审核通过", ((TextView) approved.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("您提交的司机认证已审核通过。", ((TextView) approved.findViewById(R.id.contentTv)).getText().toString());
        assertTrue(dotShown(approved) && dotShown(rows.getChildAt(1)));

        approved.performClick();
        Intent open = AppRun.waitStarted();
        assertEquals("/user/messageDetail " + approvedId, open.getStringExtra(RouteUtils.FRAGMENT_ROUTE) + " " + open.getStringExtra("id"));
        Activity detail = AppRun.launch(open).get();
        AppRun.waitFor(() -> "认证审核通过".contentEquals(((TextView) detail.findViewById(R.id.typeTv)).getText()));
        assertEquals("您提交的司机认证已审核通过。", ((TextView) detail.findViewById(R.id.contentTv)).getText().toString());
        // Opening the detail marks only that message read at the server and clears its dot; the
        // other message stays unread.
        AppRun.waitFor(() -> readAtServer(user, approvedId));
        assertTrue(!dotShown(approved) && !readAtServer(user, refusedId));

        // The toolbar's 标记全部已读 text marks the remaining message read, both at the server and in
        // the list.
        withText(rows.getRootView().findViewById(R.id.toolbar), "标记全部已读").performClick();
        AppRun.waitFor(() -> readAtServer(user, refusedId));
        AppRun.waitFor(() -> !dotShown(rows.getChildAt(1)));

        // Deletes the second row, the refused message, leaving the approved one as the only
        // message at the server.
        confirmDelete(rows.getChildAt(1));
        AppRun.waitFor(() -> messagesAtServer(user).size() == 1);
        AppRun.waitFor(() -> rows.getChildCount() == 1);
        assertEquals(approvedId, newestMessage(user));
    }

    @Test
    public void markingAllReadReadsOnlyTheMessagesShownNotOneThatCameLater() throws Exception {
        User user = AppRun.signIn("13801600002");
        decidedDriverAudit(user, "refuse");
        String shownId = newestMessage(user);
        RecyclerView rows = messageList(1);

        // The second message is written after the list has loaded, so the list does not show it.
        decidedDriverAudit(user, "approve");
        String laterId = newestMessage(user);
        withText(rows.getRootView().findViewById(R.id.toolbar), "标记全部已读").performClick();
        AppRun.waitFor(() -> readAtServer(user, shownId));
        // The later message stays unread after marking all read.
        assertFalse(readAtServer(user, laterId));
    }

    @Test
    public void aMessageAlreadyGoneShowsTheServersAnswerAndStaysInTheList() throws Exception {
        User user = AppRun.signIn("13801600003");
        decidedDriverAudit(user, "refuse");
        String id = newestMessage(user);
        RecyclerView rows = messageList(1);
        // Deletes the message at the server behind the list's back.
        AppRun.post("truck/deleteNotify", "id=" + id, user.token);

        ShadowToast.reset();
        confirmDelete(rows.getChildAt(0));
        AppRun.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("消息不存在", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // The delete is refused with the server's 消息不存在 toast and the row is kept.
        assertEquals(1, rows.getChildCount());

        rows.getChildAt(0).performClick();
        Intent open = AppRun.waitStarted();
        ShadowToast.reset();
        Activity detail = AppRun.launch(open).get();
        AppRun.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("消息不存在", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // The detail shows the same toast and leaves its type text empty.
        assertEquals("", ((TextView) detail.findViewById(R.id.typeTv)).getText().toString());
    }

    @Test
    public void scrollingToTheEndOfAFullPageOfMessagesLoadsTheNextPage() throws Exception {
        User user = AppRun.signIn("13801600004");
        Set<String> written = new HashSet<>();
        for (int i = 1; i <= 21; i++) {
            // Each reason differs by its number, so all 21 message texts are distinct.
            String reason = "第" + i + "份资料不清晰";
            decidedDriverAudit(user, "refuse?reason=" + URLEncoder.encode(reason, "UTF-8"));
            written.add("您提交的司机认证未通过审核，原因：" + reason + "。您可以修改资料后重新提交。");
        }

        RecyclerView rows = rows(fragment(AppRun.launch(fromMeTab(R.id.msgIv, "/user/message")).get()));
        LoadMoreAdapter adapter = (LoadMoreAdapter) rows.getAdapter();
        // Waits for a first page of at least 20 items before scrolling to the list's end to
        // trigger the next load.
        AppRun.waitFor(() -> adapter.getItemCount() >= 20);
        rows.scrollBy(0, 100_000);
        List<String> shown = new ArrayList<>();
        AppRun.waitFor(() -> {
            shown.clear();
            // Only Message items are collected, skipping any other item types the adapter holds.
            adapter.getItems().stream().filter(item -> item instanceof Message).forEach(item -> shown.add(((Message) item).content));
            return shown.size() >= 21;
        });
        assertEquals(shown.toString(), written, new HashSet<>(shown));
        // The set check catches missing texts and the count of 21 catches duplicates, since the
        // wait ends at 21 or more.
        assertEquals(21, shown.size());
    }

    // ---- feedback and complaints ----

    @Test
    public void feedbackWithAPhotoReachesTheServer() throws Exception {
        User user = AppRun.signIn("13801600010");
        FeedbackFragment feedback = fragment(AppRun.launch(fromMeTab(R.id.feedbackTv, "/user/feedback")).get());
        feedback.editText.setText("违章查询结果更新太慢");

        RecyclerView photos = feedback.uploadView.findViewById(R.id.recyclerView);
        // Before any photo, the grid holds a single child, its add cell.
        AppRun.waitFor(() -> photos.getChildCount() == 1);
        photos.getChildAt(0).findViewById(R.id.contentIv).performClick();
        Intent album = AppRun.waitStarted();
        assertTrue(album.toString(), album.getComponent().getClassName().endsWith("AlbumActivity"));
        File picture = new File(feedback.getActivity().getCacheDir(), "feedback.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumFile picked = new AlbumFile();
        picked.setPath(picture.getPath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        // The album screen is never run; its static result callback is called directly with the
        // file, as a pick would.
        AlbumActivity.sResult.onAction(0, result);
        // Waits until the picture list holds a backend URL, meaning the upload finished, and the
        // grid shows the photo plus its add cell.
        AppRun.waitFor(() -> feedback.uploadView.getPictures().startsWith("[\"" + AppRun.backend()));
        AppRun.waitFor(() -> photos.getChildCount() == 2);
        String photo = new JsonParser().parse(feedback.uploadView.getPictures()).getAsJsonArray().get(0).getAsString();

        assertEquals("提交成功", toastAfter(feedback.getActivity().findViewById(R.id.sendBt)));
        assertTrue(feedback.getActivity().isFinishing());
        JsonArray stored = feedbackAtServer(user);
        assertEquals(1, stored.size());
        JsonObject sent = stored.get(0).getAsJsonObject();
        // The three stored fields are joined with spaces so one assertion shows all of them on
        // failure.
        assertEquals("A 1 违章查询结果更新太慢", sent.get("type").getAsString() + " " + sent.get("report_type").getAsString()
                + " " + sent.get("content").getAsString());
        assertEquals("[\"" + photo + "\"]", sent.getAsJsonArray("pics").toString());
    }

    @Test
    public void feedbackNeedsTextTheAppChecksEmptyTextAndTheServerBlankText() throws Exception {
        User user = AppRun.signIn("13801600011");
        FeedbackFragment feedback = fragment(AppRun.launch(fromMeTab(R.id.feedbackTv, "/user/feedback")).get());
        View send = feedback.getActivity().findViewById(R.id.sendBt);

        // With no text, the toast comes from the app's own check.
        assertEquals("请输入内容", toastAfter(send));
        feedback.editText.setText("   ");
        // Three spaces pass the empty check; the test name puts the blank-text refusal at the
        // server, and nothing is stored.
        assertEquals("请输入反馈内容", toastAfter(send));
        assertFalse(feedback.getActivity().isFinishing());
        assertEquals(0, feedbackAtServer(user).size());
    }

    @Test
    public void aComplaintAboutACompanyReachesTheServer() throws Exception {
        User user = AppRun.signIn("13801600030");
        JsonObject company = AppRun.post("truck/companyDistance", "citycode=0571&page=1&pageSize=10", null)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        // Opens the first company the list request returns; its toolbar's right icon starts the
        // complaint screen with the type 公司.
        Activity detail = AppRun.launch(AppRun.screen("/pub/companyDetail").putExtra("id", company.get("id").getAsString())).get();
        ((CenterToolbar) detail.findViewById(R.id.toolbar)).rightIv.performClick();
        Intent open = AppRun.waitStarted();
        assertEquals("/user/complain 公司", open.getStringExtra(RouteUtils.FRAGMENT_ROUTE) + " " + open.getStringExtra("type"));

        ComplainFragment complaint = fragment(AppRun.launch(open).get());
        complaint.editText.setText("收了挂靠费一直不办手续");
        assertEquals("提交成功", toastAfter(complaint.getActivity().findViewById(R.id.sendBt)));
        assertTrue(complaint.getActivity().isFinishing());
        JsonObject sent = feedbackAtServer(user).get(0).getAsJsonObject();
        assertEquals("B 1 收了挂靠费一直不办手续", sent.get("type").getAsString() + " " + sent.get("report_type").getAsString()
                + " " + sent.get("content").getAsString());
    }

    @Test
    public void theKindPickedOnTheWheelIsSentAndTextIsRequired() throws Exception {
        User user = AppRun.signIn("13801600031");
        ComplainFragment complaint = fragment(AppRun.launch(AppRun.screen("/user/complain").putExtra("type", "二手车")).get());
        // The complaint kind starts at "0" even when a type extra is given.
        assertEquals("0", complaint.type);
        View send = complaint.getActivity().findViewById(R.id.sendBt);
        assertEquals("请输入内容", toastAfter(send));

        tap(complaint.typeTv);
        Dialog kinds = ShadowDialog.getLatestDialog();
        // Starting at position 0, a two-row turn targets position 2, which the confirmed type then
        // reads as "2".
        turn(kinds.findViewById(R.id.wheelPicker), 2);
        tap(kinds.findViewById(R.id.sureTv));
        assertEquals("2", complaint.type);
        complaint.editText.setText("代办商收钱不办事");
        assertEquals("提交成功", toastAfter(send));
        JsonArray stored = feedbackAtServer(user);
        assertEquals(1, stored.size());
        assertEquals("2", stored.get(0).getAsJsonObject().get("report_type").getAsString());
    }

    // ---- addresses ----

    /** Waits for the start-up sync to cache the city list, which the address wheels read. */
    private static void citiesCached() {
        StringPreferenceLoader cities = new StringPreferenceLoader(RuntimeEnvironment.getApplication(), "city");
        // Polls the cached "city" string until it is non-empty.
        AppRun.waitFor(() -> !cities.load().isEmpty());
    }

    private static EditAddressFragment editor(Intent open) throws Exception {
        assertEquals("/user/edit_address", open.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        EditAddressFragment editor = fragment(AppRun.launch(open).get());
        // The form is ready once its four rows exist: the area row at 0 and the three inputs.
        AppRun.waitFor(() -> rows(editor).getChildCount() == 4);
        return editor;
    }

    /** The form's input at row; rows 1–3 are the detail, contact and phone inputs. */
    private static EditText input(EditAddressFragment editor, int row) {
        return rows(editor).getChildAt(row).findViewById(R.id.editText);
    }

    private static TextView area(EditAddressFragment editor) {
        return rows(editor).getChildAt(0).findViewById(R.id.valueTv);
    }

    /** Taps the area row and takes its wheels as they stand. */
    private static void chooseArea(EditAddressFragment editor) {
        rows(editor).getChildAt(0).performClick();
        // Confirms without turning, so the wheels' current entries are taken; in the add test that
        // gives 北京市.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTv));
    }

    private static void submit(EditAddressFragment editor) {
        tap(editor.submitBt);
        // Waits for the form's activity to finish, which happens only after a successful save.
        AppRun.waitFor(() -> editor.getActivity().isFinishing());
    }

    private static String nameShown(RecyclerView rows) {
        return ((TextView) rows.getChildAt(0).findViewById(R.id.nameTv)).getText().toString();
    }

    @Test
    public void anAddressIsAddedEditedPickedAndDeleted() throws Exception {
        User user = AppRun.signIn("13801600020");
        ActivityController<Activity> managerRun = AppRun.launch(fromMeTab(R.id.addressTv, "/user/addressManager"));
        citiesCached();
        RecyclerView rows = rows(fragment(managerRun.get()));

        ((CenterToolbar) managerRun.get().findViewById(R.id.toolbar)).rightIv.performClick();
        Intent add = AppRun.waitStarted();
        // The default passed is true, so the assertion requires the add intent to carry edit =
        // false.
        assertFalse(add.getBooleanExtra("edit", true));
        // The manager is paused while the editor runs and resumed afterwards, as leaving it and
        // coming back would do; after resume its list is expected to show the change.
        managerRun.pause();
        EditAddressFragment adding = editor(add);
        chooseArea(adding);
        assertEquals("北京市", area(adding).getText().toString());
        input(adding, 1).setText("建国路88号");
        input(adding, 2).setText("李四");
        input(adding, 3).setText("13801600099");
        submit(adding);
        JsonObject added = addressesAtServer(user).get(0).getAsJsonObject();
        assertEquals("202 010 建国路88号 李四 13801600099", added.get("area_id").getAsString() + " " + added.get("citycode").getAsString()
                + " " + added.get("address").getAsString() + " " + added.get("contact").getAsString() + " " + added.get("phone").getAsString());
        managerRun.resume();
        AppRun.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("李四", nameShown(rows));

        rows.getChildAt(0).performClick();
        Intent edit = AppRun.waitStarted();
        // The edit intent carries the stored address as a Parcelable Address with the server's id.
        assertEquals(added.get("id").getAsString(), ((Address) edit.getParcelableExtra("data")).id);
        managerRun.pause();
        EditAddressFragment editing = editor(edit);
        assertEquals("北京市 建国路88号", area(editing).getText() + " " + input(editing, 1).getText());
        input(editing, 1).setText("建国路99号");
        input(editing, 2).setText("王五");
        submit(editing);
        JsonObject edited = addressesAtServer(user).get(0).getAsJsonObject();
        assertEquals("202 建国路99号 王五", edited.get("area_id").getAsString() + " " + edited.get("address").getAsString()
                + " " + edited.get("contact").getAsString());
        managerRun.resume();
        AppRun.waitFor(() -> "王五".equals(nameShown(rows)));

        // select_mode is passed as the string "true"; in that mode tapping a row ends the screen
        // with RESULT_OK and the chosen address.
        Activity picker = AppRun.launch(AppRun.screen("/user/addressManager").putExtra("select_mode", "true")).get();
        RecyclerView choices = rows(fragment(picker));
        AppRun.waitFor(() -> choices.getChildCount() == 1);
        choices.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Address picked = shadowOf(picker).getResultIntent().getParcelableExtra("data");
        assertEquals(added.get("id").getAsString() + " 王五", picked.id + " " + picked.contact);

        longPress(rows.getChildAt(0));
        assertNoScreenOpens("a long press opens no edit screen");
        // The long press opens an AlertDialog whose positive button deletes the address at the
        // server and removes its row.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.waitFor(() -> addressesAtServer(user).size() == 0);
        AppRun.waitFor(() -> rows.getChildCount() == 0);
    }

    @Test
    public void theFormStopsAtTheFirstEmptyFieldAndKeepsWhatTheServerRefuses() throws Exception {
        User user = AppRun.signIn("13801600021");
        startedMeTab();
        citiesCached();
        EditAddressFragment editor = editor(AppRun.screen("/user/edit_address").putExtra("edit", false));

        // The toast points to the area row, the first empty field, before any input is checked.
        assertEquals("请选择", toastAfter(editor.submitBt));
        chooseArea(editor);
        input(editor, 1).setText("人民路1号");
        assertEquals("请输入联系人姓名", toastAfter(editor.submitBt));
        input(editor, 2).setText("赵六");
        // A five-digit phone gets the phone-format toast; the form stays open and nothing is
        // stored.
        input(editor, 3).setText("12345");
        assertEquals("请输入正确的手机号", toastAfter(editor.submitBt));
        assertFalse(editor.getActivity().isFinishing());
        assertEquals(0, addressesAtServer(user).size());
    }

    @Test
    public void theWheelsFollowTheFirstWheelAndTheCityShownOnThemIsSaved() throws Exception {
        User user = AppRun.signIn("13801600022");
        startedMeTab();
        citiesCached();
        EditAddressFragment editor = editor(AppRun.screen("/user/edit_address").putExtra("edit", false));
        rows(editor).getChildAt(0).performClick();
        Dialog wheels = ShadowDialog.getLatestDialog();
        WheelPicker provinces = wheels.findViewById(R.id.picker1);
        WheelPicker cities = wheels.findViewById(R.id.picker2);
        // Only two wheels are used here; the third is hidden.
        assertEquals(View.GONE, wheels.findViewById(R.id.picker3).getVisibility());

        // A 1000-row turn is clamped to the province wheel's last entry, and the city wheel's data
        // is replaced with that entry's cities.
        turn(provinces, 1000);
        assertEquals("成都市 [武侯区, 双流区]", shown(provinces) + " " + cities.getData());
        // Turning by 4 minus the current position lands on position 4; from a last index of 6 that
        // is -2 rows, a downward drag.
        turn(provinces, 4 - provinces.getCurrentItemPosition());
        assertEquals("广东省 [广州市, 深圳市]", shown(provinces) + " " + cities.getData());
        // One row down the city wheel picks its second city, and that city is what the area row
        // shows and what is saved.
        turn(cities, 1);
        tap(wheels.findViewById(R.id.sureTv));
        assertEquals("深圳市", area(editor).getText().toString());

        input(editor, 1).setText("科技园南区");
        input(editor, 2).setText("孙七");
        input(editor, 3).setText("13801600098");
        submit(editor);
        JsonObject stored = addressesAtServer(user).get(0).getAsJsonObject();
        assertEquals("215 0755", stored.get("area_id").getAsString() + " " + stored.get("citycode").getAsString());
    }
}
