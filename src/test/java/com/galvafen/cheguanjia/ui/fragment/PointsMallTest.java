/*
 * Robolectric tests of the points mall against a running backend. They cover searching goods, the
 * once-a-day sign-in that adds points, the path from the balance back to the mall tab, and
 * exchanging a product paid fully by points or partly in cash. Tests prepare the account directly
 * on the backend with givePoints and addAddress. They drive the screens by clicks, launch each
 * started intent themselves and return the address picker's result by hand through pickAddress.
 * Outcomes are checked both on screen and through the backend's profile, record and exchange
 * lists.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.galvafen.cheguanjia.AppRun;
import com.galvafen.cheguanjia.MainActivity;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.multitype.model.Product;
import com.galvafen.cheguanjia.ui.fragment.user.IntegralHistoryFragment;
import com.galvafen.cheguanjia.multitype.model.IntegralHistory;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.miviro.base.RouteActivity;
import com.miviro.base.utils.RouteUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The points mall tab with its daily sign-in, and exchanging a product. */
@RunWith(RobolectricTestRunner.class)
public class PointsMallTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** Runs what the last taps posted (ButterKnife re-enables its clicks so), as the phone would. */
    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void theMallTabSearchesGoodsAndSignsInOnceADay() throws Exception {
        User user = AppRun.signIn("13801100001");
        ActivityController<MainActivity> main = openMain();
        IntegralMallFragment mall = AppRun.shown(main.get(), IntegralMallFragment.class);
        // For an account that has not signed in today, the mall first shows eight goods and an
        // enabled sign-in.
        AppRun.waitFor(() -> goods(mall).size() == 8 && "签到".contentEquals(mall.signTv.getText()));
        assertTrue(mall.signTv.isEnabled());
        assertEquals("我的积分：0", mall.integralTv.getText().toString());

        mall.editText.setText("卡友");
        // The search runs from the keyboard's search action.
        mall.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching for this brand narrows the eight goods to three, and each of the three must
        // carry that brand.
        AppRun.waitFor(() -> goods(mall).size() == 3);
        for (Product p : goods(mall)) {
            assertEquals("卡友", p.brand);
        }

        // One sign-in adds 5 points, taking the balance from 0 to 5 both on screen and in the
        // server profile.
        mall.signTv.performClick();
        AppRun.waitFor(() -> "我的积分：5".contentEquals(mall.integralTv.getText()));
        assertEquals("已签到", mall.signTv.getText().toString());
        assertFalse(mall.signTv.isEnabled());
        assertEquals(5, profile(user).get("point").getAsInt());
        // detectRecord for type A reports true once today's sign-in has been recorded.
        assertTrue(AppRun.post("truck/point/detectRecord", "type=A", user.token).get("data").getAsBoolean());
        // The sign-in is expected as the first record on page 1 of the record list.
        JsonObject record = AppRun.post("truck/point/recordList", "page=1&pageSize=20", user.token)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("每日签到", record.get("title").getAsString());
        assertEquals(5, record.get("number").getAsInt());

        // The same day the mall offers no sign-in, and the server refuses one.
        IntegralMallFragment again = AppRun.shown(openMain().get(), IntegralMallFragment.class);
        AppRun.waitFor(() -> "已签到".contentEquals(again.signTv.getText()));
        assertFalse(again.signTv.isEnabled());
        assertEquals("我的积分：5", again.integralTv.getText().toString());
        // A second sign-in sent by API is answered with code 1003 and adds nothing to the balance.
        assertEquals(1003, AppRun.post("truck/point/addRecord", "type=A", user.token).get("code").getAsInt());
        assertEquals(5, profile(user).get("point").getAsInt());

        // The balance opens the points screen, whose mall button brings the main screen to the mall tab.
        Activity points = AppRun.launch(AppRun.tapStarts(again.integralTv)).get();
        points.findViewById(R.id.mallTv).performClick();
        Intent toMall = AppRun.waitStarted();
        assertEquals(MainActivity.class.getName(), toMall.getComponent().getClassName());
        // The intent is delivered to the main controller that already exists, so that screen
        // switches tabs instead of a new one opening.
        main.newIntent(toMall);
        ViewPager pager = main.get().findViewById(R.id.viewPager);
        // Index 1 of the pager is the mall tab, which the adapter check confirms.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1) instanceof IntegralMallFragment);
    }

    @Test
    public void anExchangePaidWithPointsOnlyLowersTheBalanceAndShowsInTheOrders() throws Exception {
        User user = AppRun.signIn("13801100002");
        // The 199-point exchange below leaves a balance of 1, so these 20 yuan must buy 199 + 1 =
        // 200 points.
        givePoints(user, "20");
        String address = "杭州市西湖区文三路1号";
        addAddress(user, address);
        ActivityController<MainActivity> main = openMain();
        IntegralMallFragment mall = AppRun.shown(main.get(), IntegralMallFragment.class);
        AppRun.waitFor(() -> goods(mall).size() == 8);
        mall.editText.setText("毛巾");
        mall.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search leaves exactly one good, the product clicked next.
        AppRun.waitFor(() -> goods(mall).size() == 1);

        // row waits until the list has laid out a row with that name before the click.
        row(mall.recyclerView, "洗车毛巾套装").performClick();
        Intent detailIntent = AppRun.waitStarted();
        assertEquals("/pub/mallDetail", detailIntent.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        Activity detail = AppRun.launch(detailIntent).get();
        // The route activity hosts the detail fragment, whose view fields are read directly.
        IntegralMallDetailFragment shown = (IntegralMallDetailFragment) ((RouteActivity) detail).getCurrentFragment();
        AppRun.waitFor(() -> "洗车毛巾套装".contentEquals(shown.nameTv.getText()));
        assertEquals("品牌：卡友", shown.brandTv.getText().toString());

        // changeTv opens the exchange form for the same product.
        detail.findViewById(R.id.changeTv).performClick();
        Activity exchange = AppRun.launch(AppRun.waitStarted()).get();
        ProductExchangeFragment form = (ProductExchangeFragment) ((RouteActivity) exchange).getCurrentFragment();
        assertEquals("洗车毛巾套装", form.productNameTv.getText().toString());
        pickAddress(exchange, address);
        assertEquals(address, form.addressTv.getText().toString());

        // Paying with points is switched on; for this product and balance the whole price is
        // covered, so no cash is due.
        form.pointCb.setChecked(true);
        exchange.findViewById(R.id.submitTv).performClick();
        // The form finishes itself once the exchange succeeds.
        AppRun.waitFor(exchange::isFinishing);
        assertEquals("兑换成功", AppRun.toast());
        assertEquals(1, profile(user).get("point").getAsInt());
        JsonObject order = exchanges(user).get(0).getAsJsonObject();
        // Status A with 0.00 cash: 199 points paid the whole price, and the balance dropped from
        // 200 to 1.
        assertEquals("A", order.get("status").getAsString());
        assertEquals(199, order.get("point").getAsInt());
        assertEquals("0.00", order.get("cash").getAsString());
        assertEquals(address, order.getAsJsonObject("address").get("address").getAsString());

        // My services → order history → 积分兑换 lists it, waiting to be shipped.
        main.get().findViewById(R.id.historyTv).performClick();
        FragmentActivity history = (FragmentActivity) AppRun.launch(AppRun.waitStarted()).get();
        // The order history list is a child fragment of a fragment in that activity, so child
        // searches one level down.
        IntegralHistoryFragment orders = child(history, IntegralHistoryFragment.class);
        AppRun.waitFor(() -> !orders(orders).isEmpty());
        IntegralHistory first = orders(orders).get(0);
        // The first order shown must have the same order number as the server's newest exchange.
        assertEquals(order.get("order_no").getAsString(), first.order_no);
        View line = row(orders.getView().findViewById(R.id.recyclerView), "洗车毛巾套装");
        assertEquals("待发货", ((TextView) line.findViewById(R.id.statusTv)).getText().toString());
        assertEquals("确认收货", ((TextView) line.findViewById(R.id.rightTv)).getText().toString());
    }

    @Test
    public void anExchangeNeedsAnAddressAndACashPartLeavesTheOrderUnpaid() throws Exception {
        User user = AppRun.signIn("13801100003");
        givePoints(user, "10");
        String address = "杭州市滨江区江南大道2号";
        addAddress(user, address);
        // Opened by route with product id 1131, without going through the mall list.
        Activity detail = AppRun.launch(AppRun.screen("/pub/mallDetail").putExtra("id", "1131")).get();
        IntegralMallDetailFragment shown = (IntegralMallDetailFragment) ((RouteActivity) detail).getCurrentFragment();
        // Waits until the detail fragment holds its product before the exchange button is used.
        AppRun.waitFor(() -> shown.product != null);
        detail.findViewById(R.id.changeTv).performClick();
        Activity exchange = AppRun.launch(AppRun.waitStarted()).get();
        ProductExchangeFragment form = (ProductExchangeFragment) ((RouteActivity) exchange).getCurrentFragment();

        // Without an address nothing is sent.
        int before = exchanges(user).size();
        exchange.findViewById(R.id.submitTv).performClick();
        // The refusal shows up only as a toast.
        AppRun.waitFor(() -> "请选择地址".equals(AppRun.toast()));
        assertEquals(before, exchanges(user).size());

        // 100 points cover ¥10 of ¥89: the rest goes to WeChat Pay, which does not pay here.
        pickAddress(exchange, address);
        form.pointCb.setChecked(true);
        exchange.findViewById(R.id.submitTv).performClick();
        // Waits on the server until there is exactly one more exchange than before.
        AppRun.waitFor(() -> exchanges(user).size() == before + 1);
        JsonObject order = exchanges(user).get(0).getAsJsonObject();
        // Status P with pay type W: the points paid their part, and the remaining 89 − 10 = 79.00
        // stays unpaid, so the form does not finish.
        assertEquals("P", order.get("status").getAsString());
        assertEquals("W", order.get("pay_type").getAsString());
        assertEquals(100, order.get("point").getAsInt());
        assertEquals("79.00", order.get("cash").getAsString());
        // givePoints bought 100 points with 10 yuan, and all of them went into this order, leaving
        // 0.
        assertEquals(0, profile(user).get("point").getAsInt());
        assertFalse(exchange.isFinishing());
    }

    // ---- helpers ----

    /** Opens the main screen; the location permission it asks for is refused. */
    private static ActivityController<MainActivity> openMain() {
        // setup() takes the activity through create, start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The main screen requests a permission on start; the test waits for that request before
        // answering it.
        AppRun.waitFor(() -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Answers the request's code with one denied result, as if the user had refused.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        return controller;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T child(FragmentActivity activity, Class<T> type) {
        // Searches only the child managers of top-level fragments, so it looks exactly one level
        // down.
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
                if (type.isInstance(fragment)) {
                    return (T) fragment;
                }
            }
        }
        // Failing here names the missing fragment type instead of leaving a null to fail later.
        throw new AssertionError(type + " is not shown");
    }

    private static List<Product> goods(IntegralMallFragment mall) {
        List<Product> out = new ArrayList<>();
        // Checks for null because waitFor can poll before the adapter or its items exist; items
        // that are not Product are skipped.
        if (mall.adapter != null && mall.adapter.items != null) {
            for (Object item : mall.adapter.items) {
                if (item instanceof Product) {
                    out.add((Product) item);
                }
            }
        }
        return out;
    }

    private static List<IntegralHistory> orders(IntegralHistoryFragment fragment) {
        List<IntegralHistory> out = new ArrayList<>();
        // Keeps only the IntegralHistory entries of the adapter's items, in their order.
        for (Object item : fragment.adapter.getItems()) {
            if (item instanceof IntegralHistory) {
                out.add((IntegralHistory) item);
            }
        }
        return out;
    }

    /** The list row whose nameTv shows the text, after the list has laid out. */
    private static View row(RecyclerView list, String name) {
        // An array lets the polling lambda hand out the matched row.
        View[] found = new View[1];
        AppRun.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView nameTv = list.getChildAt(i).findViewById(R.id.nameTv);
                // Rows without a nameTv are skipped rather than failing.
                if (nameTv != null && name.contentEquals(nameTv.getText())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the address row, picks the address in the address screen's select mode, returns it. */
    private static void pickAddress(Activity exchange, String address) throws Exception {
        exchange.findViewById(R.id.addressLl).performClick();
        Intent pick = AppRun.waitStarted();
        // The exchange form must open the address manager in select mode, with the flag passed as
        // the string "true".
        assertEquals("/user/addressManager", pick.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        assertEquals("true", pick.getStringExtra("select_mode"));
        ActivityController<Activity> picker = AppRun.launch(pick);
        RecyclerView list = picker.get().findViewById(R.id.recyclerView);
        View[] line = new View[1];
        AppRun.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView addressTv = list.getChildAt(i).findViewById(R.id.addressTv);
                if (addressTv != null && address.contentEquals(addressTv.getText())) {
                    line[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        // Clicking a row in select mode finishes the picker, with the chosen address as its
        // result.
        line[0].performClick();
        assertTrue(picker.get().isFinishing());
        Intent result = shadowOf(picker.get()).getResultIntent();
        // The picker is taken through pause, stop and destroy before its result is delivered to
        // the exchange form.
        picker.pause().stop().destroy();
        // The result is delivered by hand against the original request intent, as a returning
        // picker would do.
        shadowOf(exchange).receiveResult(pick, Activity.RESULT_OK, result);
    }

    private static JsonObject profile(User user) {
        // The data object of the user's profile; these tests read its point balance.
        return AppRun.post("truck/user/profile", "", user.token).getAsJsonObject("data");
    }

    private static JsonArray exchanges(User user) {
        // First page of up to 20 exchanges; the tests treat index 0 as the newest.
        return AppRun.post("truck/point/exchangeList", "page=1&pageSize=20", user.token)
                .getAsJsonObject("data").getAsJsonArray("list");
    }

    private static void addAddress(User user, String address) {
        // The address text goes into the form body unencoded; the area, contact and phone are
        // fixed.
        JsonObject added = AppRun.post("truck/addAddress", "area_id=203&address=" + address + "&contact=张三&phone=13801100099", user.token);
        // If code is not 0, the whole response becomes the failure message.
        assertEquals(added.toString(), 0, added.get("code").getAsInt());
    }

    /** Buys points at the backend (price yuan × the point rate) and has the payment service pay. */
    private static void givePoints(User user, String price) throws Exception {
        // orderStr is URL-encoded, so it is decoded before the out_trade_no value is pulled out of
        // it.
        String orderStr = AppRun.post("truck/point/recharge", "pay_type=A&price=" + price, user.token)
                .getAsJsonObject("data").get("orderStr").getAsString();
        // Captures the quoted value that follows "out_trade_no":, up to the next quote.
        Matcher no = Pattern.compile("\"out_trade_no\":\"([^\"]+)\"").matcher(URLDecoder.decode(orderStr, "UTF-8"));
        assertTrue(no.find());
        // Requests the backend's admin pay path for that order number; the first line of the
        // answer must contain "paid".
        try (Scanner answer = new Scanner(new java.net.URL(AppRun.backend() + "admin/pay/" + no.group(1)).openStream(), "UTF-8")) {
            assertTrue(answer.nextLine().contains("paid"));
        }
    }
}
