/*
 * Robolectric tests that drive the truck-pass screens end to end against the backend prepared in
 * setUp. They cover applying for a pass with a truck picked from the truck list, the form's checks
 * and the server's refusals, the user's pass list with its status filter and paging, and the pass
 * detail screen. The helpers chain screens the way the app does: take the next started intent,
 * check its fragment route, then launch it. Results are checked both in the views and by asking
 * the backend directly through the pass-list and admin endpoints.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvafen.cheguanjia.AppRun;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.ui.fragment.HomeFragment;
import com.galvafen.cheguanjia.ui.fragment.MyServiceFragment;
import com.galvafen.cheguanjia.multitype.model.Passport;
import com.galvafen.cheguanjia.utils.LoadMoreAdapter;
import com.galvafen.cheguanjia.widget.UploadImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.miviro.base.RouteActivity;
import com.miviro.base.widget.CenterToolbar;
import com.miviro.base.utils.RouteUtils;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.ui.AlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PassportTest {

    @Before
    public void setUp() {
        // Called for its effect before each test; elsewhere its result is the base URL that
        // endpoint paths are appended to.
        AppRun.backend();
    }

    /**
     * Waits until an activity start is recorded, checks that its fragment route is the expected
     * one, and returns the intent so the caller can launch it.
     */
    private static Intent nextScreen(String route) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, because a lambda cannot
        // assign a local variable; a null result only means the condition is tried again.
        AppRun.waitFor(() -> (next[0] = AppRun.nextStarted()) != null);
        assertEquals(route, next[0].getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        return next[0];
    }

    /** The row of the list whose texts contain the text, scrolling down to it; waits for it. */
    private static View rowWith(RecyclerView list, String text) {
        View[] row = new View[1];
        int[] position = {0};
        // Each poll first scans the rows attached now; if none matches, it scrolls one position
        // further, so the next poll sees rows that weren't bound yet.
        AppRun.waitFor(() -> {
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                if (AppRun.describe(list.getChildAt(i)).contains(text)) {
                    row[0] = list.getChildAt(i);
                }
            }
            // The item-count check avoids a modulo by zero on an empty adapter; the modulo wraps
            // the scroll, so with 5 items the positions go 0,1,2,3,4,0 and the search keeps
            // cycling until the wait ends.
            if (row[0] == null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(position[0]++ % list.getAdapter().getItemCount());
            }
            return row[0] != null;
        });
        return row[0];
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads the first page (up to 20) of the user's passes straight from the backend, bypassing
     * the screens; the tests treat element 0 as the most recent application.
     */
    private static JsonArray myPasses(User user) {
        return AppRun.post("truck/passList", "page=1&pageSize=20", user.token).getAsJsonObject("data").getAsJsonArray("list");
    }

    /**
     * Fetches an admin endpoint and answers its whole body: the "\A" delimiter matches only at the
     * start of input, so next() returns the entire stream as one token. Try-with-resources closes
     * the stream even when the read throws.
     */
    private static String admin(String path) throws IOException {
        try (Scanner body = new Scanner(new URL(AppRun.backend() + "admin/" + path).openStream(), "UTF-8")) {
            return body.useDelimiter("\\A").next();
        }
    }

    /** The main screen, its location request refused, and the fragment of one of its tabs. */
    private static <T extends Fragment> T mainTab(Class<T> type) {
        return AppRun.shown(AppRun.openMain(), type);
    }

    /** The application form for one of the user's trucks, as the truck list opens it. */
    private static Activity form(String plate) throws Exception {
        Activity cars = AppRun.launch(AppRun.screen("/user/selectMyCar")).get();
        rowWith(cars.findViewById(R.id.recyclerView), plate).performClick();
        return AppRun.launch(nextScreen("/user/addPassport")).get();
    }

    /**
     * Types into the edit text of the first form row whose texts contain the field label, so each
     * label must pick out its row uniquely.
     */
    private static void type(Activity form, String field, String value) {
        ((EditText) rowWith(form.findViewById(R.id.recyclerView), field).findViewById(R.id.editText)).setText(value);
    }

    /** Picks the company in the picker the form opens and hands the picker's result back. */
    private static void pickCompany(Activity form, String name) throws Exception {
        // While no company is chosen, the picker opens from the select frame; once that frame is
        // hidden after a pick, the agent row opens it instead, which lets a test pick a second
        // company.
        View select = form.findViewById(R.id.selectFl);
        (select.getVisibility() == View.VISIBLE ? select : form.findViewById(R.id.agentLl)).performClick();
        Intent pick = nextScreen("/pub/selectCompany");
        ActivityController<Activity> picker = AppRun.launch(pick);
        rowWith(picker.get().findViewById(R.id.recyclerView), name).performClick();
        // The row click must both set the result and finish the picker; otherwise the form would
        // never get a company.
        assertTrue(picker.get().isFinishing());
        Intent result = shadowOf(picker.get()).getResultIntent();
        // The picker is torn down before the form gets the result, so the result reaches the form
        // through the intent captured above.
        picker.pause().stop().destroy();
        // Robolectric matches the request intent against the form's recorded start to find its
        // request code, so the exact intent that was started must be passed here.
        shadowOf(form).receiveResult(pick, shadowOf(picker.get()).getResultCode(), result);
    }

    @Test
    public void anApplicationWithAPickedTruckAndCompanyReachesTheServerAndShowsInMyPasses() throws Exception {
        User user = AppRun.signIn("13800900001");
        // The truck is created on the server, so the truck list shows it without going through the
        // add-truck screens.
        AppRun.post("truck/addTruck", "plate_number=浙A90001&vin_no=LVIN90001", user.token);

        RecyclerView homeList = mainTab(HomeFragment.class).getView().findViewById(R.id.recyclerView);
        // Waits until the home list binds its second item; that item is itself a RecyclerView, and
        // its third child is the entry whose click leads to the passport route checked next.
        AppRun.waitFor(() -> homeList.findViewHolderForAdapterPosition(1) != null);
        ((RecyclerView) homeList.findViewHolderForAdapterPosition(1).itemView).getChildAt(2).performClick();

        Activity passport = AppRun.launch(nextScreen("/user/passport")).get();
        passport.findViewById(R.id.newPassportTv).performClick();
        Activity cars = AppRun.launch(nextScreen("/user/selectMyCar")).get();
        rowWith(cars.findViewById(R.id.recyclerView), "浙A90001").performClick();
        Activity form = AppRun.launch(nextScreen("/user/addPassport")).get();
        // The plate picked on the truck list is carried into the form; the quotes make the check
        // fail on a text that only contains the plate as part of a longer one.
        assertTrue(AppRun.describe(form.findViewById(R.id.recyclerView)).contains("\"浙A90001\""));
        type(form, "申请人", "王师傅");
        type(form, "联系电话", "13800900001");
        type(form, "备注信息", "尽快办理");

        // The old pass's photo: the picker starts, and its result goes to the app's own callback.
        UploadImageView photos = (UploadImageView) rowWith(form.findViewById(R.id.recyclerView), "旧通行证照片");
        RecyclerView cells = photos.findViewById(R.id.recyclerView);
        // Clicking the first cell's image starts the album picker, which is checked next by its
        // component class.
        cells.getChildAt(0).findViewById(R.id.contentIv).performClick();
        Intent album = AppRun.nextStarted();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // Writes a real 40×40 PNG to the form's cache folder, so the upload has an actual file to
        // send.
        File picture = new File(form.getCacheDir(), "old-pass.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumFile picked = new AlbumFile();
        picked.setPath(picture.getPath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        // The album's static result callback is invoked directly with action 0 and the one file,
        // so the app gets the pick without running the album screen.
        AlbumActivity.sResult.onAction(0, result);
        // getPictures is a JSON array text; the wait ends once its first entry is an address on
        // the backend, meaning the upload has answered.
        AppRun.waitFor(() -> photos.getPictures().startsWith("[\"" + AppRun.backend()));
        // Kept so it can be compared with what the server stored and with what the detail screen
        // shows.
        String uploaded = photos.getPictures();

        pickCompany(form, "杭州顺达物流挂靠有限公司");
        assertEquals(View.GONE, form.findViewById(R.id.selectFl).getVisibility());
        assertEquals("杭州顺达物流挂靠有限公司", text(form, R.id.companyTv));

        form.findViewById(R.id.publishBt).performClick();
        Activity success = AppRun.launch(nextScreen("/user/addPassport/success")).get();
        JsonArray held = myPasses(user);
        assertEquals(1, held.size());
        JsonObject pass = held.get(0).getAsJsonObject();
        assertEquals("浙A90001", pass.get("plate_number").getAsString());
        assertEquals("王师傅", pass.get("contact").getAsString());
        assertEquals("13800900001", pass.get("phone").getAsString());
        assertEquals("尽快办理", pass.get("note").getAsString());
        assertEquals(uploaded, pass.get("pics").toString());
        // The company id is the one the backend holds for the name picked above, so this shows
        // that the picker's choice reached the request.
        assertEquals(801, pass.get("company_id").getAsInt());
        // Status A is the waiting state, shown as "待接单" in the list and detail checks below.
        assertEquals("A", pass.get("status").getAsString());

        // My passes open in place of the form's screens, above the passport entry.
        success.findViewById(R.id.seeBt).performClick();
        assertTrue(success.isFinishing() && form.isFinishing() && cars.isFinishing());
        assertFalse(passport.isFinishing());
        Activity mine = AppRun.launch(nextScreen("/user/myPassport")).get();
        View row = rowWith(mine.findViewById(R.id.recyclerView), "浙A90001");
        assertEquals("待接单", ((TextView) row.findViewById(R.id.statusTv)).getText().toString());
        assertEquals("王师傅", ((TextView) row.findViewById(R.id.nameTv)).getText().toString());
        row.performClick();

        Intent detailIntent = nextScreen("/user/passport_detail");
        // The detail screen gets the server's pass id as its "id" extra, not the plate.
        assertEquals(pass.get("id").getAsString(), detailIntent.getStringExtra("id"));
        Activity detail = AppRun.launch(detailIntent).get();
        // The detail loads asynchronously; waiting for the company name ensures the data has
        // arrived before the other fields are read.
        AppRun.waitFor(() -> text(detail, R.id.companyNameTv).equals("公司名称：杭州顺达物流挂靠有限公司"));
        assertEquals("浙A90001", text(detail, R.id.plateTv));
        assertEquals("待接单", text(detail, R.id.statusTv));
        assertEquals("王师傅", text(detail, R.id.nameTv));
        assertEquals("13800900001", text(detail, R.id.phoneTv));
        assertEquals("尽快办理", text(detail, R.id.remarkTv));
        assertEquals(uploaded, ((UploadImageView) detail.findViewById(R.id.uploadView)).getPictures());
    }

    @Test
    public void theTruckListOpensAddingATruckAndShowsTheNewTruckOnReturn() throws Exception {
        User user = AppRun.signIn("13800900002");
        ActivityController<Activity> cars = AppRun.launch(AppRun.screen("/user/selectMyCar"));
        ((CenterToolbar) cars.get().findViewById(R.id.toolbar)).rightIv.performClick();
        nextScreen("/user/add_car_plate");

        // The truck is added on the server instead, and pause then resume brings the list back as
        // a return from the add screen would; the row appears only if the list reloads on resume.
        AppRun.post("truck/addTruck", "plate_number=浙A90002", user.token);
        cars.pause().resume();
        rowWith(cars.get().findViewById(R.id.recyclerView), "浙A90002");
    }

    @Test
    public void theFormAsksForWhatIsMissingShowsTheServersRefusalAndDropsAClearedNote() throws Exception {
        User user = AppRun.signIn("13800900003");
        AppRun.post("truck/addTruck", "plate_number=浙A90003", user.token);
        // An open application for this truck with company 802 makes the later submission to that
        // company fail.
        AppRun.post("truck/applyPass", "plate_number=浙A90003&contact=王师傅&phone=13800900003&company_id=802", user.token);
        Activity form = form("浙A90003");

        // Each submission stops at the first gap, in this order: applicant name, then phone, then
        // company. Each toast is awaited before the missing field is filled.
        form.findViewById(R.id.publishBt).performClick();
        AppRun.waitFor(() -> "请输入申请人姓名".equals(AppRun.toast()));
        type(form, "申请人", "王师傅");
        form.findViewById(R.id.publishBt).performClick();
        AppRun.waitFor(() -> "请输入联系电话".equals(AppRun.toast()));
        type(form, "联系电话", "13800900003");
        type(form, "备注信息", "第一次的备注");
        form.findViewById(R.id.publishBt).performClick();
        AppRun.waitFor(() -> "请选择公司".equals(AppRun.toast()));

        // The truck already has an open application with this company.
        pickCompany(form, "浙江安运危险品运输有限公司");
        form.findViewById(R.id.publishBt).performClick();
        AppRun.waitFor(() -> "该车辆已有办理中的通行证申请".equals(AppRun.toast()));
        // A refused submission starts no screen, and the server still holds only the earlier
        // application.
        assertNull(AppRun.nextStarted());
        assertEquals(1, myPasses(user).size());

        // The note is cleared before the second submission; the server then stores "" for the note
        // (and "[]" for the pictures), so a cleared field is sent empty instead of keeping its
        // earlier text.
        type(form, "备注信息", "");
        pickCompany(form, "杭州通衢大件运输有限公司");
        form.findViewById(R.id.publishBt).performClick();
        nextScreen("/user/addPassport/success");
        JsonArray held = myPasses(user);
        assertEquals(2, held.size());
        // Element 0 is the newest pass, the one sent to the second company picked.
        JsonObject pass = held.get(0).getAsJsonObject();
        assertEquals(803, pass.get("company_id").getAsInt());
        assertEquals("", pass.get("note").getAsString());
        assertEquals("[]", pass.get("pics").toString());
    }

    /**
     * A driver's four applications to a new company: the first left waiting (A), the others moved
     * on by the company (B with a progress entry, C with a reason, D with the pass photo) through
     * the endpoints its back office uses. Answers their ids, oldest first.
     */
    private static String[] passesInEveryState(String driverPhone, String companyPhone) throws Exception {
        User company = AppRun.signIn(companyPhone);
        // The admin endpoint answers the company user's company id as plain text; trim drops
        // surrounding whitespace before the id is used in the form fields.
        String companyId = admin("company/" + company.getId()).trim();
        User driver = AppRun.signIn(driverPhone);
        String[] ids = new String[4];
        for (int i = 0; i < 4; i++) {
            // Digits 8 to 10 of the phone plus the loop index form the plate: for a phone ending
            // in 004 the plates are 浙B90040 to 浙B90043, the plates test four looks for.
            String plate = "浙B9" + driverPhone.substring(8, 11) + i;
            AppRun.post("truck/addTruck", "plate_number=" + plate, driver.token);
            AppRun.post("truck/applyPass", "plate_number=" + plate + "&contact=李师傅&phone=" + driverPhone + "&company_id=" + companyId, driver.token);
            // Right after each application, the newest pass is this one, so its id lands in the
            // matching slot.
            ids[i] = myPasses(driver).get(0).getAsJsonObject().get("id").getAsString();
        }
        AppRun.post("truck/companyPassUpdate", "id=" + ids[1] + "&status=B", company.token);
        // The progress update is a separate request carrying a URL-encoded JSON array of entries,
        // each with a title and a creation time.
        AppRun.post("truck/companyPassUpdate", "id=" + ids[1] + "&progress="
                + URLEncoder.encode("[{\"title\":\"材料已递交交警队\",\"create_time\":\"2024-05-06 10:00:00\"}]", "UTF-8"), company.token);
        AppRun.post("truck/companyPassUpdate", "id=" + ids[2] + "&status=C&cancel_reason=" + URLEncoder.encode("行驶证已过期", "UTF-8"), company.token);
        AppRun.post("truck/companyPassUpdate", "id=" + ids[3] + "&status=B", company.token);
        // The last pass goes through B before D; the D update carries the picture that the list
        // and detail screens open as the issued pass.
        AppRun.post("truck/companyPassUpdate", "id=" + ids[3] + "&status=D&success_pic=" + AppRun.backend() + "static/pass_750x500.png", company.token);
        return ids;
    }

    @Test
    public void myPassesShowEachStateAndFilterByTheStatusPicked() throws Exception {
        passesInEveryState("13800900004", "13800900005");
        mainTab(MyServiceFragment.class).getView().findViewById(R.id.passportTv).performClick();
        Activity mine = AppRun.launch(nextScreen("/user/myPassport")).get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);

        // 浙B90040 is the first application, left waiting, so its row shows no progress line.
        View waiting = rowWith(list, "浙B90040");
        assertEquals("待接单", ((TextView) waiting.findViewById(R.id.statusTv)).getText().toString());
        assertEquals(View.GONE, waiting.findViewById(R.id.progressTv).getVisibility());
        View handling = rowWith(list, "浙B90041");
        assertEquals("办理中", ((TextView) handling.findViewById(R.id.statusTv)).getText().toString());
        assertEquals("办理进展：材料已递交交警队", ((TextView) handling.findViewById(R.id.progressTv)).getText().toString());
        View cancelled = rowWith(list, "浙B90042");
        assertEquals("取消原因：行驶证已过期", ((TextView) cancelled.findViewById(R.id.progressTv)).getText().toString());
        View done = rowWith(list, "浙B90043");
        assertEquals("已完成", ((TextView) done.findViewById(R.id.statusTv)).getText().toString());
        done.findViewById(R.id.seeTv).performClick();
        Intent[] pass = new Intent[1];
        AppRun.waitFor(() -> (pass[0] = AppRun.nextStarted()) != null);
        // The done row's see button opens the issued pass picture, passing its address in the
        // "data" extra.
        assertEquals(AppRun.backend() + "static/pass_750x500.png", pass[0].getStringExtra("data"));

        // The fragment is fetched to reach its status popup, whose option views are not part of
        // the activity's own layout.
        MyPassportFragment fragment = (MyPassportFragment) ((RouteActivity) mine).getCurrentFragment();
        mine.findViewById(R.id.statusTv).performClick();
        // tv3 is the option that sets the filter to the cancelled state, as the label check below
        // shows.
        fragment.popupWindow.getContentView().findViewById(R.id.tv3).performClick();
        assertEquals("已取消", text(mine, R.id.statusTv));
        // After filtering, only the cancelled pass (index 2) stays in the list.
        AppRun.waitFor(() -> list.getChildCount() == 1 && AppRun.describe(list).contains("浙B90042"));
    }

    @Test
    public void scrollingToTheEndOfAFullPageOfPassesLoadsTheNextPage() throws Exception {
        User user = AppRun.signIn("13800900006");
        // 21 passes: one more than the page size of 20, so the second page holds exactly one,
        // plates 浙D91000 to 浙D91020.
        for (int i = 0; i < 21; i++) {
            String plate = "浙D9" + (1000 + i);
            AppRun.post("truck/addTruck", "plate_number=" + plate, user.token);
            AppRun.post("truck/applyPass", "plate_number=" + plate + "&contact=李师傅&phone=13800900006&company_id=802", user.token);
        }
        mainTab(MyServiceFragment.class).getView().findViewById(R.id.passportTv).performClick();
        RecyclerView list = AppRun.launch(nextScreen("/user/myPassport")).get().findViewById(R.id.recyclerView);
        LoadMoreAdapter adapter = (LoadMoreAdapter) list.getAdapter();
        AppRun.waitFor(() -> adapter.getItemCount() >= 20);
        // A scroll far past the end reaches the last row, which triggers the load of the next
        // page.
        list.scrollBy(0, 100_000);
        List<String> shown = new ArrayList<>();
        AppRun.waitFor(() -> {
            shown.clear();
            // Counts only Passport items, leaving out any other rows the adapter holds, and
            // records their ids.
            adapter.getItems().stream().filter(item -> item instanceof Passport).forEach(item -> shown.add(((Passport) item).id));
            return shown.size() >= 21;
        });
        // Equal set and list sizes show that the second page added its one pass without repeating
        // any from the first; the message lists the ids on failure.
        assertEquals(shown.toString(), 21, new HashSet<>(shown).size());
        assertEquals(21, shown.size());
    }

    @Test
    public void theDetailShowsProgressTheCancelReasonAndTheIssuedPass() throws Exception {
        String[] ids = passesInEveryState("13800900006", "13800900007");

        // The detail is opened straight by route, with the pass id as the "id" extra, without
        // going through the list.
        Activity handling = AppRun.launch(AppRun.screen("/user/passport_detail").putExtra("id", ids[1])).get();
        RecyclerView progress = handling.findViewById(R.id.progressRv);
        AppRun.waitFor(() -> progress.getChildCount() == 1);
        // Each progress entry shows its creation time and title, joined by two spaces.
        assertEquals("2024-05-06 10:00:00  材料已递交交警队", ((TextView) progress.getChildAt(0).findViewById(R.id.infoTv)).getText().toString());
        assertEquals(View.GONE, handling.findViewById(R.id.cancelReasonTv).getVisibility());
        handling.findViewById(R.id.callTv).performClick();
        Intent dial = AppRun.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button dials the phone of the company user that handled the pass.
        assertEquals("tel:13800900007", dial.getDataString());

        Activity cancelled = AppRun.launch(AppRun.screen("/user/passport_detail").putExtra("id", ids[2])).get();
        AppRun.waitFor(() -> text(cancelled, R.id.statusTv).equals("已取消"));
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.cancelReasonTv).getVisibility());
        assertEquals("行驶证已过期", text(cancelled, R.id.cancelReasonTv));

        Activity done = AppRun.launch(AppRun.screen("/user/passport_detail").putExtra("id", ids[3])).get();
        AppRun.waitFor(() -> text(done, R.id.statusTv).equals("已完成"));
        done.findViewById(R.id.statusTv).performClick();
        Intent[] pass = new Intent[1];
        AppRun.waitFor(() -> (pass[0] = AppRun.nextStarted()) != null);
        assertEquals(AppRun.backend() + "static/pass_750x500.png", pass[0].getStringExtra("data"));
        // Tapping the status of a done pass opens the pass picture with zooming allowed.
        assertTrue(pass[0].getBooleanExtra("zoom_able", false));
    }
}
