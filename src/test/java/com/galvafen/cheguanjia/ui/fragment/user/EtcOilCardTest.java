/*
 * Drives the ETC and fuel-card screens under Robolectric against the backend that AppRun.backend()
 * names. Each test signs in with its own phone number and seeds addresses, applications or issued
 * cards through direct posts and admin calls. It then taps through the screens and checks what the
 * backend stored. A screen change is followed by polling AppRun.nextStarted() and launching that
 * intent by hand. Results of picker screens are handed back with receiveResult. Photo picks skip
 * the album screen: a generated PNG is uploaded through FileUpload2Presenter bound to the row's
 * holder.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvafen.cheguanjia.AppRun;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.multitype.model.Address;
import com.galvafen.cheguanjia.multitype.model.FormImage2;
import com.galvafen.cheguanjia.multitype.model.FormReceiveInfo;
import com.galvafen.cheguanjia.multitype.model.ViewStatus;
import com.galvafen.cheguanjia.ui.fragment.presenter.FileUpload2Presenter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.miviro.base.BaseActivity;
import com.miviro.base.RouteActivity;
import com.miviro.base.utils.RouteUtils;
import com.yanzhenjie.album.AlbumFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal ETC and fuel cards — apply, top up, track. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class EtcOilCardTest {

    /**
     * Runs before each test; the value AppRun.backend() answers is also the base of every admin
     * URL and static picture URL built below.
     */
    @Before
    public void setUp() {
        AppRun.backend();
    }

    // ---- helpers ----

    /** An address of the user's, added straight at the backend; answers its id. */
    private static String addAddress(User user, String contact, String phone) {
        // Area 203 is fixed and the street text is built from the contact plus 路1号. The id comes
        // from data.id of the answer, and pickAddress later searches the address list for that id.
        return AppRun.post("truck/addAddress", "area_id=203&address=" + contact + "路1号&contact=" + contact + "&phone=" + phone, user.token)
                .getAsJsonObject("data").get("id").getAsString();
    }

    /**
     * The request is sent when getResponseCode is read. Any status but 200 fails the test with the
     * path as its message. It answers the path it was given, not the response body.
     */
    private static String admin(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppRun.backend() + "admin/" + path).openConnection();
        assertEquals(path, 200, connection.getResponseCode());
        return path;
    }

    @SuppressWarnings("unchecked")
    private static <T> T shown(Activity activity) {
        // The routed fragment is cast unchecked to whatever the caller assigns it to, so a wrong
        // type fails as a ClassCastException at the caller.
        return (T) ((RouteActivity) activity).getCurrentFragment();
    }

    private static Intent started(String route) {
        // The one-slot array lets the lambda keep the intent it polled, since a lambda may only
        // capture effectively final locals. The route extra must then equal the expected route.
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = AppRun.nextStarted()) != null);
        assertEquals(route, next[0].getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        return next[0];
    }

    private static List<?> items(RecyclerView list) {
        // Only works while the list's adapter is a MultiTypeAdapter; any other adapter fails the
        // cast.
        return ((MultiTypeAdapter) list.getAdapter()).getItems();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        // findViewHolderForAdapterPosition answers null until that row is laid out, so the lookup
        // is polled. A position of -1, or one past the end, never yields a holder.
        AppRun.waitFor(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return holder[0];
    }

    /** Taps both photo slots of the row; each tap starts album's picker, and the picked PNG is uploaded as its result would be. */
    private static void pickPhotos(Activity form, RecyclerView.ViewHolder holder, FormImage2 row) throws IOException {
        // One 40x40 PNG in the cache directory serves both slots and is rewritten on each call.
        File picture = new File(form.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int[] slots = {R.id.iv1, R.id.iv2};
        for (int i = 0; i < slots.length; i++) {
            // Each slot tap must start a component whose class name ends in AlbumActivity before
            // the upload is fed in.
            holder.itemView.findViewById(slots[i]).performClick();
            Intent[] album = new Intent[1];
            AppRun.waitFor(() -> (album[0] = AppRun.nextStarted()) != null);
            assertTrue(album[0].toString(), album[0].getComponent().getClassName().endsWith("AlbumActivity"));
            AlbumFile picked = new AlbumFile();
            picked.setPath(picture.getPath());
            // The presenter's view is this row's holder, so the holder must implement
            // FileUpload2Presenter.View. The wait below relies on the upload filling row.pics.
            new FileUpload2Presenter((BaseActivity) form, (FileUpload2Presenter.View) holder).uploadFile(picked);
            // Copied into a final local for the lambda. On the first pass it waits for one picture
            // in row.pics, on the second for two.
            int filled = i + 1;
            AppRun.waitFor(() -> row.pics.size() == filled);
        }
    }

    /** Taps the delivery row, picks the address on the address screen in select mode and hands its result back. */
    private static void pickAddress(Activity form, RecyclerView.ViewHolder holder, String addressId) throws Exception {
        // The delivery row must start the address manager in select mode; that extra is the string
        // "true", not a boolean.
        holder.itemView.performClick();
        Intent picker = started("/user/addressManager");
        assertEquals("true", picker.getStringExtra("select_mode"));
        Activity manager = AppRun.launch(picker).get();
        RecyclerView addresses = manager.findViewById(R.id.recyclerView);
        // The addresses load after launch, so rows are only searched once the adapter has at least
        // one item.
        AppRun.waitFor(() -> addresses.getAdapter() != null && addresses.getAdapter().getItemCount() > 0);
        // Stays -1 when the id is absent, and row() then never finds a holder. With duplicate ids
        // the last match wins.
        int position = -1;
        for (int i = 0; i < items(addresses).size(); i++) {
            if (addressId.equals(((Address) items(addresses).get(i)).id)) {
                position = i;
            }
        }
        row(addresses, position).itemView.performClick();
        // Choosing a row in select mode finishes the manager. Its result code and intent are then
        // delivered to the form by hand, since Robolectric does not pass results between
        // activities.
        assertTrue(manager.isFinishing());
        shadowOf(form).receiveResult(picker, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
    }

    private static JsonArray cards(User user, String type) {
        // Asks for the first page of up to 20 cards of one type; tests read its size before and
        // after a submit.
        return AppRun.post("truck/cardList", "page=1&pageSize=20&type[]=" + type, user.token).getAsJsonObject("data").getAsJsonArray("list");
    }

    /** An oil card applied for and issued at the backend, as the fuel-card application and the back office leave it; answers its number. */
    private static String issuedOilCard(User user, String cardNo) throws IOException {
        // The type-C application uses a new address under the user's own phone and two static
        // pictures. The admin call then gives it the card number, which is echoed back rather than
        // read from the server.
        String addressId = addAddress(user, "王五", user.getPhone());
        String id = AppRun.post("truck/addCard", "type=C&address_id=" + addressId + "&license=" + AppRun.backend() + "static/a.png&IDCard="
                + AppRun.backend() + "static/b.png", user.token).getAsJsonObject("data").get("id").getAsString();
        admin("card/" + id + "?card_no=" + cardNo);
        return cardNo;
    }

    // ---- flows ----

    /** The personal ETC form with photos, phone and a picked address is sent as a type-A card. */
    @Test
    public void aPersonalEtcApplicationIsSentWithPhotosPhoneAndPickedAddress() throws Exception {
        User user = AppRun.signIn("13801010001");
        String addressId = addAddress(user, "张三", "13801010091");
        Activity activity = AppRun.launch(AppRun.screen("/user/etc")).get();
        EtcFragment etc = shown(activity);
        // The first E-type banner's route is fetched from the backend. The ETC screen counts as
        // loaded once its route field matches it.
        String banner = AppRun.post("truck/bannerList", "type=E", null).getAsJsonArray("data").get(0).getAsJsonObject().get("route").getAsString();
        AppRun.waitFor(() -> banner.equals(etc.route));
        // Child page 0 is the personal form. Its adapter must reach eight rows before any row is
        // touched.
        PersonalEtcFragment form = (PersonalEtcFragment) etc.fragments[0];
        AppRun.waitFor(() -> form.adapter != null && form.adapter.getItemCount() == 8);

        // In this form rows 0 and 2 take photos, row 4 the phone and row 6 the delivery address.
        pickPhotos(activity, row(form.recyclerView, 0), (FormImage2) form.adapter.getItems().get(0));
        pickPhotos(activity, row(form.recyclerView, 2), (FormImage2) form.adapter.getItems().get(2));
        ((EditText) row(form.recyclerView, 4).itemView.findViewById(R.id.editText)).setText("13801010001");
        pickAddress(activity, row(form.recyclerView, 6), addressId);
        // The picked address id lands in the row model's valueCode. The row then shows contact and
        // phone joined by two spaces.
        FormReceiveInfo receive = (FormReceiveInfo) form.adapter.getItems().get(6);
        assertEquals(addressId, receive.valueCode);
        AppRun.waitFor(() -> "张三  13801010091".equals(((TextView) row(form.recyclerView, 6).itemView.findViewById(R.id.namePhoneTv)).getText().toString()));

        // Counting before the tap lets the wait detect exactly one new type-A card.
        int before = cards(user, "A").size();
        form.publishBt.performClick();
        AppRun.waitFor(() -> cards(user, "A").size() == before + 1);
        // A successful send finishes the screen and toasts its success text; both are polled since
        // the send completes later.
        AppRun.waitFor(activity::isFinishing);
        AppRun.waitFor(() -> "办理成功".equals(AppRun.toast()));

        // This user has only the one type-A card, so entry 0 is the one just sent.
        JsonObject card = cards(user, "A").get(0).getAsJsonObject();
        assertEquals("A", card.get("status").getAsString());
        assertEquals("13801010001", card.get("phone").getAsString());
        assertEquals(receive.valueCode, card.getAsJsonObject("address").get("id").getAsString());
        // The row's picture under key "2" must come back as the second license entry. The ID card
        // photos are only counted.
        assertEquals(((FormImage2) form.adapter.getItems().get(0)).pics.get("2"), card.getAsJsonArray("license").get(1).getAsString());
        assertEquals(2, card.getAsJsonArray("IDCard").size());
    }

    /** From the empty fuel-card list, 办理 opens the form; photos and a picked address are sent as a type-C card, which lists once issued. */
    @Test
    public void aFuelCardApplicationIsSentAndTheIssuedCardIsListed() throws Exception {
        User user = AppRun.signIn("13801010002");
        String addressId = addAddress(user, "李四", "13801010092");
        // The controller is kept so the list can be paused and resumed later to make it load
        // again.
        org.robolectric.android.controller.ActivityController<Activity> listScreen = AppRun.launch(AppRun.screen("/user/oil_card_list"));
        RecyclerView list = listScreen.get().findViewById(R.id.recyclerView);
        // With no cards the list holds a single ViewStatus item whose name is the empty-list
        // message.
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("您还没有办理过加油卡哦，点击右上角办理", ((ViewStatus) items(list).get(0)).name);

        listScreen.get().findViewById(R.id.addTv).performClick();
        Activity apply = AppRun.launch(started("/user/oil_card_apply")).get();
        OilCardApplyFragment form = shown(apply);
        String banner = AppRun.post("truck/bannerList", "type=C", null).getAsJsonArray("data").get(0).getAsJsonObject().get("route").getAsString();
        AppRun.waitFor(() -> banner.equals(form.route));
        RecyclerView rows = apply.findViewById(R.id.recyclerView);
        // In the fuel-card form the photo rows are 0 and 1 and the delivery row is 3, with no
        // phone row.
        pickPhotos(apply, row(rows, 0), (FormImage2) items(rows).get(0));
        pickPhotos(apply, row(rows, 1), (FormImage2) items(rows).get(1));
        pickAddress(apply, row(rows, 3), addressId);
        AppRun.waitFor(() -> "李四  13801010092".equals(((TextView) row(rows, 3).itemView.findViewById(R.id.namePhoneTv)).getText().toString()));

        apply.findViewById(R.id.publishBt).performClick();
        AppRun.waitFor(() -> cards(user, "C").size() == 1);
        AppRun.waitFor(apply::isFinishing);
        AppRun.waitFor(() -> "申请成功".equals(AppRun.toast()));
        JsonObject card = cards(user, "C").get(0).getAsJsonObject();
        assertEquals("13801010092", card.get("phone").getAsString());
        // This card keeps the phone of the picked address and stores the address as a flat
        // address_id, unlike the ETC card's nested address.
        assertEquals(addressId, card.get("address_id").getAsString());
        assertEquals(2, card.getAsJsonArray("license").size());
        assertEquals(2, card.getAsJsonArray("IDCard").size());

        // Issuing through the admin call changes nothing on screen until the list is paused and
        // resumed. After that the count goes from one placeholder to two, and row 0 shows the card
        // number.
        admin("card/" + card.get("id").getAsString() + "?card_no=9100010100020001");
        listScreen.pause().resume();
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("9100010100020001", ((TextView) row(list, 0).itemView.findViewById(R.id.cardTv)).getText().toString());
    }

    /** The card is picked from the list in select mode, 5000 by Alipay is ordered; the served Alipay SDK answers unpaid. */
    @Test
    public void aTopUpIsOrderedForTheCardPickedFromTheListAndAlipayAnswersUnpaid() throws Exception {
        User user = AppRun.signIn("13801010003");
        String cardNo = issuedOilCard(user, "9100010100030001");
        Activity recharge = AppRun.launch(AppRun.screen("/user/oil_card_recharge")).get();
        OilCardRechrgeFragment screen = shown(recharge);

        // The card field opens the card list in select mode. Here the extra is a boolean, unlike
        // the address picker's string.
        screen.cardNoTv.performClick();
        Intent picker = started("/user/oil_card_list");
        assertTrue(picker.getBooleanExtra("select_mode", false));
        Activity cards = AppRun.launch(picker).get();
        RecyclerView cardList = cards.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> cardList.getAdapter().getItemCount() == 2);
        row(cardList, 0).itemView.performClick();
        assertTrue(cards.isFinishing());
        shadowOf(recharge).receiveResult(picker, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals(cardNo, screen.cardNoTv.getText().toString());

        // Row 1 of the amount list is the 5000 option, read back from selectedRecharge. Alipay is
        // then chosen before submitting.
        row(screen.recyclerView, 1).itemView.performClick();
        assertEquals(5000, screen.selectedRecharge.money);
        screen.alipayRb.performClick();
        recharge.findViewById(R.id.submitBt).performClick();

        // The slot keeps the last list answered so the entry can be read after the wait ends.
        JsonArray[] topUps = new JsonArray[1];
        AppRun.waitFor(() -> (topUps[0] = AppRun.post("truck/rechargeList", "page=1&pageSize=20", user.token)
                .getAsJsonObject("data").getAsJsonArray("list")).size() == 1);
        JsonObject topUp = topUps[0].get(0).getAsJsonObject();
        assertEquals(cardNo, topUp.get("card_no").getAsString());
        // pay_type A and status P are what the backend stores for this order. The SDK's answer
        // only shows as the failure toast, and the screen stays open.
        assertEquals("A", topUp.get("pay_type").getAsString());
        assertEquals(5000, topUp.get("price").getAsDouble(), 0);
        assertEquals("P", topUp.get("status").getAsString());
        AppRun.waitFor(() -> "支付失败".equals(AppRun.toast()));
        assertTrue(!recharge.isFinishing());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T> T page(Activity activity, Class<T> type) {
        // Polls the routed fragment's child fragments for one of the given class that already has
        // a view, so its recyclerView can be read at once. If several match, the last one listed
        // is taken.
        Object[] found = new Object[1];
        AppRun.waitFor(() -> {
            for (android.support.v4.app.Fragment child : ((android.support.v4.app.Fragment) shown(activity)).getChildFragmentManager().getFragments()) {
                if (type.isInstance(child) && child.getView() != null) {
                    found[0] = child;
                }
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    /** 在线申请 lists my ETC applications (A and B) and my fuel-card ones apart; a row opens its detail. */
    @Test
    public void myApplicationsAreListedByKindAndOneOpensItsDetail() throws Exception {
        User user = AppRun.signIn("13801010004");
        String addressId = addAddress(user, "赵六", "13801010094");
        String pictures = "&license=" + AppRun.backend() + "static/a.png&IDCard=" + AppRun.backend() + "static/b.png";
        // The ETC application is moved to status B through the admin call. The fuel-card one is
        // left as submitted.
        String etc = AppRun.post("truck/addCard", "type=A&phone=13801010004&address_id=" + addressId + pictures, user.token)
                .getAsJsonObject("data").get("id").getAsString();
        admin("card/" + etc + "?status=B");
        AppRun.post("truck/addCard", "type=C&address_id=" + addressId + pictures, user.token);

        Activity activity = AppRun.launch(AppRun.screen("/user/onlineApply")).get();
        // ETC and fuel-card applications sit on two child pages, each with its own list.
        RecyclerView etcList = page(activity, OnlineApplyChildFragment.class).getView().findViewById(R.id.recyclerView);
        RecyclerView oilList = page(activity, OnlineApplyOilCardFragment.class).getView().findViewById(R.id.recyclerView);
        View etcRow = row(etcList, 0).itemView;
        assertEquals("办理中", text(etcRow, R.id.statusTv));
        assertEquals("赵六", text(etcRow, R.id.nameTv));
        assertEquals("个人", text(etcRow, R.id.typeTv));
        assertEquals("最新进展：审核通过，正在办理", text(etcRow, R.id.progressTv));
        assertEquals(1, cards(user, "C").size());
        View oilRow = row(oilList, 0).itemView;
        assertEquals("已提交", text(oilRow, R.id.statusTv));
        // The fuel row's progress line must be the fixed prefix plus the title of the last
        // progress entry the backend holds.
        JsonArray oilProgress = cards(user, "C").get(0).getAsJsonObject().getAsJsonArray("progress");
        assertEquals("最新进展：" + oilProgress.get(oilProgress.size() - 1).getAsJsonObject().get("title").getAsString(), text(oilRow, R.id.progressTv));

        etcRow.performClick();
        // The ETC row opens the detail with the application id and a fixed title as extras.
        Intent open = started("/user/etc_apply_detail");
        assertEquals(etc, open.getStringExtra("id"));
        assertEquals("ETC办理详情", open.getStringExtra("title"));
        Activity detail = AppRun.launch(open).get();
        AppRun.waitFor(() -> "办理中".equals(text(detail.getWindow().getDecorView(), R.id.statusTv)));
        View root = detail.getWindow().getDecorView();
        assertEquals("赵六", text(root, R.id.nameTv));
        assertEquals("13801010094", text(root, R.id.phoneTv));
        assertEquals("个人ETC", text(root, R.id.typeTv));
        RecyclerView progress = detail.findViewById(R.id.progressRv);
        // Read without a wait, relying on the status wait above having let the detail finish
        // loading.
        assertEquals(2, progress.getAdapter().getItemCount());
    }

    /** The top-up history shows my top-ups with card, payment, price and status; a paid one reads 充值中. */
    @Test
    public void theTopUpHistoryShowsMyTopUpsAndTheirStatus() throws Exception {
        User user = AppRun.signIn("13801010005");
        String cardNo = issuedOilCard(user, "9100010100050001");
        // The first order, 2000 by WeChat, is marked paid through the admin call. The second, 8000
        // by Alipay, stays unpaid.
        AppRun.post("truck/cardRecharge", "card_no=" + cardNo + "&pay_type=W&price=2000", user.token);
        // Right after the first order the list holds only that order, so entry 0 is its id.
        String paid = AppRun.post("truck/rechargeList", "page=1&pageSize=20", user.token)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        admin("pay/" + paid);
        AppRun.post("truck/cardRecharge", "card_no=" + cardNo + "&pay_type=A&price=8000", user.token);

        Activity activity = AppRun.launch(AppRun.screen("/user/rechargeHistory")).get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Newest first: row 0 is the unpaid 8000 order and row 1 the paid 2000 one.
        View newest = row(list, 0).itemView;
        View older = row(list, 1).itemView;
        assertEquals("卡号：" + cardNo, text(newest, R.id.cardNumTv));
        assertEquals("支付宝支付", text(newest, R.id.typeTv));
        assertEquals("待支付", text(newest, R.id.statusTv));
        assertEquals("微信支付", text(older, R.id.typeTv));
        assertEquals("充值中", text(older, R.id.statusTv));
        // Only the leading digits are checked, so any formatting after 2000 passes.
        assertTrue(text(older, R.id.priceTv), text(older, R.id.priceTv).startsWith("2000"));
    }

    // ---- rules the flows rest on ----

    /** The ETC form sends nothing while a row is empty, naming that row, and shows the server's refusal of a bad phone. */
    @Test
    public void theEtcFormNamesTheFirstEmptyRowAndShowsTheServersRefusal() throws Exception {
        User user = AppRun.signIn("13801010006");
        String addressId = addAddress(user, "孙七", "13801010096");
        Activity activity = AppRun.launch(AppRun.screen("/user/etc")).get();
        PersonalEtcFragment form = (PersonalEtcFragment) ((EtcFragment) shown(activity)).fragments[0];
        AppRun.waitFor(() -> form.adapter != null && form.adapter.getItemCount() == 8);

        // An empty form stops at its first photo row.
        form.publishBt.performClick();
        AppRun.waitFor(() -> "请上传行驶证正副本".equals(AppRun.toast()));
        pickPhotos(activity, row(form.recyclerView, 0), (FormImage2) form.adapter.getItems().get(0));
        pickPhotos(activity, row(form.recyclerView, 2), (FormImage2) form.adapter.getItems().get(2));
        ((EditText) row(form.recyclerView, 4).itemView.findViewById(R.id.editText)).setText("12345");
        Thread.sleep(250); // the publish button takes one tap in 200 ms
        form.publishBt.performClick();
        // With photos and a five-digit phone the form still stops at the missing delivery row.
        AppRun.waitFor(() -> "请选择收货信息".equals(AppRun.toast()));

        pickAddress(activity, row(form.recyclerView, 6), addressId);
        // Waits out the button's one-tap window again before the next tap.
        Thread.sleep(250);
        form.publishBt.performClick();
        // Once every row is filled, the bad phone is the refusal shown. The screen stays and no
        // type-A card exists.
        AppRun.waitFor(() -> "请输入正确的手机号".equals(AppRun.toast()));
        assertTrue(!activity.isFinishing());
        assertEquals(0, cards(user, "A").size());
    }

    /** Top-up: no card, no order; the list's 充值 fixes the card; WeChat (the default) orders the first amount, and the served SDK leaves it unpaid. */
    @Test
    public void aTopUpNeedsACardAndWeChatOrdersTheDefaultAmountUnpaid() throws Exception {
        User user = AppRun.signIn("13801010007");
        // With no card picked, submitting only toasts and makes no order.
        Activity empty = AppRun.launch(AppRun.screen("/user/oil_card_recharge")).get();
        empty.findViewById(R.id.submitBt).performClick();
        AppRun.waitFor(() -> "请选择加油卡".equals(AppRun.toast()));

        String cardNo = issuedOilCard(user, "9100010100070001");
        Activity cards = AppRun.launch(AppRun.screen("/user/oil_card_list")).get();
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The row's own 充值 button opens the top-up screen with the card number as its data extra.
        row(list, 0).itemView.findViewById(R.id.rechargeTv).performClick();
        Intent open = started("/user/oil_card_recharge");
        assertEquals(cardNo, open.getStringExtra("data"));
        Activity recharge = AppRun.launch(open).get();
        OilCardRechrgeFragment screen = shown(recharge);
        assertEquals(cardNo, screen.cardNoTv.getText().toString());
        // A card handed in this way is shown in a disabled field, so it cannot be changed.
        assertTrue(!screen.cardNoTv.isEnabled());

        // Nothing is chosen before submitting, so the order carries the screen's defaults: WeChat
        // (W) and 2000.
        recharge.findViewById(R.id.submitBt).performClick();
        JsonArray[] topUps = new JsonArray[1];
        AppRun.waitFor(() -> (topUps[0] = AppRun.post("truck/rechargeList", "page=1&pageSize=20", user.token)
                .getAsJsonObject("data").getAsJsonArray("list")).size() == 1);
        JsonObject topUp = topUps[0].get(0).getAsJsonObject();
        assertEquals("W", topUp.get("pay_type").getAsString());
        assertEquals(2000, topUp.get("price").getAsDouble(), 0);
        // Drains the started-activity queue until it is empty. The order is still P afterwards and
        // the screen stays open.
        AppRun.waitFor(() -> AppRun.nextStarted() == null);
        assertEquals("P", AppRun.post("truck/rechargeList", "page=1&pageSize=20", user.token)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("status").getAsString());
        assertTrue(!recharge.isFinishing());
    }
}
