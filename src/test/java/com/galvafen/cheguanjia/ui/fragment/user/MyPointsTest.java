/*
 * Robolectric tests that drive the points screens against a backend reached through AppRun. They
 * check what the screens show against server state read back through the same JSON POST endpoints
 * and through admin() GET paths. Each test signs in its own phone number, so the records and
 * orders it checks belong only to it. The helpers row() and find() locate list rows by their name
 * or price text, and openOrders() walks from the main screen to the exchange-order list.
 * givePoints() and admin() buy points and settle payments without the app.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galvafen.cheguanjia.AppRun;
import com.galvafen.cheguanjia.MainActivity;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.ui.fragment.IntegralMallFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.miviro.base.RouteActivity;
import com.miviro.base.utils.RouteUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My points with buying points, and the exchange orders under my services. */
@RunWith(RobolectricTestRunner.class)
public class MyPointsTest {

    @Before
    public void setUp() {
        // The returned string is the base URL that admin() prefixes to its paths; here it is
        // discarded, and the call runs before every test.
        AppRun.backend();
    }

    /** Runs what the last taps posted (ButterKnife re-enables its clicks so), as the phone would. */
    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void myPointsListsTheRecordsAndBuyingPointsAddsThemOncePaid() throws Exception {
        // The token of this first sign-in is reused for every server call in this test, including
        // the balance check after payment.
        User first = AppRun.signIn("13801100011");
        AppRun.post("truck/point/addRecord", "type=A", first.token);
        // Signs in again after the record is added, discarding the result, before the screens that
        // must show the balance of 5 are opened.
        AppRun.signIn("13801100011");
        // The points mall tab's balance opens my points.
        MainActivity main = AppRun.openMain();
        // The balance text belongs to the IntegralMallFragment that the main screen shows, so
        // tapping it starts the points screen.
        View balance = AppRun.shown(main, IntegralMallFragment.class).getView().findViewById(R.id.integralTv);
        Activity points = AppRun.launch(AppRun.tapStarts(balance)).get();
        MyIntegralFragment mine = (MyIntegralFragment) ((RouteActivity) points).getCurrentFragment();
        // A balance of 5 comes from the single type-A record added above, which is also the row
        // expected in the list.
        assertEquals("5", mine.integralTv.getText().toString());
        row(mine.recyclerView, "每日签到5");

        points.findViewById(R.id.rechargeTv).performClick();
        Intent buy = AppRun.waitStarted();
        assertEquals("/user/integralRecharge", buy.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        Activity recharge = AppRun.launch(buy).get();
        IntegralRechargeFragment form = (IntegralRechargeFragment) ((RouteActivity) recharge).getCurrentFragment();
        // The ratio text is awaited rather than read at once, because the form fills it in after
        // it opens.
        AppRun.waitFor(() -> "1元等于10积分".contentEquals(form.ratioTv.getText()));
        View twenty = row(form.recyclerView, "20元");
        // 20 yuan at the ratio of 10 points per yuan shown above gives 200 points.
        assertEquals("200积分", ((TextView) twenty.findViewById(R.id.integralTv)).getText().toString());
        twenty.performClick();
        recharge.findViewById(R.id.wechatRb).performClick();
        // The highest record id is taken before confirming, so that only payments created by this
        // purchase are probed below.
        int floor = lastRecordId(first);
        recharge.findViewById(R.id.sureTv).performClick();

        // WeChat Pay is not installed here: the payment service's notice stands in for it.
        String[] paid = new String[1];
        // Payment ids are not returned to the test, so this probes the ten ids above the floor;
        // with a floor of 7 it tries ids 8 to 17. admin() returns null for any id that is refused,
        // and the first answer starting with the purchase text is kept.
        AppRun.waitFor(() -> {
            for (int id = floor + 1; id <= floor + 10; id++) {
                String answer = admin("admin/pay/" + id);
                if (answer != null && answer.startsWith("points purchase")) {
                    paid[0] = answer;
                    return true;
                }
            }
            return false;
        });
        // The answer is passed as the assertion message, so a failure shows what the payment
        // service said.
        assertTrue(paid[0], paid[0].endsWith("+200 points"));
        // The 5 points from the earlier record plus the 200 bought make 205.
        assertEquals(205, profile(first).get("point").getAsInt());

        // The screen is opened directly by its route after a fresh sign-in, so the balance shown
        // must come from the server after the payment.
        AppRun.signIn("13801100011");
        MyIntegralFragment again = (MyIntegralFragment) ((RouteActivity) AppRun.launch(AppRun.screen("/user/myIntegral")).get()).getCurrentFragment();
        assertEquals("205", again.integralTv.getText().toString());
        row(again.recyclerView, "积分充值200");
    }

    @Test
    public void exchangeOrdersShowTheirDetailAndProgressAndAreConfirmedThenDeleted() throws Exception {
        User user = AppRun.signIn("13801100012");
        // 20 yuan of points, which is 200 at the ratio seen in the first test, enough for the 199
        // points that the detail later shows as applied.
        givePoints(user, "20");
        String addressId = addAddress(user);
        JsonObject placed = AppRun.post("truck/point/exchange", "goods_id=1137&use_point=1&pay_type=W&address_id=" + addressId, user.token);
        // A code of 0 marks success; the whole answer is the message if it differs.
        assertEquals(placed.toString(), 0, placed.get("code").getAsInt());
        // The user is new and has placed exactly one exchange, so element 0 is that order; its
        // order_no is checked on the progress screen.
        JsonObject order = exchanges(user).get(0).getAsJsonObject();

        RecyclerView list = openOrders();
        View line = row(list, "洗车毛巾套装");
        assertEquals("待发货", text(line, R.id.statusTv));

        // 订单详情 → the detail; its status row → the progress.
        line.findViewById(R.id.leftTv).performClick();
        Intent detailIntent = AppRun.waitStarted();
        assertEquals("/user/exchange_detail", detailIntent.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        Activity detail = AppRun.launch(detailIntent).get();
        ExchangeDetailFragment shown = (ExchangeDetailFragment) ((RouteActivity) detail).getCurrentFragment();
        // Field values are read only after the detail's history has loaded, since the text views
        // are filled from that same load.
        AppRun.waitFor(() -> shown.history != null);
        assertEquals("洗车毛巾套装", shown.productNameTv.getText().toString());
        assertEquals("积分抵扣(199）", shown.pointTv.getText().toString());
        // With use_point=1 the points cover the whole price, leaving 0.00 to pay.
        assertEquals("¥0.00", shown.actualPriceTv.getText().toString());
        assertEquals("杭州市西湖区文二路9号", shown.addressTv.getText().toString());
        detail.findViewById(R.id.view1).performClick();
        Intent progressIntent = AppRun.waitStarted();
        Activity progress = AppRun.launch(progressIntent).get();
        OrderProgressFragment steps = (OrderProgressFragment) ((RouteActivity) progress).getCurrentFragment();
        assertEquals("订单编号：" + order.get("order_no").getAsString(), steps.orderNoTv.getText().toString());
        // The progress list gets its adapter asynchronously, so both the adapter and the count of
        // two steps are awaited.
        AppRun.waitFor(() -> steps.recyclerView.getAdapter() != null && steps.recyclerView.getAdapter().getItemCount() == 2);

        // 确认收货 → completed; then 删除 → gone.
        row(list, "洗车毛巾套装").findViewById(R.id.rightTv).performClick();
        // Confirms the dialog raised by the tap, which sends the receipt to the server.
        answerDialog();
        AppRun.waitFor(() -> "已完成".equals(text(row(list, "洗车毛巾套装"), R.id.statusTv)));
        // The server records the confirmed order with status D.
        assertEquals("D", exchanges(user).get(0).getAsJsonObject().get("status").getAsString());
        View done = row(list, "洗车毛巾套装");
        assertEquals("删除", text(done, R.id.leftTv));
        done.findViewById(R.id.leftTv).performClick();
        answerDialog();
        AppRun.waitFor(() -> exchanges(user).size() == 0);
        // Rows from the deleted order may linger until the list redraws, so an empty list or a
        // missing row both pass.
        AppRun.waitFor(() -> list.getChildCount() == 0 || find(list, "洗车毛巾套装") == null);
    }

    @Test
    public void anUnpaidOrderGoesToPaymentAndACancelledOneIsDeleted() throws Exception {
        User user = AppRun.signIn("13801100013");
        String addressId = addAddress(user);
        AppRun.post("truck/point/exchange", "goods_id=1131&use_point=0&pay_type=W&address_id=" + addressId, user.token);
        // Only one order exists at this point, so element 0 is the one about to be cancelled.
        String cancelled = exchanges(user).get(0).getAsJsonObject().get("order_no").getAsString();
        // An admin path sets this order to status C with a percent-encoded reason; the answer must
        // mention C.
        assertTrue(admin("admin/exchange/" + cancelled + "?status=C&reason=%E7%BC%BA%E8%B4%A7").contains("C"));
        AppRun.post("truck/point/exchange", "goods_id=1138&use_point=0&pay_type=W&address_id=" + addressId, user.token);

        RecyclerView list = openOrders();

        // 支付 asks the server for the payment again; WeChat Pay does not pay here.
        View unpaid = row(list, "数显轮胎气压表");
        assertEquals("待支付", text(unpaid, R.id.statusTv));
        assertEquals("支付", text(unpaid, R.id.rightTv));
        unpaid.findViewById(R.id.rightTv).performClick();
        // Runs one second of main-thread work so the pay request can go out and come back before
        // the status is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Element 0 is the later, unpaid order, since the other one is already C; it stays P
        // because no payment happens.
        assertEquals("P", exchanges(user).get(0).getAsJsonObject().get("status").getAsString());
        assertEquals("待支付", text(row(list, "数显轮胎气压表"), R.id.statusTv));

        // A cancelled order offers 删除, and that deletes it.
        View gone = row(list, "车载充气泵");
        assertEquals("已取消", text(gone, R.id.statusTv));
        assertEquals("删除", text(gone, R.id.leftTv));
        gone.findViewById(R.id.leftTv).performClick();
        answerDialog();
        // After the cancelled order is deleted, only the unpaid one remains on the server.
        AppRun.waitFor(() -> exchanges(user).size() == 1);
        AppRun.waitFor(() -> find(list, "车载充气泵") == null);
    }

    // ---- helpers ----

    /** Main screen → my services → 历史订单; answers the 积分兑换 page's list once it shows rows. */
    private static RecyclerView openOrders() throws Exception {
        // setup() takes the activity through its creation lifecycle so its permission request and
        // its views exist.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.waitFor(() -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Answering the permission request as denied lets the main screen go on without waiting
        // for a grant.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        main.findViewById(R.id.historyTv).performClick();
        Intent orders = AppRun.waitStarted();
        assertEquals("/user/historyOrder", orders.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        FragmentActivity screen = (FragmentActivity) AppRun.launch(orders).get();
        IntegralHistoryFragment page = null;
        // The order list page is a child of a hosting fragment, so each host's child manager is
        // searched; the last match found is kept.
        for (Fragment host : screen.getSupportFragmentManager().getFragments()) {
            for (Fragment child : host.getChildFragmentManager().getFragments()) {
                if (child instanceof IntegralHistoryFragment) {
                    page = (IntegralHistoryFragment) child;
                }
            }
        }
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // The list is returned only once it has at least one laid-out row, so callers can look up
        // rows at once.
        AppRun.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /**
     * Must run after the tap that shows a dialog, because it presses the positive button of the
     * latest one.
     */
    private static void answerDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Only rows currently attached to the RecyclerView are searched, matching exact text in either
     * the name or the price view; the first match wins, for example "20元" matches a price view.
     */
    private static View find(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.nameTv);
            TextView price = list.getChildAt(i).findViewById(R.id.priceTv);
            if ((label != null && name.contentEquals(label.getText())) || (price != null && name.contentEquals(price.getText()))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The row showing the name (or price), once the list has laid it out. */
    private static View row(RecyclerView list, String name) {
        // A one-slot array lets the lambda hand the row it found back out.
        View[] found = new View[1];
        AppRun.waitFor(() -> (found[0] = find(list, name)) != null);
        return found[0];
    }

    private static JsonObject profile(User user) {
        return AppRun.post("truck/user/profile", "", user.token).getAsJsonObject("data");
    }

    /**
     * Returns the largest id among the first 20 records, or 0 when there are none.
     */
    private static int lastRecordId(User user) {
        JsonArray list = AppRun.post("truck/point/recordList", "page=1&pageSize=20", user.token).getAsJsonObject("data").getAsJsonArray("list");
        int most = 0;
        for (JsonElement e : list) {
            most = Math.max(most, e.getAsJsonObject().get("id").getAsInt());
        }
        return most;
    }

    /**
     * Only the first page of 20 is read, which covers the few orders these tests create.
     */
    private static JsonArray exchanges(User user) {
        return AppRun.post("truck/point/exchangeList", "page=1&pageSize=20", user.token)
                .getAsJsonObject("data").getAsJsonArray("list");
    }

    /**
     * Posts the address text that the exchange detail is later expected to show, and returns the
     * new id as a string for exchange requests.
     */
    private static String addAddress(User user) {
        JsonObject added = AppRun.post("truck/addAddress", "area_id=203&address=杭州市西湖区文二路9号&contact=李四&phone=13801100098", user.token);
        assertEquals(added.toString(), 0, added.get("code").getAsInt());
        return added.getAsJsonObject("data").get("id").getAsString();
    }

    /** An admin GET; the answer's first line, or null when refused. */
    private static String admin(String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppRun.backend() + path).openConnection();
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (Scanner answer = new Scanner(connection.getInputStream(), "UTF-8")) {
                return answer.nextLine();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Buys points at the backend (price yuan × the point rate) and has the payment service pay. */
    private static void givePoints(User user, String price) throws Exception {
        // Asks for an Alipay-type recharge, whose answer carries an encoded order string instead
        // of going through the app.
        String orderStr = AppRun.post("truck/point/recharge", "pay_type=A&price=" + price, user.token)
                .getAsJsonObject("data").get("orderStr").getAsString();
        // The order string is URL-decoded and its out_trade_no value is pulled out with a regex;
        // that value is the id the admin pay path accepts.
        Matcher no = Pattern.compile("\"out_trade_no\":\"([^\"]+)\"").matcher(URLDecoder.decode(orderStr, "UTF-8"));
        assertTrue(no.find());
        // The payment service must answer with text containing "paid", which settles the purchase
        // before the test goes on.
        assertTrue(admin("admin/pay/" + no.group(1)).contains("paid"));
    }
}
