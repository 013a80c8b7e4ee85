/*
 * Exercises the new-truck mall and truck detail under Robolectric against the backend that
 * AppRun.backend starts: filtering and sorting through wheel dialogs and a brand picker,
 * favourites, shop coupons and bookings, and how each result shows up on the user's own screens.
 * Helpers find rows by their text through AppRun.describe, read the mall's adapter items as
 * CarInfo, and fetch the same lists with AppRun.post, so a test can compare shown ids with served
 * ids. Activities that taps start are captured as intents by AppRun.tapStarts and launched by the
 * test, and their results are handed back by hand with receiveResult. Every test calls startApp
 * first, so the synced lists the pickers read exist before the mall opens, and most sign in before
 * that.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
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
import com.galvafen.cheguanjia.multitype.model.CarInfo;
import com.galvafen.cheguanjia.multitype.model.ParamConfig;
import com.galvafen.cheguanjia.multitype.model.Shop;
import com.galvafen.cheguanjia.ui.fragment.MyServiceFragment;
import com.galvafen.cheguanjia.ui.fragment.UserCenterFragment;
import com.galvafen.cheguanjia.utils.LoadMoreAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewCarsTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** Opens the main screen, as the app starts, and waits for its config sync (the pickers' lists). */
    private static MainActivity startApp() {
        MainActivity main = AppRun.openMain();
        // Polls the preference stored under "I" until it is non-empty; the mall's wheel dialogs
        // read their lists from the same sync.
        StringPreferenceLoader lastGroup = new StringPreferenceLoader(RuntimeEnvironment.getApplication(), "I");
        AppRun.waitFor(() -> !lastGroup.load().isEmpty());
        return main;
    }

    /** The shown row of the list that holds that text. */
    private static View row(RecyclerView list, String text) {
        // Waits until a laid-out row holds the text, then looks it up again, so the text must be
        // in a row the RecyclerView has bound.
        AppRun.waitFor(() -> rowOrNull(list, text) != null);
        return rowOrNull(list, text);
    }

    private static View rowOrNull(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The quotes make only a whole quoted value in the describe dump match, so a short
            // label is not found inside a longer one.
            if (AppRun.describe(list.getChildAt(i)).contains("\"" + text + "\"")) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    /**
     * Re-reads the adapter items on every call, so polling it inside waitFor sees refreshed items;
     * throws AssertionError when no item has that id.
     */
    private static CarInfo car(NewCarsMallFragment mall, String id) {
        for (CarInfo car : cars(mall)) {
            if (car.id.equals(id)) {
                return car;
            }
        }
        throw new AssertionError("no car " + id);
    }

    /** From the mall, opens the first truck's detail, with its shops shown. */
    private static NewCarDetailFragment openFirstTruck(NewCarsMallFragment mall) throws Exception {
        // Takes the first CarInfo in adapter order; the tap's started intent must route to the
        // truck detail.
        CarInfo first = cars(mall).get(0);
        Intent open = AppRun.tapStarts(row(list(mall), first.name));
        assertEquals("/pub/newCarDetail", open.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        NewCarDetailFragment detail = (NewCarDetailFragment) ((RouteActivity) AppRun.launch(open).get()).getCurrentFragment();
        // Waits for both the name and at least one shop row, because callers tap the first shop
        // right away.
        AppRun.waitFor(() -> first.name.contentEquals(detail.carNameTv.getText()) && detail.recyclerView.getChildCount() > 0);
        return detail;
    }

    /** The page fragment a tabbed screen shows. */
    private static Fragment page(Intent screen) throws Exception {
        RouteActivity activity = (RouteActivity) AppRun.launch(screen).get();
        // The tabbed screen's current fragment holds its pages as child fragments; index 0 is the
        // first page.
        return activity.getCurrentFragment().getChildFragmentManager().getFragments().get(0);
    }

    private static List<String> collected(String token) {
        // type=A is the same kind the mall's star sends to addCollect, so this lists starred
        // trucks by id, in server order.
        return ids(AppRun.post("truck/collectList", "type=A", token).getAsJsonArray("data"));
    }

    private static NewCarsMallFragment openMall() throws Exception {
        RouteActivity screen = (RouteActivity) AppRun.launch(AppRun.screen("/pub/newCarsMall")).get();
        NewCarsMallFragment mall = (NewCarsMallFragment) screen.getCurrentFragment();
        // Returns only once the first load has put at least one CarInfo in the adapter.
        AppRun.waitFor(() -> !cars(mall).isEmpty());
        return mall;
    }

    private static List<CarInfo> cars(NewCarsMallFragment mall) {
        List<CarInfo> cars = new ArrayList<>();
        // The adapter's items can hold entries other than CarInfo; only CarInfo instances are
        // kept, in adapter order.
        for (Object item : ((LoadMoreAdapter) ((RecyclerView) mall.getView().findViewById(R.id.recyclerView)).getAdapter()).items) {
            if (item instanceof CarInfo) {
                cars.add((CarInfo) item);
            }
        }
        return cars;
    }

    private static List<String> ids(List<CarInfo> cars) {
        List<String> ids = new ArrayList<>();
        for (CarInfo car : cars) {
            ids.add(car.id);
        }
        return ids;
    }

    private static List<String> ids(JsonArray served) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : served) {
            // Each id is read as a string so it compares equal to CarInfo.id.
            ids.add(e.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    private static JsonArray served(String form) {
        // Fetched without a token, with the filters in form; an empty form gives the unfiltered
        // first page.
        return AppRun.post("truck/newTruckList", form, null).getAsJsonObject("data").getAsJsonArray("list");
    }

    /** Picks the wheel entry with that label in the bottom dialog the last tap opened, and confirms. */
    private static void pickInWheel(String label) {
        // Of the showing dialogs that hold a wheelPicker, the last in ShadowDialog's list is used;
        // if there is none, dialog stays null and the next line throws NullPointerException.
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.wheelPicker) != null) {
                dialog = shown;
            }
        }
        WheelPicker wheel = dialog.findViewById(R.id.wheelPicker);
        List<?> data = wheel.getData();
        // Every entry whose IWheel name equals the label is selected in turn, so the last match is
        // kept; with no match the wheel keeps its position.
        for (int i = 0; i < data.size(); i++) {
            if (((IWheel) data.get(i)).getName().equals(label)) {
                wheel.setSelectedItemPosition(i);
            }
        }
        // ButterKnife takes one click a frame: the frame of the tap that opened the dialog ends first.
        shadowOf(getMainLooper()).idle();
        // Confirming applies the selected entry to the mall's filters.
        dialog.findViewById(R.id.sureTv).performClick();
    }

    private static String tags(NewCarsMallFragment mall) {
        // Joins the tag texts in child order with single spaces, e.g. "牵引车 价格最高 解放".
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < mall.tagRv.getChildCount(); i++) {
            out.append(((TextView) mall.tagRv.getChildAt(i)).getText()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void theMallFiltersByTypeAndBrandAndSortsByPrice() throws Exception {
        startApp();
        NewCarsMallFragment mall = openMall();
        // The unfiltered mall must show exactly the server's first-page ids, in the same order.
        assertEquals(ids(served("")), ids(cars(mall)));
        JsonArray banners = AppRun.post("truck/bannerList", "type=N", null).getAsJsonArray("data");
        // The banner route arrives on its own request, so it is awaited before comparing it with
        // the first "N" banner's route.
        AppRun.waitFor(() -> mall.route != null);
        assertEquals(banners.get(0).getAsJsonObject().get("route").getAsString(), mall.route);

        mall.filerView.findViewById(R.id.typeTv).performClick();
        pickInWheel("牵引车");
        // Picking the type must reload the list as class_id=1 and add one tag; the sort pick then
        // adds by=1, leaving three trucks.
        AppRun.waitFor(() -> ids(served("class_id=1")).equals(ids(cars(mall))));
        assertEquals("牵引车", tags(mall));
        mall.filerView.findViewById(R.id.sortTv).performClick();
        pickInWheel("价格最高");
        AppRun.waitFor(() -> ids(served("class_id=1&by=1")).equals(ids(cars(mall))));
        assertEquals(3, cars(mall).size());

        // The brand picker's result is handed back by hand, as with the other pickers; the list
        // must then match the query with brand_id=41 and hold one truck, with a third tag.
        Intent pick = AppRun.tapStarts(mall.filerView.findViewById(R.id.brandTv));
        assertEquals("/pub/common_select", pick.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        Activity picker = AppRun.launch(pick).get();
        RecyclerView brands = picker.findViewById(R.id.cityRv);
        row(brands, "解放").performClick();
        shadowOf(mall.getActivity()).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        AppRun.waitFor(() -> ids(served("class_id=1&by=1&brand_id=41")).equals(ids(cars(mall))));
        assertEquals(1, cars(mall).size());
        AppRun.waitFor(() -> tags(mall).equals("牵引车 价格最高 解放"));

        // Tapping tag 0, the type tag, drops class_id: the list must match the query with only
        // by=1 and brand_id=41, two trucks and two tags left.
        mall.tagRv.getChildAt(0).performClick();
        AppRun.waitFor(() -> ids(served("brand_id=41&by=1")).equals(ids(cars(mall))));
        assertEquals(2, cars(mall).size());
        assertEquals("价格最高 解放", tags(mall));
    }

    @Test
    public void aTruckFavouredInTheMallIsListedInMyFavouritesFromTheMeMenu() throws Exception {
        User user = AppRun.signIn("13801200001");
        MainActivity main = startApp();
        NewCarsMallFragment mall = openMall();
        CarInfo first = cars(mall).get(0);
        // The star is tapped on the mall row; the wait reads is_collect from the refreshed
        // CarInfo, then the row icon's selected state and the server's collect list must agree.
        row(list(mall), first.name).findViewById(R.id.collectIv).performClick();
        AppRun.waitFor(() -> car(mall, first.id).is_collect);
        assertTrue(row(list(mall), first.name).findViewById(R.id.collectIv).isSelected());
        assertEquals(first.id, collected(user.token).get(0));

        // AppRun.shown gives the main screen's UserCenterFragment; its "我的收藏" row opens the
        // favourites screen, whose first page must list the starred truck.
        UserCenterFragment me = AppRun.shown(main, UserCenterFragment.class);
        Intent next = AppRun.tapStarts(row(list(me), "我的收藏"));
        assertEquals("/user/myCollectionCar", next.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        RouteActivity favourites = (RouteActivity) AppRun.launch(next).get();
        Fragment page = favourites.getCurrentFragment().getChildFragmentManager().getFragments().get(0);
        Intent detail = AppRun.tapStarts(row(list(page), first.name));
        assertEquals("/pub/newCarDetail", detail.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        // The detail intent carries the truck id under the "data" extra.
        assertEquals(first.id, detail.getStringExtra("data"));

        // A second tap on the same star must unset it in the mall and drop it from the server's
        // list.
        row(list(mall), first.name).findViewById(R.id.collectIv).performClick();
        AppRun.waitFor(() -> !car(mall, first.id).is_collect);
        assertTrue(!collected(user.token).contains(first.id));
    }

    @Test
    public void aShopCouponClaimedOnATrucksDetailIsInMyCoupons() throws Exception {
        User user = AppRun.signIn("13801200002");
        MainActivity main = startApp();
        NewCarDetailFragment detail = openFirstTruck(openMall());
        // The detail fetched without a token gives the engine and content values that the two tabs
        // must show.
        JsonObject served = AppRun.post("truck/newTruckDetail", "id=" + detail.id, null).getAsJsonObject("data");
        // fragments[1] is the parameter tab and fragments[0] the description tab; each ParamConfig
        // row is flattened to "name=value" for the check.
        ParamConfigFragment params = (ParamConfigFragment) detail.fragments[1];
        List<String> shown = new ArrayList<>();
        for (Object row : params.adapter.getItems()) {
            shown.add(((ParamConfig) row).name + "=" + ((ParamConfig) row).value);
        }
        assertTrue(shown.toString(), shown.contains("发动机=" + served.get("engine").getAsString()) && shown.contains("车辆品牌=解放"));
        ProductDetailFragment content = (ProductDetailFragment) detail.fragments[0];
        // Only the first ten characters of the served content must appear in the data loaded into
        // the web view; substring throws if the content is shorter than ten.
        assertTrue(shadowOf(content.webView).getLastLoadDataWithBaseURL().data.contains(served.get("content").getAsString().substring(0, 10)));
        Shop shop = (Shop) detail.adapter.getItems().get(0);
        View shopRow = row(detail.recyclerView, shop.name);
        // Idling the main looper first lets the frame that ended with the row being found finish,
        // so the receive click is taken, for the same reason pickInWheel idles.
        shadowOf(getMainLooper()).idle();
        shopRow.findViewById(R.id.receiveTv).performClick();
        AppRun.waitFor(() -> shop.is_discount);
        AppRun.waitFor(() -> "领取成功".equals(AppRun.toast()));
        // Element 0 is this new user's only coupon; from_id must be the shop's id and price the
        // shop's discount.
        JsonObject coupon = AppRun.post("truck/couponList", "type=A", user.token).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(shop.id, coupon.get("from_id").getAsString());
        assertEquals(shop.discount, coupon.get("price").getAsString());

        // My coupons is opened from MyServiceFragment's couponTv, and its first page must show a
        // row with the shop name and "¥" plus the discount.
        Intent mine = AppRun.tapStarts(AppRun.shown(main, MyServiceFragment.class).getView().findViewById(R.id.couponTv));
        assertEquals("/user/myCoupon", mine.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        View couponRow = row(list(page(mine)), shop.name);
        assertTrue(AppRun.describe(couponRow), AppRun.describe(couponRow).contains("\"¥" + shop.discount + "\""));
    }

    @Test
    public void anAppointmentBookedOnATrucksDetailIsInMyAppointments() throws Exception {
        User user = AppRun.signIn("13801200003");
        MainActivity main = startApp();
        NewCarDetailFragment detail = openFirstTruck(openMall());
        shadowOf(getMainLooper()).idle();
        // selectTv opens the booking dialog, taken as the latest dialog shown.
        detail.getView().findViewById(R.id.selectTv).performClick();
        Dialog booking = ShadowDialog.getLatestDialog();
        ((EditText) booking.findViewById(R.id.nameEt)).setText("张师傅");
        ((EditText) booking.findViewById(R.id.telEt)).setText("13801200333");
        booking.findViewById(R.id.sureTv).performClick();
        AppRun.waitFor(() -> "预约成功".equals(AppRun.toast()));
        assertTrue(!booking.isShowing());
        // Element 0 of reserveList is this user's only booking, and it must hold the truck id and
        // the typed contact and phone.
        JsonObject booked = AppRun.post("truck/reserveList", "page=1&pageSize=20", user.token)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(detail.id, booked.get("truck_id").getAsString());
        assertEquals("张师傅", booked.get("contact").getAsString());
        assertEquals("13801200333", booked.get("phone").getAsString());

        Intent mine = AppRun.tapStarts(AppRun.shown(main, MyServiceFragment.class).getView().findViewById(R.id.newCarOrderTv));
        assertEquals("/user/myNewCarOrder", mine.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        RouteActivity orders = (RouteActivity) AppRun.launch(mine).get();
        // The row is found by its "预约人：" label plus the contact name; tapping it starts the
        // booking detail with the booking id under "data".
        Intent open = AppRun.tapStarts(row(list(orders.getCurrentFragment()), "预约人：张师傅"));
        assertEquals(booked.get("id").getAsString(), open.getStringExtra("data"));
        View shown = ((RouteActivity) AppRun.launch(open).get()).getCurrentFragment().getView();
        TextView name = shown.findViewById(R.id.carNameTv);
        AppRun.waitFor(() -> name.getText().length() > 0);
        assertEquals(booked.get("truck_name").getAsString(), name.getText().toString());
        assertEquals("电话号：13801200333", ((TextView) shown.findViewById(R.id.phoneTv)).getText().toString());
    }

    private static View star(NewCarDetailFragment detail) {
        // The toolbar's right icon is the detail's star.
        return ((CenterToolbar) detail.getView().findViewById(R.id.toolbar)).rightIv;
    }

    /** Books the detail's truck through its dialog. */
    private static void book(NewCarDetailFragment detail, String name, String phone) {
        // Idles before the tap for the same reason as the other taps; an empty name or phone is
        // passed as it is, to reach the dialog's checks.
        shadowOf(getMainLooper()).idle();
        detail.getView().findViewById(R.id.selectTv).performClick();
        Dialog booking = ShadowDialog.getLatestDialog();
        ((EditText) booking.findViewById(R.id.nameEt)).setText(name);
        ((EditText) booking.findViewById(R.id.telEt)).setText(phone);
        booking.findViewById(R.id.sureTv).performClick();
    }

    @Test
    public void signedOutTheStarIsRefusedWithTheServersMessageAndBookingOpensSignIn() throws Exception {
        startApp();
        NewCarsMallFragment mall = openMall();
        CarInfo first = cars(mall).get(0);
        View star = row(list(mall), first.name).findViewById(R.id.collectIv);
        star.performClick();
        AppRun.waitFor(() -> AppRun.toast() != null);
        // The same addCollect request is posted without a token, and its "message" must be exactly
        // the toast shown; neither the item nor the icon may turn starred.
        assertEquals(AppRun.post("truck/addCollect", "type=A&goods_id=" + first.id, null).get("message").getAsString(), AppRun.toast());
        assertTrue(!car(mall, first.id).is_collect && !star.isSelected());

        NewCarDetailFragment detail = openFirstTruck(mall);
        shadowOf(getMainLooper()).idle();
        detail.getView().findViewById(R.id.selectTv).performClick();
        Dialog booking = ShadowDialog.getLatestDialog();
        // Signed out, submitting the booking starts login and leaves the dialog open.
        Intent login = AppRun.tapStarts(booking.findViewById(R.id.sureTv));
        assertEquals("/pub/login", login.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        assertTrue(booking.isShowing());
    }

    @Test
    public void aStarSetOnTheDetailComesBackToTheMallRowAndAClaimedCouponStaysClaimed() throws Exception {
        User user = AppRun.signIn("13801200004");
        startApp();
        NewCarsMallFragment mall = openMall();
        CarInfo first = cars(mall).get(0);
        Intent open = AppRun.tapStarts(row(list(mall), first.name));
        NewCarDetailFragment detail = (NewCarDetailFragment) ((RouteActivity) AppRun.launch(open).get()).getCurrentFragment();
        AppRun.waitFor(() -> first.name.contentEquals(detail.carNameTv.getText()) && detail.recyclerView.getChildCount() > 0);
        star(detail).performClick();
        AppRun.waitFor(() -> star(detail).isSelected());
        assertEquals(first.id, collected(user.token).get(0));
        Shop shop = (Shop) detail.adapter.getItems().get(0);
        shadowOf(getMainLooper()).idle();
        row(detail.recyclerView, shop.name).findViewById(R.id.receiveTv).performClick();
        AppRun.waitFor(() -> shop.is_discount);

        // Back finishes the detail; its result intent is handed to the mall by hand, and the mall
        // row's star must then show the starred state.
        detail.getActivity().onBackPressed();
        shadowOf(mall.getActivity()).receiveResult(open, Activity.RESULT_OK, shadowOf(detail.getActivity()).getResultIntent());
        AppRun.waitFor(() -> car(mall, first.id).is_collect && row(list(mall), first.name).findViewById(R.id.collectIv).isSelected());

        NewCarDetailFragment again = openFirstTruck(mall);
        // The reopened detail must show the star and the claimed coupon from server state.
        AppRun.waitFor(() -> star(again).isSelected() && ((Shop) again.adapter.getItems().get(0)).is_discount);
        // A tap on an already claimed coupon must not add one: the server's coupon count before
        // and after must match, and the idle after the tap lets posted work run first.
        int before = AppRun.post("truck/couponList", "type=A", user.token).getAsJsonArray("data").size();
        shadowOf(getMainLooper()).idle();
        row(again.recyclerView, shop.name).findViewById(R.id.receiveTv).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(before, AppRun.post("truck/couponList", "type=A", user.token).getAsJsonArray("data").size());
    }

    @Test
    public void aRepeatedBookingIsRefusedAndTheBookingShowsTheHeldCouponAndTheDealersCancelReason() throws Exception {
        User user = AppRun.signIn("13801200005");
        MainActivity main = startApp();
        NewCarDetailFragment detail = openFirstTruck(openMall());
        Shop shop = (Shop) detail.adapter.getItems().get(0);
        shadowOf(getMainLooper()).idle();
        row(detail.recyclerView, shop.name).findViewById(R.id.receiveTv).performClick();
        AppRun.waitFor(() -> shop.is_discount);
        // An empty name is refused with a prompt toast and books nothing, as the final count of
        // one bookings confirms; the repeat booking is refused with the server's message.
        book(detail, "", "13801200555");
        AppRun.waitFor(() -> "请输入姓名".equals(AppRun.toast()));
        book(detail, "李师傅", "13801200555");
        AppRun.waitFor(() -> "预约成功".equals(AppRun.toast()));
        book(detail, "李师傅", "13801200555");
        AppRun.waitFor(() -> "您已预约过该车辆，请等待商家联系".equals(AppRun.toast()));
        JsonArray bookings = AppRun.post("truck/reserveList", "page=1&pageSize=20", user.token).getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, bookings.size());
        String id = bookings.get(0).getAsJsonObject().get("id").getAsString();
        // The admin path cancels the booking with status C and a URL-encoded reason;
        // getResponseCode sends the GET and must return 200.
        HttpURLConnection cancel = (HttpURLConnection) new URL(AppRun.backend() + "admin/reserve/" + id + "?status=C&reason=" + URLEncoder.encode("车型已停售", "UTF-8")).openConnection();
        assertEquals(200, cancel.getResponseCode());

        Intent mine = AppRun.tapStarts(AppRun.shown(main, MyServiceFragment.class).getView().findViewById(R.id.newCarOrderTv));
        RouteActivity orders = (RouteActivity) AppRun.launch(mine).get();
        View bookingRow = row(list(orders.getCurrentFragment()), "预约人：李师傅");
        // The list row must show the cancelled status, and the booking detail the reason, a
        // visible cancel panel, and the shop and coupon held at booking time.
        assertEquals("已取消", ((TextView) bookingRow.findViewById(R.id.statusTv)).getText().toString());
        View shown = ((RouteActivity) AppRun.launch(AppRun.tapStarts(bookingRow)).get()).getCurrentFragment().getView();
        TextView reason = shown.findViewById(R.id.cancelReasonTv);
        AppRun.waitFor(() -> reason.getText().length() > 0);
        assertEquals("车型已停售", reason.getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.cancelCl).getVisibility());
        assertEquals(shop.name, ((TextView) shown.findViewById(R.id.shopNameTv)).getText().toString());
        assertEquals("¥" + shop.discount, ((TextView) shown.findViewById(R.id.couponTv)).getText().toString());
    }
}
