/*
 * Exercises, under Robolectric against the backend that AppRun.backend starts, the
 * affiliation-company screens. It covers the directory reached from the main screen's service
 * entry, with its city picker and name search, and the suggestion form that appears when nothing
 * is found. It also covers the company detail opened from the home feed, with its coupon, booking
 * and report actions. Each test taps views as a user would, waits with AppRun.waitFor for
 * asynchronous loads, and checks the UI against what the server returns for the same request,
 * through AppRun.post or the backend's admin paths. State carried between steps is the user signed
 * in by AppRun.signIn and the MainActivity in main, which only startApp fills.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.AppRun;
import com.galvafen.cheguanjia.MainActivity;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.ui.fragment.HomeFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miviro.base.RouteActivity;
import com.miviro.base.store.StringPreferenceLoader;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.widget.CenterToolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The affiliation-company directory and a company's detail. */
@RunWith(RobolectricTestRunner.class)
public class AffiliationCompanyTest {
    /**
     * Set only by startApp; the signed-out test never calls it, so main stays null there.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Runs before every test; admin() appends "admin/" plus a path directly to the same
        // returned value.
        AppRun.backend();
    }

    /** Starts the app's main screen, whose start-up sync stores the config groups the tabs come from. */
    private void startApp() {
        main = AppRun.openMain();
        // Polls until the preference stored under "I" is non-empty, which marks that the start-up
        // sync has written it; the tests read the directory tabs only after that.
        AppRun.waitFor(() -> !new StringPreferenceLoader(RuntimeEnvironment.getApplication(), "I").load().isEmpty());
    }

    /**
     * Returns the whole response body of a plain GET: the "\\A" delimiter matches only at the
     * start of input, so one next() yields everything. Try-with-resources closes the stream, and
     * an empty body makes next() throw NoSuchElementException.
     */
    private static String admin(String path) throws IOException {
        try (Scanner body = new Scanner(new URL(AppRun.backend() + "admin/" + path).openStream(), "UTF-8").useDelimiter("\\A")) {
            return body.next();
        }
    }

    /** The company names (or the no-result text) a directory tab shows. */
    private static List<String> shown(AgentCompanyFragment directory, int tab) {
        // Reads only the RecyclerView's laid-out children, so rows not yet bound are absent from
        // the result.
        RecyclerView list = directory.fragments.get(tab).getView().findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.companyNameTv);
            // A row without companyNameTv is taken as the empty-result row and its tv text is
            // used, so a search with no hits yields a one-element list holding that message.
            names.add((name != null ? name : (TextView) list.getChildAt(i).findViewById(R.id.tv)).getText().toString());
        }
        return names;
    }

    /** The names the server has for a directory query. */
    private static List<String> served(String query) {
        List<String> names = new ArrayList<>();
        // Posts without a token and asks for page 1 of 20, so the names compared with the tab are
        // the server's first page; query must be form-encoded with no leading "&", e.g.
        // "citycode=0571&affiliate_type=73&name=".
        for (JsonElement company : AppRun.post("truck/companyDistance", query + "&page=1&pageSize=20", null)
                .getAsJsonObject("data").getAsJsonArray("list")) {
            names.add(company.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    @Test
    public void theDirectoryFindsCompaniesByTypeCityAndNameAndTakesASuggestionWhenNoneIsFound() throws Exception {
        User user = AppRun.signIn("13801300001");
        startApp();
        // AppRun.mainService(main, 4) gives the intent of the main screen's service entry at index
        // 4, and the launched activity's current fragment must be the directory.
        Activity screen = AppRun.launch(AppRun.mainService(main, 4)).get();
        AgentCompanyFragment directory = (AgentCompanyFragment) ((RouteActivity) screen).getCurrentFragment();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // Four type tabs are expected; the tab at index 2 is checked by its label and used for the
        // rest of the test.
        assertEquals(4, tabs.getTabCount());
        assertEquals("冷链挂靠", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        // The page's view is null until its tab is first shown, so that check comes before shown()
        // dereferences it; the expected list is the server's answer for the default city code 0571
        // with type 73.
        AppRun.waitFor(() -> directory.fragments.get(2).getView() != null
                && shown(directory, 2).equals(served("citycode=0571&affiliate_type=73&name=")));
        assertTrue(shown(directory, 2).contains("杭州顺达物流挂靠有限公司"));

        screen.findViewById(R.id.addressTv).performClick();
        // The address tap starts the city picker as an intent that is captured instead of run; the
        // test launches it itself and later feeds its result back.
        Intent pick = AppRun.waitStarted();
        assertEquals("/pub/select_city", pick.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        Activity picker = AppRun.launch(pick).get();
        RecyclerView cities = picker.findViewById(R.id.cityRv);
        AppRun.waitFor(() -> cities.getChildCount() > 1);
        // Non-TextView children are skipped, and every TextView whose text equals the city is
        // clicked.
        for (int i = 0; i < cities.getChildCount(); i++) {
            if (cities.getChildAt(i) instanceof TextView && "临沂市".contentEquals(((TextView) cities.getChildAt(i)).getText())) {
                cities.getChildAt(i).performClick();
            }
        }
        // The picker was launched by hand, so its result intent is delivered to the directory by
        // hand, as if the started activity had returned RESULT_OK.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("临沂市", ((TextView) screen.findViewById(R.id.addressTv)).getText().toString());
        // After the city change the same tab must reload with citycode 0539 while the type stays
        // 73.
        AppRun.waitFor(() -> shown(directory, 2).equals(served("citycode=0539&affiliate_type=73&name=")));
        assertTrue(shown(directory, 2).contains("临沂鲁南冷链运输有限公司"));

        // 天和 is a 临沂 company, but not a cold-chain one.
        EditText name = screen.findViewById(R.id.editText);
        // The search is sent by firing the IME search action on the field, the path a keyboard's
        // search key takes.
        name.setText("天和");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.waitFor(() -> shown(directory, 2).equals(Collections.singletonList("暂无搜索结果")));

        // With no results the only row is the empty-result row, which carries the feedback button
        // that opens the suggestion form.
        RecyclerView list = directory.fragments.get(2).getView().findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.feedbackBt).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.companyEt)).setText("临沂天和冷链物流");
        ((EditText) form.findViewById(R.id.nameEt)).setText("赵六");
        form.findViewById(R.id.sureTv).performClick();
        // The first submit has company and contact but no phone, so the form must stay shown;
        // after the phone is filled, the second submit closes it and a success toast follows.
        assertTrue("a form without a phone stays open", form.isShowing());
        ((EditText) form.findViewById(R.id.telEt)).setText("13801300001");
        form.findViewById(R.id.sureTv).performClick();
        assertFalse(form.isShowing());
        AppRun.waitFor(() -> "反馈成功".equals(AppRun.toast()));

        // The suggestion is read back from the backend's admin listing for this user id; exactly
        // one must exist, holding the three values typed into the form.
        JsonArray suggested = new JsonParser().parse(admin("invitations/" + user.getId())).getAsJsonArray();
        assertEquals(1, suggested.size());
        JsonObject suggestion = suggested.get(0).getAsJsonObject();
        assertEquals("临沂天和冷链物流", suggestion.get("name").getAsString());
        assertEquals("赵六", suggestion.get("contact").getAsString());
        assertEquals("13801300001", suggestion.get("phone").getAsString());
    }

    @Test
    public void aHomeCompanyOpensItsDetailWhereItsCouponIsClaimedAndAffiliationBooked() throws Exception {
        User user = AppRun.signIn("13801300002");
        startApp();
        // Looks for the home tab among the main screen's fragments; if several were HomeFragment,
        // the last one's list would be used.
        RecyclerView home = null;
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeFragment) {
                home = tab.getView().findViewById(R.id.recyclerView);
            }
        }
        // feed exists because a lambda can capture only effectively final locals, and home is
        // reassigned in the loop.
        RecyclerView feed = home;
        AppRun.waitFor(() -> feed.getAdapter().getItemCount() > 3);
        // Scrolling makes the RecyclerView bind position 3, so findViewHolderForAdapterPosition
        // stops returning null; its first child is read as a company row.
        feed.scrollToPosition(3);
        AppRun.waitFor(() -> feed.findViewHolderForAdapterPosition(3) != null
                && ((ViewGroup) feed.findViewHolderForAdapterPosition(3).itemView).getChildCount() > 0);
        ViewGroup row = (ViewGroup) ((ViewGroup) feed.findViewHolderForAdapterPosition(3).itemView).getChildAt(0);
        String tapped = ((TextView) row.findViewById(R.id.companyNameTv)).getText().toString();
        row.performClick();

        // The tap's started intent carries the detail route and the company id; the server detail
        // fetched with the user's token gives the expected name, phone and coupon amount, and a
        // new user starts with is_discount false.
        Intent open = AppRun.waitStarted();
        assertEquals("/pub/companyDetail", open.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        String id = open.getStringExtra("id");
        JsonObject company = AppRun.post("truck/companyDetail", "id=" + id, user.token).getAsJsonObject("data");
        assertEquals(tapped, company.get("name").getAsString());
        assertFalse(company.get("is_discount").getAsBoolean());
        Activity detail = AppRun.launch(open).get();
        TextView coupon = detail.findViewById(R.id.discountTv);
        AppRun.waitFor(() -> tapped.contentEquals(((TextView) detail.findViewById(R.id.companyNameTv)).getText()));
        assertEquals(company.get("phone").getAsString(), ((TextView) detail.findViewById(R.id.telTv)).getText().toString());
        assertEquals("¥" + company.get("discount").getAsString(), coupon.getText().toString());

        coupon.performClick();
        // The claim shows on screen only as the coupon text turning to this exact ARGB color; the
        // server must then report is_discount true.
        AppRun.waitFor(() -> coupon.getCurrentTextColor() == 0xFFD0CFCF);
        assertTrue(AppRun.post("truck/companyDetail", "id=" + id, user.token).getAsJsonObject("data").get("is_discount").getAsBoolean());

        detail.findViewById(R.id.orderBt).performClick();
        Dialog order = ShadowDialog.getLatestDialog();
        ((EditText) order.findViewById(R.id.nameEt)).setText("钱七");
        ((EditText) order.findViewById(R.id.telEt)).setText("13801300002");
        order.findViewById(R.id.sureTv).performClick();
        AppRun.waitFor(() -> "预约成功".equals(AppRun.toast()));
        // This user has made only this booking, so element 0 of the first page is it; status "A"
        // is what a new booking is expected to carry.
        JsonObject booking = AppRun.post("truck/affiliateList", "page=1&pageSize=20", user.token)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(id, booking.getAsJsonObject("company").get("id").getAsString());
        assertEquals("A", booking.get("status").getAsString());
        assertEquals("钱七", booking.get("contact").getAsString());
        assertEquals("13801300002", booking.get("phone").getAsString());
        JsonObject held = AppRun.post("truck/affiliateDetail", "id=" + booking.get("id").getAsString(), user.token).getAsJsonObject("data");
        // affiliateDetail on the booking id must carry the coupon amount claimed earlier in this
        // test.
        assertEquals("the claimed coupon goes with the booking", company.get("discount").getAsString(), held.get("discount").getAsString());

        ((CenterToolbar) detail.findViewById(R.id.toolbar)).rightIv.performClick();
        Intent report = AppRun.waitStarted();
        assertEquals("/user/complain", report.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        assertEquals("公司", report.getStringExtra("type"));
    }

    @Test
    public void signedOutTheCouponAndBookingAskForSignInAndAnIncompleteOrRepeatedBookingIsRefused() throws Exception {
        // A blank User leaves the app signed out; the detail is opened directly by route with id
        // "805", and no main screen is started.
        App.getInstance().setUser(new User());
        Activity detail = AppRun.launch(AppRun.screen("/pub/companyDetail").putExtra("id", "805")).get();
        // A non-empty name means the detail request has come back before the buttons are tapped.
        AppRun.waitFor(() -> ((TextView) detail.findViewById(R.id.companyNameTv)).length() > 0);
        detail.findViewById(R.id.discountTv).performClick();
        // Signed out, the coupon tap starts the login route instead of claiming.
        assertEquals("/pub/login", AppRun.waitStarted().getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        detail.findViewById(R.id.orderBt).performClick();
        Dialog order = ShadowDialog.getLatestDialog();
        ((EditText) order.findViewById(R.id.nameEt)).setText("孙八");
        // Submitting while signed out starts login and leaves the dialog open, so the same dialog
        // is used again after sign-in below.
        order.findViewById(R.id.sureTv).performClick();
        assertEquals("/pub/login", AppRun.waitStarted().getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        assertTrue(order.isShowing());

        // Signing in while the dialog stays open lets the next submit reach the phone check; the
        // prompt toast and an empty booking list show that nothing was booked.
        User user = AppRun.signIn("13801300003");
        order.findViewById(R.id.sureTv).performClick();
        AppRun.waitFor(() -> "请输入手机号".equals(AppRun.toast()));
        assertTrue(order.isShowing());
        assertEquals(0, AppRun.post("truck/affiliateList", "page=1&pageSize=20", user.token).getAsJsonObject("data").getAsJsonArray("list").size());

        ((EditText) order.findViewById(R.id.telEt)).setText("13801300003");
        order.findViewById(R.id.sureTv).performClick();
        AppRun.waitFor(() -> "预约成功".equals(AppRun.toast()));
        // A second booking of the same company is refused with the server's message, and only one
        // booking remains.
        detail.findViewById(R.id.orderBt).performClick();
        order.findViewById(R.id.sureTv).performClick();
        AppRun.waitFor(() -> "您已预约该公司，请等待公司处理".equals(AppRun.toast()));
        JsonArray bookings = AppRun.post("truck/affiliateList", "page=1&pageSize=20", user.token).getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, bookings.size());
        // No coupon was claimed in this test, so the booking's discount reads "0".
        assertEquals("0", AppRun.post("truck/affiliateDetail", "id=" + bookings.get(0).getAsJsonObject().get("id").getAsString(), user.token)
                .getAsJsonObject("data").get("discount").getAsString());
    }
}
