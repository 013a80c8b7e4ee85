/*
 * Robolectric end-to-end tests of the used-truck market. They drive the real screens by tapping
 * views, picking wheel entries and typing into form rows, then check what the server returns
 * through AppRun.post. The static helpers wrap the recurring gestures. startApp waits for two
 * cached preference strings. row and step wait until a row or a step fragment exists. choose
 * answers a bottom wheel dialog and pick answers a common_select screen. next waits out the
 * button's throttle. The sell form must be worked in order: step 1's rows, next, step 2's rows and
 * a photo, then next again. Server checks poll with waitFor because saves finish asynchronously.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.galvafen.cheguanjia.AppRun;
import com.galvafen.cheguanjia.MainActivity;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.multitype.interf.IWheel;
import com.galvafen.cheguanjia.multitype.model.ImageAction;
import com.galvafen.cheguanjia.utils.RxBus;
import com.galvafen.cheguanjia.widget.UploadImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.miviro.base.RouteActivity;
import com.miviro.base.store.StringPreferenceLoader;
import com.miviro.base.utils.RouteUtils;
import com.yanzhenjie.album.AlbumFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UsedTrucksTest {

    @Before
    public void setUp() {
        // Runs before each test, so the backend AppRun talks to is in place before any signIn,
        // post or screen launch below.
        AppRun.backend();
    }

    /** Opens the main screen, as the app starts, and waits for its config sync (the pickers' lists). */
    private static MainActivity startApp() {
        MainActivity main = AppRun.openMain();
        StringPreferenceLoader cities = new StringPreferenceLoader(RuntimeEnvironment.getApplication(), "city");
        StringPreferenceLoader lastGroup = new StringPreferenceLoader(RuntimeEnvironment.getApplication(), "I");
        // Both stores are reloaded on every poll, so the wait ends only once each holds a
        // non-empty string.
        AppRun.waitFor(() -> !lastGroup.load().isEmpty() && !cities.load().isEmpty());
        return main;
    }

    private static RouteActivity open(Intent screen) throws Exception {
        // launch returns a controller; get() is the created activity, cast so callers can reach
        // its current fragment and fragment manager.
        return (RouteActivity) AppRun.launch(screen).get();
    }

    private static RecyclerView list(RouteActivity screen) {
        // Searches the routed fragment's own view, which exists only after that fragment has
        // created it.
        return screen.getCurrentFragment().getView().findViewById(R.id.recyclerView);
    }

    /** The texts of the shown rows' views with that id. */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only rows attached as children are read, so rows scrolled out of view are missing; the
        // first test compares against a server prefix of exactly this length.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // Rows without a view of that id are skipped, so the result can be shorter than
            // getChildCount.
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The shown row of the list that holds that text. */
    private static View row(RecyclerView list, String text) {
        AppRun.waitFor(() -> rowOrNull(list, text) != null);
        // Looks the row up again after the wait; it is the same row unless the list changed in
        // between.
        return rowOrNull(list, text);
    }

    private static View rowOrNull(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Wrapping the text in quotes requires it to appear quoted in describe's output, which
            // keeps a short label from matching inside a longer quoted text.
            if (AppRun.describe(list.getChildAt(i)).contains("\"" + text + "\"")) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The row at that adapter position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling first lets the holder be bound; findViewHolderForAdapterPosition stays null
        // until the row is laid out, hence the wait.
        list.scrollToPosition(position);
        AppRun.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view, then picks the wheel entry with that label (null: the one shown) in the bottom dialog it opens. */
    private static void choose(View view, String label) {
        // Idles first so pending main-looper work from the previous gesture runs before this tap.
        shadowOf(getMainLooper()).idle();
        view.performClick();
        // The latest dialog is the one this tap showed; the assertion fails if the tap opened none
        // or it was already closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WheelPicker wheel = dialog.findViewById(R.id.wheelPicker);
        if (label != null) {
            List<?> data = wheel.getData();
            // No break: if labels repeat, the last match wins; if none matches, the wheel keeps
            // the entry it shows, the same as a null label.
            for (int i = 0; i < data.size(); i++) {
                if (((IWheel) data.get(i)).getName().equals(label)) {
                    wheel.setSelectedItemPosition(i);
                }
            }
        }
        // Idles before confirming so the selection has settled, and afterwards so the form's row
        // is updated before the caller goes on.
        shadowOf(getMainLooper()).idle();
        dialog.findViewById(R.id.sureTv).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Picks the entry with that label in a /pub/common_select screen the form opened, and hands the result back. */
    private static void pick(RouteActivity form, Intent picker, String label) throws Exception {
        // The form's tap must route to common_select; the picker runs as its own activity, its
        // tapped row sets the result, and receiveResult delivers that result back to the form as a
        // return would.
        assertEquals("/pub/common_select", picker.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        Activity select = open(picker);
        RecyclerView options = select.findViewById(R.id.cityRv);
        row(options, label).performClick();
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, shadowOf(select).getResultIntent());
    }

    private static void type(RecyclerView form, int position, String text) {
        // Goes through row(form, position), so typing into a row scrolled out of view still works.
        EditText field = row(form, position).findViewById(R.id.editText);
        field.setText(text);
    }

    private static RecyclerView step(RouteActivity form, Class<?> type) {
        // After next() the old step stays in the frame until it is replaced, so the step's class
        // and its view are checked, not just that a fragment exists.
        AppRun.waitFor(() -> form.getSupportFragmentManager().findFragmentById(R.id.frameLayout) != null
                && type.isInstance(form.getSupportFragmentManager().findFragmentById(R.id.frameLayout))
                && form.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView() != null);
        return form.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView().findViewById(R.id.recyclerView);
    }

    /** Taps the step's button; a tap within 200 ms of the last one would be dropped (throttleFirst), as a person's is not. */
    private static void next(RouteActivity form) throws InterruptedException {
        // Real sleep of 250 ms, past the 200 ms window, then an idle so the tap lands on an
        // up-to-date screen.
        Thread.sleep(250);
        shadowOf(getMainLooper()).idle();
        form.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView().findViewById(R.id.publishBt).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Hands a small PNG to the photo grid the way album's result does (the picker can't pick here). */
    private static void addPhoto(View photos) throws Exception {
        // With no photo yet, the grid's first child is its add cell.
        View add = ((RecyclerView) photos.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.contentIv);
        Intent album = AppRun.tapStarts(add);
        // The album intent is only checked, never launched; the picked file is handed over below
        // instead.
        assertTrue(album.toString(), album.getComponent().getClassName().endsWith("AlbumActivity"));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "used-truck.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumFile picked = new AlbumFile();
        picked.setPath(picture.getPath());
        // id is a private field of UploadImageView, read by reflection so the posted ImageAction
        // carries the grid's own id; the upload then runs asynchronously, which is why callers
        // wait for "(1/6)".
        Field id = UploadImageView.class.getDeclaredField("id");
        id.setAccessible(true);
        RxBus.singleton().post(new ImageAction(id.getInt(photos), false, picked));
    }

    private static JsonArray usedTrucks(String form, String token) {
        // A null token makes the request as a signed-out visitor; the listings sit under
        // data.list.
        return AppRun.post("truck/usedTruckList", form, token).getAsJsonObject("data").getAsJsonArray("list");
    }

    /**
     * Returns null when no listing has that id, which the delete checks use to prove absence.
     */
    private static JsonObject listing(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<String> names(JsonArray list) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : list) {
            names.add(e.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    @Test
    public void usedTrucksFilterByTypeAndADetailIsFavouredCalledAndReported() throws Exception {
        User user = AppRun.signIn("13801200010");
        RouteActivity market = open(AppRun.mainService(startApp(), 3));
        RecyclerView cars = list(market);
        AppRun.waitFor(() -> !texts(cars, R.id.nameTv).isEmpty());
        // The shown names must equal the first n server names, n being the number of rows on
        // screen.
        assertEquals(names(usedTrucks("page=1&pageSize=20", null)).subList(0, texts(cars, R.id.nameTv).size()), texts(cars, R.id.nameTv));

        choose(market.findViewById(R.id.typeTv), "自卸车");
        JsonArray dumpers = usedTrucks("page=1&pageSize=20&class_id=3", null);
        // Min covers a filtered list shorter than the rows on screen; the wait ends once the shown
        // rows match the class_id=3 query's first names.
        AppRun.waitFor(() -> names(dumpers).subList(0, Math.min(dumpers.size(), cars.getChildCount())).equals(texts(cars, R.id.nameTv)));
        // The first filtered listing is the one opened, favoured and called below.
        JsonObject shown = dumpers.get(0).getAsJsonObject();

        Intent open = AppRun.tapStarts(row(cars, shown.get("name").getAsString()));
        assertEquals("/pub/usedCar", open.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        RouteActivity detail = open(open);
        TextView name = detail.findViewById(R.id.carNameTv);
        AppRun.waitFor(() -> name.getText().length() > 0);
        assertEquals(shown.get("name").getAsString(), name.getText().toString());
        // The detail shows the server's price string with the unit 万元 appended.
        assertEquals(shown.get("price").getAsString() + "万元", ((TextView) detail.findViewById(R.id.priceTv)).getText().toString());
        assertTrue(AppRun.describe(detail.findViewById(R.id.recyclerView)).contains("\"自卸车\""));

        View star = detail.findViewById(R.id.collectIv);
        // Idles first so the star's click is not dropped, then waits for its selected state before
        // asking the server for favourites of type B.
        shadowOf(getMainLooper()).idle();
        star.performClick();
        AppRun.waitFor(star::isSelected);
        JsonArray favourites = AppRun.post("truck/collectList", "type=B", user.token).getAsJsonArray("data");
        assertNotNull(listing(favourites, shown.get("id").getAsString()));

        Intent dial = AppRun.tapStarts(detail.findViewById(R.id.contactBt));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's data is tel: followed by the listing's own phone.
        assertEquals("tel:" + shown.get("phone").getAsString(), dial.getDataString());
        Intent report = AppRun.tapStarts(detail.findViewById(R.id.complainIv));
        assertEquals("/user/complain", report.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        assertEquals("二手车", report.getStringExtra("type"));
    }

    @Test
    public void aSoldTruckIsListedToOthersAndItsSellerEditsAndDeletesIt() throws Exception {
        User seller = AppRun.signIn("13801200011");
        MainActivity main = startApp();
        RouteActivity market = open(AppRun.mainService(main, 3));
        Intent sell = AppRun.tapStarts(market.findViewById(R.id.saleTv));
        assertEquals("/user/selectCarType", sell.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        // Picking the tractor type on selectCarType is what opens the publish form.
        Intent publish = AppRun.tapStarts(row(list(open(sell)), "牵引车"));
        assertEquals("/user/publishUsedCar", publish.getStringExtra(RouteUtils.FRAGMENT_ROUTE));

        RouteActivity form = open(publish);
        RecyclerView step1 = step(form, PublishUsedCarStep1Fragment.class);
        // Step 1 rows: 2, 8 and 9 are wheels (null keeps the entry shown), 3 opens common_select,
        // and 4 to 7 are typed; 4 is the price, as the assertion below shows.
        choose(row(step1, 2), null);
        pick(form, AppRun.tapStarts(row(step1, 3)), "潍柴WP10");
        type(step1, 4, "18.5");
        type(step1, 5, "30");
        type(step1, 6, "430");
        type(step1, 7, "40");
        choose(row(step1, 8), "13米");
        choose(row(step1, 9), "国五");
        next(form);

        RecyclerView step2 = step(form, PublishUsedCarStep2Fragment.class);
        pick(form, AppRun.tapStarts(row(step2, 1)), "解放");
        choose(row(step2, 2), null);
        choose(row(step2, 3), "可过户");
        type(step2, 5, "周师傅");
        type(step2, 6, "13801200011");
        choose(row(step2, 8), null);
        type(step2, 9, "物流园3号");
        // The step cannot go on until the upload finishes, shown as "(1/6)" on the photo row.
        addPhoto(row(step2, 11));
        AppRun.waitFor(() -> AppRun.describe(row(step2, 11)).contains("(1/6)"));
        next(form);

        // Polls the seller's own list until exactly one listing is there.
        AppRun.waitFor(() -> AppRun.post("truck/user/usedTruck", "page=1&pageSize=20", seller.token)
                .getAsJsonObject("data").getAsJsonArray("list").size() == 1);
        JsonObject mine = AppRun.post("truck/user/usedTruck", "page=1&pageSize=20", seller.token)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        // The name begins with the brand picked in step 2, then the type picked at the start, then
        // the 13米 length from step 1.
        assertTrue(mine.get("name").getAsString(), mine.get("name").getAsString().startsWith("解放牵引车 13米"));
        assertEquals("18.5", mine.get("price").getAsString());
        assertEquals("13801200011", mine.get("phone").getAsString());
        assertEquals(1, mine.getAsJsonArray("pics").size());
        String id = mine.get("id").getAsString();
        User other = AppRun.signIn("13801200012");
        // A second account must see the new listing in the public list.
        assertNotNull(listing(usedTrucks("page=1&pageSize=20", other.token), id));

        // Signs the seller in again before opening the Me menu's 我的发布 list.
        AppRun.signIn("13801200011");
        RouteActivity published = open(AppRun.meMenu(main, "我的发布"));
        View row = row(list(published), mine.get("name").getAsString());
        Intent edit = AppRun.tapStarts(row.findViewById(R.id.editTv));
        assertEquals("/user/publishUsedCar", edit.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        RouteActivity editing = open(edit);
        RecyclerView edit1 = step(editing, PublishUsedCarStep1Fragment.class);
        // The edit form opens filled; only the price row changes, and step 2 is passed through
        // untouched.
        type(edit1, 4, "16");
        next(editing);
        step(editing, PublishUsedCarStep2Fragment.class);
        next(editing);
        // Waits on the public list until the price reads 16, then checks that the name did not
        // change.
        AppRun.waitFor(() -> "16".equals(listing(usedTrucks("page=1&pageSize=20", null), id).get("price").getAsString()));
        assertEquals(mine.get("name").getAsString(), listing(usedTrucks("page=1&pageSize=20", null), id).get("name").getAsString());

        // Idles so the delete tap is not dropped; the confirm dialog's sureTv performs the delete.
        shadowOf(getMainLooper()).idle();
        row(list(published), mine.get("name").getAsString()).findViewById(R.id.deleteTv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sureTv).performClick();
        AppRun.waitFor(() -> rowOrNull(list(published), mine.get("name").getAsString()) == null);
        // listing returns null once the server no longer lists the id.
        assertEquals(null, listing(usedTrucks("page=1&pageSize=20", null), id));
    }

    @Test
    public void theSellFormStopsAtAnEmptyFieldAndKeepsWhatTheServerRefuses() throws Exception {
        User seller = AppRun.signIn("13801200013");
        startApp();
        RouteActivity carTypes = open(AppRun.screen("/user/selectCarType"));
        RouteActivity publish = open(AppRun.tapStarts(row(list(carTypes), "载货车")));
        RecyclerView step1 = step(publish, PublishUsedCarStep1Fragment.class);
        // Tapping next on the empty step 1 shows the toast for the first empty row, the date wheel
        // at row 2.
        next(publish);
        AppRun.waitFor(() -> "请选择上牌时间".equals(AppRun.toast()));
        choose(row(step1, 2), null);
        pick(publish, AppRun.tapStarts(row(step1, 3)), "玉柴YC6K");
        type(step1, 4, "9.9");
        type(step1, 5, "50");
        type(step1, 6, "300");
        next(publish);
        // Rows 2 to 6 are filled but row 7 is empty, so the toast names row 7 and the form stays
        // on step 1.
        AppRun.waitFor(() -> "请输入载重".equals(AppRun.toast()));
        assertTrue(publish.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof PublishUsedCarStep1Fragment);
        type(step1, 7, "20");
        choose(row(step1, 8), "9.6米");
        choose(row(step1, 9), "国六");
        next(publish);

        RecyclerView step2 = step(publish, PublishUsedCarStep2Fragment.class);
        pick(publish, AppRun.tapStarts(row(step2, 1)), "东风");
        choose(row(step2, 2), null);
        choose(row(step2, 3), null);
        type(step2, 5, "吴师傅");
        // A seven-digit phone number: next shows the phone-format toast, the activity keeps
        // running, and the server holds no listing.
        type(step2, 6, "1380120");
        choose(row(step2, 8), null);
        type(step2, 9, "物流园");
        addPhoto(row(step2, 11));
        AppRun.waitFor(() -> AppRun.describe(row(step2, 11)).contains("(1/6)"));
        next(publish);
        AppRun.waitFor(() -> "请输入正确的手机号".equals(AppRun.toast()));
        assertFalse(publish.isFinishing());
        assertEquals(0, AppRun.post("truck/user/usedTruck", "page=1&pageSize=20", seller.token).getAsJsonObject("data").getAsJsonArray("list").size());

        type(step2, 6, "13801200013");
        // Correcting only the phone row is enough for the same form to publish.
        next(publish);
        AppRun.waitFor(() -> AppRun.post("truck/user/usedTruck", "page=1&pageSize=20", seller.token).getAsJsonObject("data").getAsJsonArray("list").size() == 1);
    }
}
