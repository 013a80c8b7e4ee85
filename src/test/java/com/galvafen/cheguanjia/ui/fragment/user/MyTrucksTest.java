/*
 * End-to-end Robolectric tests of the user's trucks: adding one by hand or from a read licence,
 * editing, deleting, and the violation and detail screens, each driven through the app's screens
 * and checked against what the server returns. Each test signs in its own phone number, may seed
 * trucks and violations through server calls, then opens screens through AppRun and taps views
 * found by id, row label or text. The fields mainController and main are set by openMain, so
 * homeStrip, myServicesStrip, tab and backToMain need openMain called earlier in the same test.
 * Most checks wait on a condition through AppRun.waitFor, and every tap first idles the main
 * looper.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galvafen.cheguanjia.AppRun;
import com.galvafen.cheguanjia.MainActivity;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.ui.fragment.HomeFragment;
import com.galvafen.cheguanjia.ui.fragment.MyServiceFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.miviro.base.RouteActivity;
import com.miviro.base.utils.RouteUtils;
import com.yanzhenjie.album.AlbumFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.function.Supplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs the app's activities and fragments inside the JVM, so screens are built with
 * ActivityController and the main looper is moved forward by hand with idleFor.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTrucksTest {
    /**
     * Kept so backToMain can pause and resume the main screen, which is what makes its tabs
     * reload.
     */
    private ActivityController<MainActivity> mainController;
    /**
     * The activity of mainController; tab and the strip helpers look up fragments in it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Called before each test; the same call's result is also the prefix that recordViolation
        // builds its admin URL from.
        AppRun.backend();
    }

    /** Opens the main screen; the location permission it asks for is refused a moment later. */
    private void openMain() {
        // setup() takes the activity through create, start and resume, so its tabs exist before
        // any lookup.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        // The answer below needs the request's code and permission list, so the test waits until
        // the screen has actually asked.
        AppRun.waitFor(() -> shadowOf(main).getLastRequestedPermission() != null);
        // the home tab's resume refresh (200 ms) runs first, before there is a strip it could rebuild under a tap
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Feeds the refusal back with the request's own code and permissions, as the system would
        // after the user denies it.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
    }

    /** Closes a finished screen as a phone does: it is destroyed and the main screen resumes (the home tab reloads its strip). */
    private void backToMain(ActivityController<Activity> screen) {
        // A finishing screen goes through pause, stop and destroy in that order; only after that
        // is the main screen paused and resumed, as on a phone.
        screen.pause().stop().destroy();
        mainController.pause().resume();
    }

    private <T extends Fragment> T tab(Class<T> type) {
        // The return type follows the class passed in, so callers get HomeFragment or
        // MyServiceFragment without a cast.
        return AppRun.shown(main, type);
    }

    /** The home tab's vehicle strip (the feed's third module) as it is laid out now. */
    private RecyclerView homeStrip() {
        // The feed is a RecyclerView of modules; adapter position 2 is the third one.
        RecyclerView feed = tab(HomeFragment.class).getView().findViewById(R.id.recyclerView);
        // A holder exists only once the feed has bound that position, so the lookup waits before
        // reading it again.
        AppRun.waitFor(() -> feed.findViewHolderForAdapterPosition(2) != null);
        // The strip is the holder's item view itself, hence the cast; it is looked up again on
        // each call, so after a reload callers get the current strip.
        return (RecyclerView) feed.findViewHolderForAdapterPosition(2).itemView;
    }

    private RecyclerView myServicesStrip() {
        // Unlike homeStrip this does not wait, so it is passed to card, which retries until the
        // card is shown.
        return tab(MyServiceFragment.class).getView().findViewById(R.id.recyclerView);
    }

    /** The card of the strip that shows this plate, once it is shown. */
    private static View card(Supplier<RecyclerView> strip, String plate) {
        // A one-slot array lets the lambda keep the card it found, since a lambda may only capture
        // effectively final locals.
        View[] card = new View[1];
        // strip.get() is called on each try, so a strip rebuilt by a reload is searched fresh
        // rather than an old one.
        AppRun.waitFor(() -> (card[0] = cardOf(strip.get(), plate)) != null);
        return card[0];
    }

    private static View cardOf(RecyclerView strip, String plate) {
        // Only laid-out children are scanned, so a card outside the shown part of the strip is not
        // found and null is returned.
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView number = strip.getChildAt(i).findViewById(R.id.cardNumTv);
            // A cardNumTv that exists but is not VISIBLE does not count; contentEquals compares
            // the shown text exactly.
            if (number != null && number.getVisibility() == View.VISIBLE && plate.contentEquals(number.getText())) {
                return strip.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        // The id must name a TextView or a subclass such as EditText; an id not under the view
        // makes getText throw a NullPointerException.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps a view once what it is on has been drawn (a tap lands on a drawn screen). */
    private static void tap(View view) {
        // Letting 100 ms pass on the main looper first runs work queued before the tap, such as
        // layout passes; performClick then calls the click listener directly, without touch
        // events.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        view.performClick();
    }

    /** The view under root showing exactly this text. */
    private static View withText(View root, String text) {
        // Depth first: root is checked before its children, and the first match in child order
        // wins.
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
        // Null when nothing matches; passing that to tap fails with a NullPointerException.
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T fragment(Activity screen) {
        // The routed screens are RouteActivity instances holding the routed fragment; the cast to
        // T is unchecked, so a wrong type only fails with ClassCastException where the caller uses
        // the result.
        return (T) ((RouteActivity) screen).getCurrentFragment();
    }

    /** The row of a form list with this label. */
    private static View row(RecyclerView form, String label) {
        for (int i = 0; i < form.getChildCount(); i++) {
            View row = form.getChildAt(i);
            // Every laid-out row is read through itemNameTv; a row without one throws rather than
            // being skipped.
            if (label.contentEquals(((TextView) row.findViewById(R.id.itemNameTv)).getText())) {
                return row;
            }
        }
        // Unlike cardOf, a missing label fails the test at once with the label in the message.
        throw new AssertionError(label + " is not shown");
    }

    private static void type(RecyclerView form, String label, String text) {
        ((EditText) row(form, label).findViewById(R.id.editText)).setText(text);
    }

    /** The user's truck with this plate as the server holds it, or null. */
    private static JsonObject truck(String token, String plate) {
        // Lists all the user's trucks under this token and compares plate_number exactly; the
        // first truck with that plate is returned.
        for (JsonElement t : AppRun.post("truck/truckList", "", token).getAsJsonArray("data")) {
            if (plate.equals(t.getAsJsonObject().get("plate_number").getAsString())) {
                return t.getAsJsonObject();
            }
        }
        // Null means the server holds no truck with that plate, which the delete test asserts.
        return null;
    }

    /** Records a violation on the truck, as the violation service would report it (admin call). */
    private static void recordViolation(String truckId, String act, String area, String date, int fen, int money) throws Exception {
        // The truck id goes in the path and the rest in the query; act, area and date are
        // URL-encoded as UTF-8 because they hold Chinese text, spaces and colons, while the two
        // ints are appended as they are.
        HttpURLConnection connection = (HttpURLConnection) new URL(AppRun.backend() + "admin/violation/" + truckId
                + "?act=" + URLEncoder.encode(act, "UTF-8") + "&area=" + URLEncoder.encode(area, "UTF-8")
                + "&date=" + URLEncoder.encode(date, "UTF-8") + "&fen=" + fen + "&money=" + money).openConnection();
        // getResponseCode sends the GET request; any status but 200 fails the test here.
        assertEquals(200, connection.getResponseCode());
    }

    private static int messages(String token) {
        // Counts the entries of data.list; a response without data or list throws instead of
        // giving 0.
        return AppRun.post("truck/notifyList", "", token).getAsJsonObject("data").getAsJsonArray("list").size();
    }

    @Test
    public void aTruckAddedByHandFromTheHomeStripIsStoredAndShownOnTheStrips() throws Exception {
        User user = AppRun.signIn("13800700001");
        openMain();
        RecyclerView strip = homeStrip();
        // The first card shows defaultBg while the user has no trucks; tapping it opens the add
        // route.
        AppRun.waitFor(() -> strip.getChildCount() > 0 && strip.getChildAt(0).findViewById(R.id.defaultBg).getVisibility() == View.VISIBLE);
        tap(strip.getChildAt(0));
        // The tap only starts an intent; the screen is created when launch is called on it.
        Intent add = AppRun.waitStarted();
        assertEquals("/user/add_car_plate", add.getStringExtra(RouteUtils.FRAGMENT_ROUTE));

        // The licence photo: the picker is started, and the picked file handed over as its result would.
        Activity addScreen = AppRun.launch(add).get();
        tap(addScreen.findViewById(R.id.uploadIv));
        // The tap on uploadIv opens a dialog, and its publishBt is what starts the album picker
        // checked next.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.publishBt));
        Intent album = AppRun.waitStarted();
        assertTrue(album.toString(), album.getComponent().getClassName().endsWith("AlbumActivity"));
        File picture = new File(addScreen.getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40x40 blank PNG in the cache directory gives upload a real file to send.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumFile picked = new AlbumFile();
        picked.setPath(picture.getPath());
        ((AddCarPlateFragment) fragment(addScreen)).presenter.upload(picked);

        // Nothing can be read off the photo here: the form opens empty and the fields are typed.
        Intent verify = AppRun.waitStarted();
        assertEquals("/user/add_plate_verify", verify.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        Activity verifyScreen = AppRun.launch(verify).get();
        RecyclerView form = verifyScreen.findViewById(R.id.recyclerView);
        // The add form has seven rows; waiting for all of them means every label looked up below
        // is laid out.
        AppRun.waitFor(() -> form.getChildCount() == 7);
        assertEquals("", text(row(form, "车牌号"), R.id.editText));
        type(form, "车牌号", "浙A7E001");
        type(form, "发动机号", "E700101");
        type(form, "手机号码", "13800700001");
        type(form, "车架号", "lvx70000000000001");
        type(form, "联系人", "王师傅");
        tap(row(form, "上牌日期"));
        // The date dialog's sureTv accepts the date it opens on, which is stored as today in
        // yyyyMMdd form, as asserted below.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTv));
        tap(verifyScreen.findViewById(R.id.publishBt));

        // A successful save closes the form and the add screen under it.
        AppRun.waitFor(() -> verifyScreen.isFinishing() && addScreen.isFinishing());
        assertEquals("添加成功", AppRun.toast());
        JsonObject stored = truck(user.token, "浙A7E001");
        assertEquals("E700101", stored.get("engine_no").getAsString());
        // The VIN was typed in lower case and comes back upper case.
        assertEquals("LVX70000000000001", stored.get("vin_no").getAsString());
        assertEquals("王师傅", stored.get("contact").getAsString());
        assertEquals("13800700001", stored.get("phone").getAsString());
        // No reminder switch was touched on the add form, yet notify is stored as 1.
        assertEquals("1", stored.get("notify").getAsString());
        assertEquals(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), stored.get("register_date").getAsString());

        // "load_illegal" reloads the home strip; my services reloads when the main screen is back.
        View card = card(this::homeStrip, "浙A7E001");
        // numTv is the violation count, 0 for a new truck; dateTv counts down to the annual
        // inspection.
        assertEquals("0", text(card, R.id.numTv));
        assertTrue(text(card, R.id.dateTv).startsWith("距离年检还有"));
        // Pausing and resuming the main screen reloads my services, whose strip is then searched
        // through its supplier.
        mainController.pause().resume();
        card(this::myServicesStrip, "浙A7E001");
    }

    @Test
    public void aTruckIsEditedAndDeletedFromItsCardOnTheHomeStrip() throws Exception {
        User user = AppRun.signIn("13800700002");
        // Seeded through the server, so the edit screen opens on known stored values; notify=1 has
        // reminders on.
        AppRun.post("truck/addTruck", "plate_number=浙A7E002&engine_no=E700201&vin_no=LVX70000000000002&contact=李师傅"
                + "&phone=13800700002&notify=1&register_date=20200315", user.token);
        String id = truck(user.token, "浙A7E002").get("id").getAsString();
        openMain();
        // Tapping the plate on a card opens the edit route with the truck's server id as the id
        // extra.
        tap(card(this::homeStrip, "浙A7E002").findViewById(R.id.cardNumTv));
        Intent edit = AppRun.waitStarted();
        assertEquals("/user/edit_plate", edit.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        assertEquals(id, edit.getStringExtra("id"));

        ActivityController<Activity> editController = AppRun.launch(edit);
        Activity editScreen = editController.get();
        RecyclerView form = editScreen.findViewById(R.id.recyclerView);
        // The edit form lays out four rows; the plate is shown in cardNumTv above them.
        AppRun.waitFor(() -> form.getChildCount() == 4);
        assertEquals("浙A7E002", text(editScreen.findViewById(R.id.cardNumTv), R.id.cardNumTv));
        assertEquals("E700201", text(row(form, "发动机号"), R.id.editText));
        type(form, "发动机号", "E700299");
        type(form, "手机号码", "13800700003");
        // Tapping the switch turns reminders off, which notify 0 below confirms.
        tap(row(form, "新违章消息通知及年检提醒服务").findViewById(R.id.switchView));
        tap(editScreen.findViewById(R.id.saveBt));
        AppRun.waitFor(editScreen::isFinishing);
        assertEquals("保存成功", AppRun.toast());
        JsonObject stored = truck(user.token, "浙A7E002");
        assertEquals("E700299", stored.get("engine_no").getAsString());
        assertEquals("13800700003", stored.get("phone").getAsString());
        assertEquals("0", stored.get("notify").getAsString());
        // Fields the form did not change keep their stored values.
        assertEquals("李师傅", stored.get("contact").getAsString());
        assertEquals("LVX70000000000002", stored.get("vin_no").getAsString());
        assertEquals("20200315", stored.get("register_date").getAsString());
        // With the reminders switched off, a new violation sends no message.
        recordViolation(id, "违反禁令标志指示", "杭州市西湖区文三路", "2026-11-02 08:30", 3, 100);
        assertEquals(0, messages(user.token));

        // Back on the main screen, the reloaded strip shows the violation.
        backToMain(editController);
        // card is asked again on each try, since the reload may replace the card view; the count
        // turns to 1 once the reloaded strip has the violation.
        AppRun.waitFor(() -> "1".equals(text(card(this::homeStrip, "浙A7E002"), R.id.numTv)));
        tap(card(this::homeStrip, "浙A7E002").findViewById(R.id.cardNumTv));
        ActivityController<Activity> againController = AppRun.launch(AppRun.waitStarted());
        Activity again = againController.get();
        AppRun.waitFor(() -> "浙A7E002".contentEquals(((TextView) again.findViewById(R.id.cardNumTv)).getText()));
        tap(again.findViewById(R.id.cardNumTv));
        // On the edit screen a tap on the plate asks to delete; the dialog's confirm button is
        // found by its text in the window's decor view.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        AppRun.waitFor(again::isFinishing);
        assertEquals("删除成功", AppRun.toast());
        assertNull(truck(user.token, "浙A7E002"));
        backToMain(againController);
        // homeStrip is looked up on each try so the search runs on the rebuilt strip.
        AppRun.waitFor(() -> cardOf(homeStrip(), "浙A7E002") == null);
        // Deleting the truck also drops its violation from violateList.
        assertEquals(0, AppRun.post("truck/violateList", "", user.token).getAsJsonArray("data").size());
    }

    @Test
    public void theViolationScreensShowEachTrucksViolationsAndNoneForATruckWithout() throws Exception {
        User user = AppRun.signIn("13800700003");
        // Only the first truck gets violations; the register month and day, 3/15 and 12/31, drive
        // the countdowns checked later.
        AppRun.post("truck/addTruck", "plate_number=浙A7E031&register_date=20200315", user.token);
        AppRun.post("truck/addTruck", "plate_number=浙A7E032&register_date=20191231", user.token);
        String first = truck(user.token, "浙A7E031").get("id").getAsString();
        recordViolation(first, "违反禁令标志指示", "杭州市西湖区文三路", "2026-11-02 08:30", 3, 100);
        recordViolation(first, "机动车违反规定停放", "杭州市上城区解放路", "2026-11-20 18:05", 6, 200);
        // Trucks added without a notify value still send messages: two violations give two.
        assertEquals(2, messages(user.token));

        openMain();
        RecyclerView feed = tab(HomeFragment.class).getView().findViewById(R.id.recyclerView);
        // Position 1 of the feed is a grid module whose item view is a RecyclerView of seven
        // entries; index 5 opens the violation query.
        AppRun.waitFor(() -> feed.findViewHolderForAdapterPosition(1) != null);
        RecyclerView grid = (RecyclerView) feed.findViewHolderForAdapterPosition(1).itemView;
        AppRun.waitFor(() -> grid.getChildCount() == 7);
        tap(grid.getChildAt(5));
        Intent query = AppRun.waitStarted();
        assertEquals("/user/peccancy_query", query.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        Activity queryScreen = AppRun.launch(query).get();
        // The query screen's add button starts the add route; the started intent is only checked,
        // not launched.
        tap(withText(queryScreen.getWindow().getDecorView(), "添加车辆"));
        assertEquals("/user/add_car_plate", AppRun.waitStarted().getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        RecyclerView cards = queryScreen.findViewById(R.id.recyclerView);
        View withViolations = card(() -> cards, "浙A7E031");
        assertEquals("2", text(withViolations, R.id.numTv));
        // The line sums the truck's violations: points 3 + 6 = 9 and money 100 + 200 = 300.
        assertEquals("扣9分 罚款300元", text(withViolations, R.id.infoTv));
        // The countdown depends only on the register month and day, not its year.
        assertEquals("距离年检还有" + daysTo(3, 15) + "天", text(withViolations, R.id.dateTv));
        View without = card(() -> cards, "浙A7E032");
        assertEquals("0", text(without, R.id.numTv));
        // A truck with no violations still shows the line, with zero for both sums.
        assertEquals("扣0分 罚款0元", text(without, R.id.infoTv));
        assertEquals("距离年检还有" + daysTo(12, 31) + "天", text(without, R.id.dateTv));

        // The detail: a card per truck, and below the violations of the card in view.
        tap(withViolations.findViewById(R.id.seeTv));
        Intent detail = AppRun.waitStarted();
        assertEquals("/user/illegal_detail", detail.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        Activity detailScreen = AppRun.launch(detail).get();
        // The detail pairs a pager of truck cards with a list of the violations of the card in
        // view.
        RecyclerView pager = detailScreen.findViewById(R.id.recyclerView);
        RecyclerView reasons = detailScreen.findViewById(R.id.contentRv);
        AppRun.waitFor(() -> reasons.getChildCount() == 2);
        // Both trucks are pages even though the tap came from the first card.
        assertEquals(2, pager.getAdapter().getItemCount());
        // The second recorded violation is the second row of the list.
        View second = reasons.getChildAt(1);
        assertEquals("机动车违反规定停放", text(second, R.id.descTv));
        assertEquals("杭州市上城区解放路", text(second, R.id.contentTv));
        assertEquals("2026-11-20 18:05", text(second, R.id.dateTv));
        assertEquals("扣6分 罚款200元", text(second, R.id.moneyTv));
        // Scrolling to the truck without violations replaces the list with a single no-record row;
        // scrolling back brings the two rows again.
        pager.smoothScrollToPosition(1);
        AppRun.waitFor(() -> reasons.getChildCount() == 1 && withText(reasons, "恭喜您，暂无违章记录") != null);
        pager.smoothScrollToPosition(0);
        AppRun.waitFor(() -> reasons.getChildCount() == 2);
    }

    @Test
    public void theAddFormAsksForEachFieldShowsARefusalAndTakesTheDateReadOffALicence() throws Exception {
        User user = AppRun.signIn("13800700004");
        // This truck is stored first so the form can later be refused as a duplicate of it.
        AppRun.post("truck/addTruck", "plate_number=浙A7E041", user.token);

        // Typed by hand: the form opens empty; an empty field stops the save with its hint.
        Activity addScreen = AppRun.launch(AppRun.screen("/user/add_car_plate")).get();
        // addBt opens the empty form without a photo.
        tap(addScreen.findViewById(R.id.addBt));
        Activity verifyScreen = AppRun.launch(AppRun.waitStarted()).get();
        RecyclerView form = verifyScreen.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> form.getChildCount() == 7);
        tap(verifyScreen.findViewById(R.id.publishBt));
        // With every field empty, the plate is the first one reported.
        AppRun.waitFor(() -> "请输入车牌号".equals(AppRun.toast()));
        type(form, "车牌号", "浙A7E041");
        type(form, "发动机号", "E704101");
        type(form, "手机号码", "13800700004");
        type(form, "车架号", "LVX70000000000041");
        type(form, "联系人", "赵师傅");
        tap(verifyScreen.findViewById(R.id.publishBt));
        // Once the text fields are filled, the missing date is the next one reported.
        AppRun.waitFor(() -> "请选择上牌日期".equals(AppRun.toast()));
        tap(row(form, "上牌日期"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTv));
        // A plate the user already has is refused, and the form stays for a correction.
        tap(verifyScreen.findViewById(R.id.publishBt));
        AppRun.waitFor(() -> "该车辆已添加".equals(AppRun.toast()));
        assertFalse(verifyScreen.isFinishing());
        // Still one truck on the server: the refused save stored nothing.
        assertEquals(1, AppRun.post("truck/truckList", "", user.token).getAsJsonArray("data").size());
        // Changing only the plate lets the same form save with the other typed fields kept.
        type(form, "车牌号", "浙A7E042");
        tap(verifyScreen.findViewById(R.id.publishBt));
        AppRun.waitFor(() -> verifyScreen.isFinishing() && addScreen.isFinishing());
        assertEquals("E704101", truck(user.token, "浙A7E042").get("engine_no").getAsString());

        // Read off a licence: the fields fill the form, and its six-digit date is sent as the server reads it.
        Activity scanScreen = AppRun.launch(AppRun.screen("/user/add_car_plate")).get();
        ((AddCarPlateFragment) fragment(scanScreen)).onLoadResult(true, "", "{\"plate_number\":\"浙A7E043\",\"vin_no\":\"LVX70000000000043\","
                + "\"engine_no\":\"E704301\",\"register_date\":\"190520\",\"contact\":\"钱师傅\",\"phone\":\"\"}");
        Activity readScreen = AppRun.launch(AppRun.waitStarted()).get();
        RecyclerView readForm = readScreen.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> readForm.getChildCount() == 7);
        assertEquals("浙A7E043", text(row(readForm, "车牌号"), R.id.editText));
        // The six digits 190520 are shown split in pairs as 19-05-20, and are stored below as
        // 20190520.
        assertEquals("19-05-20", text(row(readForm, "上牌日期"), R.id.valueTv));
        // The read phone was empty, so it is typed before saving.
        type(readForm, "手机号码", "13800700004");
        tap(readScreen.findViewById(R.id.publishBt));
        AppRun.waitFor(readScreen::isFinishing);
        JsonObject read = truck(user.token, "浙A7E043");
        assertEquals("20190520", read.get("register_date").getAsString());
        assertEquals("钱师傅", read.get("contact").getAsString());
        assertEquals("LVX70000000000043", read.get("vin_no").getAsString());
    }

    @Test
    public void theEditScreenKeepsATruckOnARefusalOrACancelledDeleteAndSaysWhenItIsGone() throws Exception {
        User user = AppRun.signIn("13800700005");
        AppRun.post("truck/addTruck", "plate_number=浙A7E051&engine_no=E705101&phone=13800700005&register_date=20210101", user.token);
        String id = truck(user.token, "浙A7E051").get("id").getAsString();
        Activity editScreen = AppRun.launch(AppRun.screen("/user/edit_plate").putExtra("id", id)).get();
        RecyclerView form = editScreen.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> form.getChildCount() == 4);

        // Clearing the phone gives the missing-number message; a non-number then gives the
        // wrong-format one.
        type(form, "手机号码", "");
        tap(editScreen.findViewById(R.id.saveBt));
        AppRun.waitFor(() -> "请输入手机号码".equals(AppRun.toast()));
        type(form, "手机号码", "call me");
        tap(editScreen.findViewById(R.id.saveBt));
        AppRun.waitFor(() -> "请输入正确的手机号码".equals(AppRun.toast()));
        // Neither refused save closes the screen or changes the stored phone.
        assertFalse(editScreen.isFinishing());
        assertEquals("13800700005", truck(user.token, "浙A7E051").get("phone").getAsString());

        tap(editScreen.findViewById(R.id.cardNumTv));
        // After cancelling, 500 ms of idling leaves time for any delete to run; the truck must
        // still be on the server.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(editScreen.isFinishing());
        assertEquals(id, truck(user.token, "浙A7E051").get("id").getAsString());

        // Deleted meanwhile (on another phone): the screen says so and shows no form.
        AppRun.post("truck/deleteTruck", "id=" + id, user.token);
        // A new edit screen for the removed id toasts that the truck does not exist and lays out
        // no rows.
        Activity gone = AppRun.launch(AppRun.screen("/user/edit_plate").putExtra("id", id)).get();
        AppRun.waitFor(() -> "车辆不存在".equals(AppRun.toast()));
        assertEquals(0, ((RecyclerView) gone.findViewById(R.id.recyclerView)).getChildCount());
    }

    /** Days from today to the next month/day, the server's count to the next annual inspection. */
    private static long daysTo(int month, int day) {
        // Today is taken in the fixed Asia/Shanghai zone, so the count does not shift with the
        // machine's own zone.
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Shanghai"));
        // withMonth clamps today's day if the month is shorter; withDayOfMonth then sets the asked
        // day and throws DateTimeException if the month has no such day.
        LocalDate next = today.withMonth(month).withDayOfMonth(day);
        // A month and day already past this year count to the following year's, and today itself
        // gives 0; daysTo(3, 15) asked after the 15th of month 3 counts to the 15th of month 3
        // next year.
        return ChronoUnit.DAYS.between(today, next.isBefore(today) ? next.plusYears(1) : next);
    }
}
