/*
 * Tests the user's affiliation bookings, from the history screen's second tab to the detail
 * screen. Bookings are made straight through the backend and their status is moved through admin
 * endpoints, so each test drives only the screens that show them. The backend's list and detail
 * calls then confirm what the screens sent. The first test walks one booking from pending to
 * completed and through the comment dialog's checks. The second deletes a cancelled booking, and
 * the third fills more than a page so the next one loads. Each test signs in with its own number
 * so their bookings never mix.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galvafen.cheguanjia.AppRun;
import com.galvafen.cheguanjia.MainActivity;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.multitype.model.AgentHistory;
import com.galvafen.cheguanjia.ui.fragment.MyServiceFragment;
import com.galvafen.cheguanjia.utils.LoadMoreAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.miviro.base.RouteActivity;
import com.miviro.base.store.StringPreferenceLoader;
import com.miviro.base.utils.RouteUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My affiliation bookings (my services → 历史订单 → 挂靠预约) and their detail. */
@RunWith(RobolectricTestRunner.class)
public class AffiliationBookingTest {
    /**
     * Set by startApp; only the first test opens the main screen.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** Starts the app's main screen, whose start-up sync stores the comment tags. */
    private void startApp() {
        main = AppRun.openMain();
        // The comment dialog later lists its tags from this preference, so the test waits until
        // the sync has filled it.
        AppRun.waitFor(() -> !new StringPreferenceLoader(RuntimeEnvironment.getApplication(), "tag_company").load().isEmpty());
    }

    private static String admin(String path) throws IOException {
        // The \\A delimiter returns the whole body as one token; the status calls below answer
        // with text such as "ok D".
        try (Scanner body = new Scanner(new URL(AppRun.backend() + "admin/" + path).openStream(), "UTF-8").useDelimiter("\\A")) {
            return body.next();
        }
    }

    /** Books the company as the company screen does; answers the booking's id. */
    private static String book(User user, int company) {
        // The assertion requires code 0 in the backend's answer; every booking uses the same
        // contact and phone.
        assertEquals(0, AppRun.post("truck/affiliate", "company_id=" + company + "&contact=周九&phone=13801300100", user.token).get("code").getAsInt());
        // Takes the first list entry as the new booking, which holds because the list is newest
        // first: in the paging test the first booking made ends up at index 20.
        return bookings(user).get(0).getAsJsonObject().get("id").getAsString();
    }

    private static JsonArray bookings(User user) {
        // One page of 50, more than any test here books.
        return AppRun.post("truck/affiliateList", "page=1&pageSize=50", user.token).getAsJsonObject("data").getAsJsonArray("list");
    }

    private static JsonObject held(User user, String booking) {
        return AppRun.post("truck/affiliateDetail", "id=" + booking, user.token).getAsJsonObject("data");
    }

    /** Opens the history screen's 挂靠预约 tab; answers its list once it shows the bookings. */
    private static RecyclerView bookingsTab(Intent history, int count) throws Exception {
        Activity screen = AppRun.launch(history).get();
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Fragment tab = null;
        // Takes the last HistoryOrderChildFragment among the page's children; with none, tab stays
        // null and the next line throws.
        for (Fragment child : ((RouteActivity) screen).getCurrentFragment().getChildFragmentManager().getFragments()) {
            if (child instanceof HistoryOrderChildFragment) {
                tab = child;
            }
        }
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        // Waits for both the item count and at least one laid-out row, because the callers read
        // rows with getChildAt.
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    /** Opens the detail screen a booking row leads to; answers its views once loaded. */
    private static View detail(Intent open) throws Exception {
        // Searching from the decor view covers the whole window, so ids in any block of the detail
        // list are found.
        View screen = AppRun.launch(open).get().getWindow().getDecorView();
        RecyclerView blocks = screen.findViewById(R.id.recyclerView);
        // More than two items and more than one row shown mark the detail as loaded rather than
        // still empty.
        AppRun.waitFor(() -> blocks.getAdapter().getItemCount() > 2 && blocks.getChildCount() > 1);
        return screen;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aBookingShowsInMyBookingsWithItsDetailAndTakesACommentOnceCompleted() throws Exception {
        User user = AppRun.signIn("13801300010");
        // A coupon of 150 for company 803, the one booked next, which the detail later shows as
        // ¥150.
        AppRun.post("truck/addCoupon", "type=B&from_id=803&price=150", user.token);
        String booking = book(user, 803);
        // Started after booking, so the history list's first load already has the booking.
        startApp();
        AppRun.shown(main, MyServiceFragment.class).getView().findViewById(R.id.historyTv).performClick();
        Intent history = AppRun.waitStarted();
        assertEquals("/user/historyOrder", history.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        RecyclerView list = bookingsTab(history, 1);
        View row = list.getChildAt(0);
        assertEquals("待接单", text(row, R.id.statusTv));
        assertEquals("联系人：陈先生", text(row, R.id.agentTv));
        // A pending booking can be called but not deleted.
        assertEquals(View.VISIBLE, row.findViewById(R.id.contactTv).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.deleteTv).getVisibility());
        row.findViewById(R.id.contactTv).performClick();
        Intent dial = AppRun.waitStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88229900", dial.getDataString());

        row.performClick();
        Intent open = AppRun.waitStarted();
        assertEquals("/user/agent_order_detail", open.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        // The row hands the booking's id to the detail screen.
        assertEquals(booking, open.getStringExtra("id"));
        View pending = detail(open);
        assertEquals("待接单", text(pending, R.id.statusTv));
        assertEquals("杭州通衢大件运输有限公司", text(pending, R.id.companyNameTv));
        assertEquals("¥150", text(pending, R.id.couponTv));
        assertEquals("no comment before it is completed", View.GONE, pending.findViewById(R.id.commentNowTv).getVisibility());

        // Moves the booking through status B to D; the admin answers with the new status, and D
        // shows as completed.
        assertEquals("ok B", admin("affiliate/" + booking + "?status=B"));
        assertEquals("ok D", admin("affiliate/" + booking + "?status=D"));
        // Opens the detail again with the same intent so it loads the new status.
        View completed = detail(open);
        assertEquals("已完成", text(completed, R.id.statusTv));
        completed.findViewById(R.id.commentNowTv).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        // Submitting with no text first shows the box's hint as a toast; with text but no tag, the
        // next check asks for a tag and the dialog stays open.
        comment.findViewById(R.id.submitTv).performClick();
        AppRun.waitFor(() -> ((EditText) comment.findViewById(R.id.editText)).getHint().toString().equals(AppRun.toast()));
        ((EditText) comment.findViewById(R.id.editText)).setText("手续办得很快");
        comment.findViewById(R.id.submitTv).performClick();
        AppRun.waitFor(() -> "请选择标签".equals(AppRun.toast()));
        assertTrue(comment.isShowing());
        ViewGroup tags = comment.findViewById(R.id.tagLayout);
        assertEquals("办事高效", ((TextView) tags.getChildAt(1)).getText().toString());
        // The tag at index 1 is picked; the backend stores its id rather than its label.
        tags.getChildAt(1).performClick();
        ((RatingBar) comment.findViewById(R.id.ratingBar)).setRating(4);
        comment.findViewById(R.id.submitTv).performClick();

        AppRun.waitFor(() -> completed.findViewById(R.id.descTv).getVisibility() == View.VISIBLE);
        assertEquals("手续办得很快", text(completed, R.id.descTv));
        assertEquals(View.GONE, completed.findViewById(R.id.commentNowTv).getVisibility());
        assertEquals("办事高效", ((TextView) ((ViewGroup) completed.findViewById(R.id.tagLayout)).getChildAt(0)).getText().toString());
        JsonObject rated = held(user, booking);
        assertEquals(4.0, rated.get("comment_rate").getAsDouble(), 0);
        assertEquals("102", rated.getAsJsonObject("comment_info").get("tag").getAsString());
        assertEquals("手续办得很快", rated.getAsJsonObject("comment_info").get("text").getAsString());
    }

    @Test
    public void aCancelledBookingShowsItsReasonAndOnlyItCanBeDeletedFromTheList() throws Exception {
        User user = AppRun.signIn("13801300011");
        String cancelled = book(user, 804);
        // The reason is URL-encoded because it travels in the query string.
        assertEquals("ok C", admin("affiliate/" + cancelled + "?status=C&cancel_reason=" + URLEncoder.encode("车辆不在服务范围", "UTF-8")));
        // Booked after the cancelled one, so it heads the list at row 0.
        String open = book(user, 802);
        RecyclerView list = bookingsTab(AppRun.screen("/user/historyOrder"), 2);
        AppRun.waitFor(() -> list.getChildCount() == 2);
        View openRow = list.getChildAt(0);
        View cancelledRow = list.getChildAt(1);
        assertEquals("待接单", text(openRow, R.id.statusTv));
        assertEquals(View.GONE, openRow.findViewById(R.id.deleteTv).getVisibility());
        assertEquals("已取消", text(cancelledRow, R.id.statusTv));
        assertEquals(View.VISIBLE, cancelledRow.findViewById(R.id.deleteTv).getVisibility());

        cancelledRow.performClick();
        View detail = detail(AppRun.waitStarted());
        assertEquals("已取消", text(detail, R.id.statusTv));
        RecyclerView blocks = detail.findViewById(R.id.recyclerView);
        // The reason block sits at position 3 and may be off screen, so it is scrolled to and
        // waited for until it is bound.
        blocks.scrollToPosition(3);
        AppRun.waitFor(() -> detail.findViewById(R.id.reasonTv) != null);
        assertEquals("车辆不在服务范围", text(detail, R.id.reasonTv));

        cancelledRow.findViewById(R.id.deleteTv).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes the booking both in the list and on the backend, as the checks below
        // show.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The remaining item must be the open booking's model, not another kind of adapter item.
        assertEquals(AgentHistory.class, ((LoadMoreAdapter) list.getAdapter()).getItems(0).getClass());
        assertEquals(open, ((AgentHistory) ((LoadMoreAdapter) list.getAdapter()).getItems(0)).id);
        JsonArray left = bookings(user);
        assertEquals(1, left.size());
        assertEquals(open, left.get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void scrollingToTheEndOfAFullPageOfBookingsLoadsTheNextPage() throws Exception {
        User user = AppRun.signIn("13801300012");
        String oldest = null;
        // Twenty-one bookings, one more than the twenty the first page shows.
        for (int i = 0; i < 21; i++) {
            String booking = book(user, 801);
            // The first booking made is the oldest, and so the last in the list.
            oldest = oldest == null ? booking : oldest;
            admin("affiliate/" + booking + "?status=C");
        }
        RecyclerView list = bookingsTab(AppRun.screen("/user/historyOrder"), 20);
        LoadMoreAdapter adapter = (LoadMoreAdapter) list.getAdapter();
        // Scrolls far past the end so the last row shows and the adapter asks for the next page.
        list.scrollBy(0, 100_000);
        // Waits until item 20 exists and is a booking model, not merely until the count grows.
        AppRun.waitFor(() -> adapter.getItemCount() == 21 && adapter.getItems(20) instanceof AgentHistory);
        assertEquals(oldest, ((AgentHistory) adapter.getItems(20)).id);
    }
}
