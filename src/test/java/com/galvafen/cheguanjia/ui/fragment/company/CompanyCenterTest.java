/*
 * Drives the company back office under Robolectric against a live backend: pass applications,
 * bookings made through truck/affiliate, the company profile and coupons. A company is made by an
 * admin call and signed into the app. Drivers are usually signed in at the backend only with
 * token(), so the app keeps the company as its user while the test acts as the driver over HTTP.
 * Helpers wrap the backend calls, with data() asserting code 0, and find lists, rows, dialogs and
 * toolbar menus, waiting for lists to fill before rows are touched. Each test uses its own phones,
 * so a new company's lists hold only that test's orders.
 */
package com.galvafen.cheguanjia.ui.fragment.company;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.AppRun;
import com.galvafen.cheguanjia.MainActivity;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.google.gson.JsonObject;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.widget.CenterToolbar;
import com.yanzhenjie.album.ui.AlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Scanner;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.galvafen.cheguanjia.AppRun.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company back office: the centre, drivers' pass applications, profile, coupons, bookings. */
@RunWith(RobolectricTestRunner.class)
public class CompanyCenterTest {

    @Before
    public void setUp() {
        // Called before each test for its effect; the returned base URL is not used here.
        AppRun.backend();
    }

    // ---- helpers ----

    /** Signs the phone in at the backend only (the app keeps its own user); answers the token. */
    private static String token(String phone) {
        // Requests a login code for the phone, reads it back with sentCode and logs in with it;
        // the token comes from data.token.
        AppRun.post("userauth/sendCode", "name=" + phone + "&auth_type=P", null);
        return AppRun.post("userauth/login", "name=" + phone + "&code=" + AppRun.sentCode(phone) + "&type=P", null)
                .getAsJsonObject("data").get("token").getAsString();
    }

    private static String admin(String path) throws Exception {
        // openStream issues a GET; the first line of the answer body is returned.
        try (Scanner body = new Scanner(new URL(AppRun.backend() + "admin/" + path).openStream(), "UTF-8")) {
            return body.nextLine();
        }
    }

    /** Makes the phone's user a company, as an approved company audit does; answers the company id. */
    private static String approveCompany(String phone) throws Exception {
        // Reads the user id from the profile and passes it to the admin company path, whose first
        // answer line is the company id.
        String id = AppRun.post("truck/user/profile", "", token(phone)).getAsJsonObject("data").get("id").getAsString();
        return admin("company/" + id);
    }

    /** A driver (signed in at the backend only) applies for a pass for a new truck; answers the pass id. */
    private static String driverApplies(String driverToken, String companyId, String plate) {
        // Adds the truck, then applies for a pass with the company; neither answer is checked.
        AppRun.post("truck/addTruck", "plate_number=" + plate + "&register_date=20180315", driverToken);
        AppRun.post("truck/applyPass", "company_id=" + companyId + "&plate_number=" + plate
                + "&contact=张三&phone=13900000000&note=急", driverToken);
        // The first entry of the driver's pass list is taken as the new application; the plate
        // assertion fails if that entry is not the one just made.
        JsonObject mine = AppRun.post("truck/passList", "page=1&pageSize=20", driverToken).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(plate, mine.get("plate_number").getAsString());
        return mine.get("id").getAsString();
    }

    /** A backend call that must succeed; answers its data object (null when it has none). */
    private static JsonObject data(String path, String form, String token) {
        JsonObject answer = AppRun.post(path, form, token);
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        // When data is not a JSON object, for example JSON null, null is answered.
        return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : null;
    }

    /** Taps the Me tab's "我是公司" entry; answers the screen the app opened. */
    private static Intent tapIAmACompany(MainActivity main) {
        return AppRun.meMenu(main, "我是公司");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        // Answers the first fragment of the type in the given list without waiting; callers pass
        // either an activity's fragments or a parent fragment's child fragments.
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError(type + " is not shown");
    }

    /**
     * Looks in the activity's support fragment manager and does not wait for the fragment to be
     * added.
     */
    private static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        return fragment(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), type);
    }

    private static String route(Intent intent) {
        return intent.getStringExtra(RouteUtils.FRAGMENT_ROUTE);
    }

    /** The row views of a list once it shows at least that many rows. */
    private static View row(RecyclerView list, int position) {
        // The adapter check comes first, so a list without an adapter keeps the wait going instead
        // of throwing; more than position rows are needed, e.g. at least four for position 3.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void waitText(View root, int id, String expected) {
        // Polls until the label matches, for labels that change only after a backend answer.
        waitFor(() -> expected.equals(text(root, id)));
    }

    /** Types into the open dialog's text field and confirms it. */
    private static void answerDialog(String text) {
        // Meant for the reason and progress dialogs, which have an editText and a sureTv button;
        // it takes the latest dialog without waiting.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        dialog.findViewById(R.id.sureTv).performClick();
    }

    /**
     * Requires the latest dialog to be an AlertDialog and taps its positive button.
     */
    private static void confirmAlert() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Types into the edit field of a form row, scrolled into view first. */
    private static void type(RecyclerView form, int position, String text) {
        // Scrolling first lets a far row such as 10 or 12 be bound before row() waits for its
        // holder.
        form.scrollToPosition(position);
        ((EditText) row(form, position).findViewById(R.id.editText)).setText(text);
    }

    /** The visible text view with exactly that text, e.g. a toolbar's text menu. */
    private static View withText(View root, String text) {
        // Searches depth-first from root in child order and answers the first TextView whose text
        // equals the given one, or null when none does.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the delete icon of the screen's toolbar and confirms. */
    private static void delete(Activity screen) {
        ((CenterToolbar) screen.findViewById(R.id.toolbar)).rightIv.performClick();
        // The tap on the toolbar's right icon brings up a confirmation, and nothing is deleted
        // until it is accepted.
        confirmAlert();
    }

    /** The list of one of the company centre's pages (0 pass applications, 1 bookings), turned to. */
    private static RecyclerView page(Activity centre, int position, Class<? extends Fragment> type) {
        ((ViewPager) centre.findViewById(R.id.viewPager)).setCurrentItem(position);
        // After the pager turns, the page is looked up among CompanyCenterFragment's child
        // fragments, which needs the pager to have created that page; these tests use 0 for
        // PassportApplyFragment and 1 for AgentOrderFragment.
        Fragment page = fragment(shown(centre, CompanyCenterFragment.class).getChildFragmentManager().getFragments(), type);
        return page.getView().findViewById(R.id.recyclerView);
    }

    private static JsonObject pass(String id, String token) {
        // Goes through data(), so a non-zero code fails the test.
        return data("truck/passDetail", "id=" + id, token);
    }

    // ---- flows ----

    @Test
    public void aDriversPassApplicationIsAcceptedProgressedAndCompletedAndTheDriverSeesIt() throws Exception {
        // The company is approved before its app sign-in, so the signed-in user already has the
        // company role; the driver acts by token only.
        String companyId = approveCompany("13801400001");
        User company = AppRun.signIn("13801400001");
        String driver = token("13801400002");
        String passId = driverApplies(driver, companyId, "浙A14001");

        MainActivity main = AppRun.openMain();
        // The Me tab entry routes an approved company to the centre.
        Intent centreIntent = tapIAmACompany(main);
        assertEquals("/company/companyCenter", route(centreIntent));
        Activity centre = AppRun.launch(centreIntent).get();
        // The expected name comes from the public companyDetail call, made without a token.
        String companyName = data("truck/companyDetail", "id=" + companyId, null).get("name").getAsString();
        waitText(centre.getWindow().getDecorView(), R.id.companyNameTv, companyName);

        // Page 0 lists the pass applications, and the new one shows 待接单.
        View application = row(page(centre, 0, PassportApplyFragment.class), 0);
        assertEquals("待接单", text(application, R.id.statusTv));
        application.findViewById(R.id.acceptBt).performClick();
        confirmAlert();
        // After the confirmation the same row view relabels to 办理中, and the backend status is B.
        waitText(application, R.id.statusTv, "办理中");
        assertEquals("B", data("truck/passDetail", "id=" + passId, company.token).get("status").getAsString());

        application.performClick();
        Intent detailIntent = AppRun.waitStarted();
        assertEquals("/company/passport_apply_detail", route(detailIntent));
        Activity detail = AppRun.launch(detailIntent).get();
        View detailRoot = detail.getWindow().getDecorView();
        waitText(detailRoot, R.id.statusTv, "办理中");
        // Row 3 of the detail form is the progress section. Its add button opens a text dialog,
        // and the step is checked both at the backend as one progress entry and in the row's own
        // nested list.
        View progressRow = row(detail.findViewById(R.id.recyclerView), 3);
        progressRow.findViewById(R.id.addTv).performClick();
        answerDialog("材料已递交交警队");
        waitFor(() -> data("truck/passDetail", "id=" + passId, company.token).getAsJsonArray("progress").size() == 1);
        RecyclerView steps = progressRow.findViewById(R.id.recyclerView);
        waitFor(() -> steps.getAdapter().getItemCount() == 1);

        // The right button opens a photo dialog. Its image view turns visible once the picture
        // picked through sResult is in, and only then is the dialog confirmed.
        detail.findViewById(R.id.rightBt).performClick();
        Dialog photo = ShadowDialog.getLatestDialog();
        photo.findViewById(R.id.uploadTv).performClick();
        assertTrue(AppRun.waitStarted().getComponent().getClassName().endsWith("AlbumActivity"));
        AlbumActivity.sResult.onAction(0, AppRun.picked(detail, "pass.png"));
        waitFor(() -> photo.findViewById(R.id.imageView).getVisibility() == View.VISIBLE);
        photo.findViewById(R.id.sureTv).performClick();
        // Completing sets status D, hides the bottom bar and stores success_pic as a URL on the
        // backend.
        waitText(detailRoot, R.id.statusTv, "已完成");
        assertEquals(View.GONE, detail.findViewById(R.id.bottomLl).getVisibility());
        JsonObject done = data("truck/passDetail", "id=" + passId, company.token);
        assertEquals("D", done.get("status").getAsString());
        String passPhoto = done.get("success_pic").getAsString();
        assertTrue(passPhoto, passPhoto.startsWith(AppRun.backend()));

        // The driver is now signed into the app to check their own pass list and pass detail.
        AppRun.signIn("13801400002");
        Activity myPasses = AppRun.launch(AppRun.screen("/user/myPassport")).get();
        View mine = row(myPasses.findViewById(R.id.recyclerView), 0);
        assertEquals("浙A14001", text(mine, R.id.cardNumTv));
        assertEquals("已完成", text(mine, R.id.statusTv));
        mine.performClick();
        Activity myPass = AppRun.launch(AppRun.waitStarted()).get();
        View myPassRoot = myPass.getWindow().getDecorView();
        waitText(myPassRoot, R.id.statusTv, "已完成");
        RecyclerView myProgress = myPass.findViewById(R.id.progressRv);
        // Each progress line ends with two spaces followed by the step text, after whatever the
        // screen puts before it.
        assertTrue(text(row(myProgress, 0), R.id.infoTv).endsWith("  材料已递交交警队"));
        // Tapping the status opens a screen whose data extra is the pass photo URL.
        myPass.findViewById(R.id.statusTv).performClick();
        Intent photoPage = AppRun.waitStarted();
        assertEquals(passPhoto, photoPage.getStringExtra("data"));
    }

    @Test
    public void theProfileEditShowsOnTheCompanysDetailAndItsClaimedCouponsAreListed() throws Exception {
        String companyId = approveCompany("13801400011");
        AppRun.signIn("13801400011");
        // Opened by route rather than through the Me tab.
        Activity centre = AppRun.launch(AppRun.screen("/company/companyCenter")).get();
        centre.findViewById(R.id.managerTv).performClick();
        Intent managerIntent = AppRun.waitStarted();
        assertEquals("/company/manager_company", route(managerIntent));
        Activity manager = AppRun.launch(managerIntent).get();
        // The typed positions are the form's text rows, and row 12 holds the picture list. The
        // detail later shows row 0 as the contact, 1 as the phone, 4 as the discount, 6 as its
        // description and 10 as the brief.
        RecyclerView form = manager.findViewById(R.id.recyclerView);
        type(form, 0, "李经理");
        type(form, 1, "0571-88886666");
        type(form, 3, "西湖区文三路 88 号");
        type(form, 4, "200");
        type(form, 6, "挂靠即送 ETC");
        type(form, 8, "挂靠、年检、通行证");
        type(form, 10, "杭州本地挂靠公司");
        form.scrollToPosition(12);
        RecyclerView pictures = row(form, 12).findViewById(R.id.recyclerView);
        row(pictures, 0).findViewById(R.id.contentIv).performClick();
        assertTrue(AppRun.waitStarted().getComponent().getClassName().endsWith("AlbumActivity"));
        AlbumActivity.sResult.onAction(0, AppRun.picked(manager, "office.png"));
        // After one pick the picture list holds two items, the picture and the add slot.
        waitFor(() -> pictures.getAdapter().getItemCount() == 2);
        // 保存 is the toolbar's text menu, found by its text; the screen finishes once the profile
        // is saved.
        withText(manager.getWindow().getDecorView(), "保存").performClick();
        waitFor(manager::isFinishing);

        JsonObject saved = data("truck/companyDetail", "id=" + companyId, null);
        assertEquals("李经理", saved.get("contact").getAsString());
        assertEquals("200", saved.get("discount").getAsString());
        // One picture is stored; the add slot is not counted.
        assertEquals(1, saved.getAsJsonArray("pics").size());
        centre.findViewById(R.id.avatarIv).performClick();
        Intent detailIntent = AppRun.waitStarted();
        assertEquals("/pub/companyDetail", route(detailIntent));
        View detail = AppRun.launch(detailIntent).get().getWindow().getDecorView();
        waitText(detail, R.id.contactTv, "李经理");
        assertEquals("0571-88886666", text(detail, R.id.telTv));
        // The discount typed as 200 shows as ¥200.
        assertEquals("¥200", text(detail, R.id.discountTv));
        assertEquals("挂靠即送 ETC", text(detail, R.id.discountDescTv));
        assertEquals("杭州本地挂靠公司", text(detail, R.id.briefTv));

        String driver = token("13801400012");
        // The driver's nickname is set so that the coupon row can show who claimed the coupon.
        AppRun.post("truck/user/update", "nickname=王师傅", driver);
        // The driver claims a type B coupon from the company at the discount price.
        data("truck/addCoupon", "type=B&from_id=" + companyId + "&price=200", driver);
        Activity againManager = AppRun.launch(AppRun.screen("/company/manager_company")).get();
        // couponManager is reached from managerTv on the manager_company screen, which is opened
        // by route this time.
        againManager.findViewById(R.id.managerTv).performClick();
        Intent couponsIntent = AppRun.waitStarted();
        assertEquals("/company/couponManager", route(couponsIntent));
        Activity coupons = AppRun.launch(couponsIntent).get();
        View coupon = row(coupons.findViewById(R.id.recyclerView), 0);
        // The coupon row shows the claimant's nickname on the left and the price on the right.
        assertEquals("王师傅", text(coupon, R.id.leftTv));
        assertEquals("¥200", text(coupon, R.id.rightTv));
    }

    @Test
    public void aDriversBookingIsAcceptedCompletedAndTheDriverRatedInTheCompanyCentre() throws Exception {
        String companyId = approveCompany("13801400021");
        User company = AppRun.signIn("13801400021");
        String driver = token("13801400022");
        // The driver books with the company through truck/affiliate, and the booking shows on page
        // 1 of the centre.
        data("truck/affiliate", "company_id=" + companyId + "&contact=赵六&phone=13900000022", driver);

        Activity centre = AppRun.launch(tapIAmACompany(AppRun.openMain())).get();
        RecyclerView list = page(centre, 1, AgentOrderFragment.class);
        assertEquals("联系人：赵六", text(row(list, 0), R.id.contactNameTv));
        assertEquals("待接单", text(row(list, 0), R.id.statusTv));
        row(list, 0).findViewById(R.id.acceptBt).performClick();
        // Accept on a booking row goes through without a confirmation dialog. The label changes
        // after the list reloads, so the row is fetched again on each poll.
        waitFor(() -> "已接单".equals(text(row(list, 0), R.id.statusTv)));
        // The booking id is read from the first entry of the company's own list at the backend.
        String bookingId = AppRun.post("truck/companyAffiliateList", "page=1&pageSize=20", company.token).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        assertEquals("B", data("truck/affiliateDetail", "id=" + bookingId, driver).get("status").getAsString());

        row(list, 0).performClick();
        Intent detailIntent = AppRun.waitStarted();
        assertEquals("/company/orderDetail", route(detailIntent));
        Activity detail = AppRun.launch(detailIntent).get();
        waitText(detail.getWindow().getDecorView(), R.id.statusTv, "已接单");
        // The right button completes an accepted booking, which sets status D.
        detail.findViewById(R.id.rightBt).performClick();
        waitText(detail.getWindow().getDecorView(), R.id.statusTv, "已完成");
        assertEquals("D", data("truck/affiliateDetail", "id=" + bookingId, driver).get("status").getAsString());

        // The driver rates the company at the backend; comment_info is a JSON string with a tag
        // and a text.
        data("truck/affiliateUpdate", "id=" + bookingId + "&comment_rate=4.0&comment_info="
                + "{\"tag\":\"\",\"text\":\"办事利索\"}", driver);
        // A new detail is opened by route with the id extra so that it loads the driver's comment.
        Activity rated = AppRun.launch(AppRun.screen("/company/orderDetail").putExtra("id", bookingId)).get();
        waitText(rated.getWindow().getDecorView(), R.id.driverCommentTv, "办事利索");
        ViewGroup toolbar = rated.findViewById(R.id.toolbar);
        // The toolbar's child count is noted before rating, and after the redraw the two counts
        // must match, so no second delete menu is added.
        int toolbarViews = toolbar.getChildCount();
        rated.findViewById(R.id.commentNowTv).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(5);
        ((ViewGroup) rating.findViewById(R.id.tagLayout)).getChildAt(0).performClick();
        ((EditText) rating.findViewById(R.id.editText)).setText("守时守信");
        // Submitting with five stars, the first tag and a text saves reply_rate 5.0 and
        // reply_info, hides commentNowTv and shows the company's own rating bar.
        rating.findViewById(R.id.submitTv).performClick();
        waitText(rated.getWindow().getDecorView(), R.id.myCommentTv, "守时守信");
        assertEquals(View.GONE, rated.findViewById(R.id.commentNowTv).getVisibility());
        RatingBar own = rated.findViewById(R.id.myRatingBar);
        assertEquals(View.VISIBLE, own.getVisibility());
        assertEquals(5f, own.getRating(), 0);
        assertEquals("one delete menu after the redraw", toolbarViews, toolbar.getChildCount());
        JsonObject reply = data("truck/affiliateDetail", "id=" + bookingId, driver);
        assertEquals(5.0, reply.get("reply_rate").getAsDouble(), 0);
        assertEquals("守时守信", reply.getAsJsonObject("reply_info").get("text").getAsString());
    }

    // ---- rules ----

    @Test
    public void aCancelledApplicationShowsItsReasonToTheDriverAndOnlyFinishedOnesCanBeDeleted() throws Exception {
        String companyId = approveCompany("13801400031");
        User company = AppRun.signIn("13801400031");
        String driver = token("13801400032");
        // The second application is the newest and lists first, as the companyPassList check below
        // shows, so row 0 is the second application and row 1 the first.
        String first = driverApplies(driver, companyId, "浙A14031");
        String second = driverApplies(driver, companyId, "浙A14032");

        Activity centre = AppRun.launch(AppRun.screen("/company/companyCenter")).get();
        RecyclerView list = page(centre, 0, PassportApplyFragment.class);
        assertEquals("浙A14032", AppRun.post("truck/companyPassList", "page=1&pageSize=20", company.token)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("plate_number").getAsString());
        // Cancel on the row opens a text dialog, and its text is stored as cancel_reason.
        row(list, 0).findViewById(R.id.cancelBt).performClick();
        answerDialog("资料不全");
        waitText(row(list, 0), R.id.statusTv, "已取消");
        assertEquals("资料不全", pass(second, company.token).get("cancel_reason").getAsString());

        row(list, 1).performClick();
        Activity detail = AppRun.launch(AppRun.waitStarted()).get();
        View root = detail.getWindow().getDecorView();
        waitText(root, R.id.statusTv, "待接单");
        // A pending application's progress row has no add button.
        assertEquals(View.GONE, row(detail.findViewById(R.id.recyclerView), 3).findViewById(R.id.addTv).getVisibility());
        // Deleting a pending application is refused with a toast, and the screen stays open.
        delete(detail);
        waitFor(() -> "进行中的申请不能删除".equals(AppRun.toast()));
        assertFalse(detail.isFinishing());
        // The left button cancels with a reason, after which the bottom bar is hidden.
        detail.findViewById(R.id.leftBt).performClick();
        answerDialog("车辆不符");
        waitText(root, R.id.statusTv, "已取消");
        assertEquals(View.GONE, detail.findViewById(R.id.bottomLl).getVisibility());
        JsonObject cancelled = pass(first, company.token);
        assertEquals("C", cancelled.get("status").getAsString());
        assertEquals("车辆不符", cancelled.get("cancel_reason").getAsString());
        // Once the application is cancelled, deleting finishes the screen with RESULT_OK, and the
        // company's list drops to one.
        delete(detail);
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(1, AppRun.post("truck/companyPassList", "page=1&pageSize=20", company.token)
                .getAsJsonObject("data").getAsJsonArray("list").size());

        // Signed back in, the driver still sees the cancelled application with its reason after
        // the company deleted it.
        AppRun.signIn("13801400032");
        Activity myPass = AppRun.launch(AppRun.screen("/user/passport_detail").putExtra("id", first)).get();
        waitText(myPass.getWindow().getDecorView(), R.id.cancelReasonTv, "车辆不符");
        assertEquals("已取消", text(myPass.getWindow().getDecorView(), R.id.statusTv));
    }

    @Test
    public void bookingsMoveOnlyForwardACompletedOneUsesUpItsCouponAndACancelledOneCanBeDeleted() throws Exception {
        String companyId = approveCompany("13801400041");
        User company = AppRun.signIn("13801400041");
        String withCoupon = token("13801400042");
        String other = token("13801400043");
        // A user who is not a company is refused the company booking list with this message.
        assertEquals("您还不是认证挂靠公司", AppRun.post("truck/companyAffiliateList", "page=1&pageSize=20", other).get("message").getAsString());
        // The company sets a discount of 300, and only the first driver claims a matching coupon.
        data("truck/updateCompany", "discount=300", company.token);
        data("truck/addCoupon", "type=B&from_id=" + companyId + "&price=300", withCoupon);
        data("truck/affiliate", "company_id=" + companyId + "&contact=钱七&phone=13900000042", withCoupon);
        data("truck/affiliate", "company_id=" + companyId + "&contact=孙八&phone=13900000043", other);
        // The other driver booked last and lists first, so index 0 is the booking to cancel and
        // index 1 the one to complete.
        String cancelled = data("truck/companyAffiliateList", "page=1&pageSize=20", company.token).getAsJsonArray("list")
                .get(0).getAsJsonObject().get("id").getAsString();
        String completed = data("truck/companyAffiliateList", "page=1&pageSize=20", company.token).getAsJsonArray("list")
                .get(1).getAsJsonObject().get("id").getAsString();
        // Rating a booking before it is completed is refused.
        assertEquals("预约完成后才能评价", AppRun.post("truck/companyAffiliateUpdate", "id=" + completed
                + "&reply_rate=5&reply_info={\"tag\":\"\",\"text\":\"好\"}", company.token).get("message").getAsString());

        RecyclerView list = page(AppRun.launch(AppRun.screen("/company/companyCenter")).get(), 1, AgentOrderFragment.class);
        // A pending booking shows no finish button, and accepting it makes the button appear.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.finishBt).getVisibility());
        row(list, 1).findViewById(R.id.acceptBt).performClick();
        waitFor(() -> "已接单".equals(text(row(list, 1), R.id.statusTv)));
        assertEquals("B", data("truck/affiliateDetail", "id=" + completed, withCoupon).get("status").getAsString());
        row(list, 1).findViewById(R.id.finishBt).performClick();
        waitFor(() -> "已完成".equals(text(row(list, 1), R.id.statusTv)));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.commentBt).getVisibility());
        // Completing the coupon holder's booking records the discount 300, and the first entry of
        // the company's discount list reads status B.
        assertEquals("300", data("truck/affiliateDetail", "id=" + completed, withCoupon).get("discount").getAsString());
        assertEquals("B", data("truck/companyDiscountList", "page=1&pageSize=20", company.token).getAsJsonArray("list")
                .get(0).getAsJsonObject().get("status").getAsString());

        // Cancelling the other booking stores its reason, and accepting it afterwards at the
        // backend is refused.
        row(list, 0).findViewById(R.id.cancelBt).performClick();
        answerDialog("名额已满");
        waitFor(() -> "已取消".equals(text(row(list, 0), R.id.statusTv)));
        assertEquals("名额已满", data("truck/affiliateDetail", "id=" + cancelled, other).get("cancel_reason").getAsString());
        assertEquals("该预约已取消，不能接单", AppRun.post("truck/companyAffiliateUpdate", "id=" + cancelled + "&status=B",
                company.token).get("message").getAsString());
        row(list, 0).performClick();
        Activity detail = AppRun.launch(AppRun.waitStarted()).get();
        waitText(detail.getWindow().getDecorView(), R.id.cancelReasonTv, "名额已满");
        // A cancelled booking can be deleted from its detail. The company's list drops to one
        // while the driver's own list still holds the booking.
        delete(detail);
        waitFor(detail::isFinishing);
        assertEquals(1, data("truck/companyAffiliateList", "page=1&pageSize=20", company.token).getAsJsonArray("list").size());
        assertEquals(1, data("truck/affiliateList", "page=1&pageSize=20", other).getAsJsonArray("list").size());
    }

    @Test
    public void theCompanyEntrySendsASignedInUserToVerificationUntilTheMeTabFetchesTheApprovedRole() throws Exception {
        AppRun.signIn("13801400051");
        // Before approval the entry routes to identity_auth.
        assertEquals("/user/identity_auth", route(tapIAmACompany(AppRun.openMain())));

        // The company id answered by the admin call is the value getIs_company takes once the user
        // has been fetched again.
        int companyId = Integer.parseInt(approveCompany("13801400051"));
        // No new sign-in is made. A new main screen is opened, and the entry is tapped only after
        // App's user shows the company id.
        MainActivity main = AppRun.openMain();
        waitFor(() -> App.getInstance().getUser_2().getIs_company() == companyId);
        assertEquals("/company/companyCenter", route(tapIAmACompany(main)));
    }

    @Test
    public void theProfileIsNotSavedWhileARowIsEmpty() throws Exception {
        String companyId = approveCompany("13801400061");
        AppRun.signIn("13801400061");
        Activity manager = AppRun.launch(AppRun.screen("/company/manager_company")).get();
        RecyclerView form = manager.findViewById(R.id.recyclerView);
        // Only the contact is typed. Saving is refused with a toast asking for the detailed
        // address, the screen stays open, and the backend contact is still empty.
        type(form, 0, "周经理");
        withText(manager.getWindow().getDecorView(), "保存").performClick();
        waitFor(() -> "请输入门牌号等详细信息".equals(AppRun.toast()));
        assertFalse(manager.isFinishing());
        assertEquals("", data("truck/companyDetail", "id=" + companyId, null).get("contact").getAsString());
    }
}
