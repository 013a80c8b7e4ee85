/*
 * Robolectric tests for the settings screen and the phone-change screen, run against the backend
 * prepared before each test. A test signs in, reaches settings (mostly from the me tab's icon, as
 * a user does), acts on a row, and then checks up to three places: the row's text, the account the
 * backend returns, and the user held by App. The controller, activity and fragment fields are set
 * by show and reused by returnResult and the later checks, so they always refer to the settings
 * screen opened last. Dialogs, toasts and started intents are read through Robolectric's shadows.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.AppRun;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.MainRetrofit;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.multitype.model.City;
import com.galvafen.cheguanjia.ui.fragment.UserCenterFragment;
import com.galvafen.cheguanjia.wxapi.WXEntryActivity;
import com.miviro.base.RouteActivity;
import com.miviro.base.utils.RouteUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Set together by show; returnResult and the tests' pause and resume steps drive this
     * controller's lifecycle.
     */
    private ActivityController<Activity> controller;
    private Activity settings;
    private SettingFragment fragment;

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
    }

    /** Clicks the view and lets the main looper run what the click posted. */
    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the main screen (its location request refused) and returns the me tab. */
    private static UserCenterFragment openMeTab() {
        return AppRun.shown(AppRun.openMain(), UserCenterFragment.class);
    }

    /** Opens the settings from the me tab's settings icon. */
    private void openSettings(UserCenterFragment me) throws Exception {
        click(me.getView().findViewById(R.id.settingIv));
        Intent intent = AppRun.waitStarted();
        assertEquals("/user/setting", intent.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        show(intent);
    }

    private void show(Intent intent) throws Exception {
        controller = AppRun.launch(intent);
        settings = controller.get();
        // The settings screen is a RouteActivity hosting the routed fragment; the cast gives tests
        // access to fragment fields such as code.
        fragment = (SettingFragment) ((RouteActivity) settings).getCurrentFragment();
    }

    /** The account as the backend holds it. */
    private static User account(User user) {
        // Parses the profile with the app's own Gson, so JSON fields map onto User the same way
        // they do in the app.
        return MainRetrofit.GSON.fromJson(AppRun.post("truck/user/profile", "", user.token).get("data"), User.class);
    }

    private static String row(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The settings screen gets a result while stopped under the screen it opened, then resumes. */
    private void returnResult(Intent request, Intent result) {
        // Stopping first delivers the result while settings is stopped, as when it sat under the
        // screen it opened; restart and resume then run whatever refreshes on return.
        controller.pause().stop();
        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, result);
        controller.restart().resume();
    }

    /**
     * Depth-first search for the first view of the type; with null text, the first view of that
     * type matches. With non-null text, the view is cast to TextView, so passing a non-TextView
     * type throws ClassCastException.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void press(Dialog dialog, String button) {
        // A button is a TextView, so it matches by its label; if no view has that text, find
        // answers null and the click throws NullPointerException.
        find(dialog.getWindow().getDecorView(), TextView.class, button).performClick();
    }

    /** The text of the last toast (ToastUtils shows it in a TextView of its own). */
    private static String latestToast() {
        AppRun.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void aNewNicknameIsSavedToTheProfileAndShownInTheRow() throws Exception {
        User user = AppRun.signIn("13800500001");
        openSettings(openMeTab());
        click(settings.findViewById(R.id.nickNameTv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's first EditText is the nickname field.
        find(dialog.getWindow().getDecorView(), EditText.class, null).setText("车队老李");
        press(dialog, "确定");

        // The row updates only after the server answers, so the check waits for it; App's cached
        // user is checked to have changed as well.
        AppRun.waitFor(() -> "车队老李".equals(row(settings, R.id.nickNameTv)));
        assertEquals("车队老李", account(user).nickName);
        assertEquals("车队老李", App.getInstance().getUser_2().nickName);
    }

    @Test
    public void aPickedRegionIsSavedToTheProfileAndShownInTheRow() throws Exception {
        User user = AppRun.signIn("13800500002");
        openSettings(openMeTab());
        click(settings.findViewById(R.id.areaTv));
        Intent pick = AppRun.waitStarted();
        assertEquals("/pub/select_city", pick.getStringExtra(RouteUtils.FRAGMENT_ROUTE));

        Activity picker = AppRun.launch(pick).get();
        RecyclerView cities = picker.findViewById(R.id.cityRv);
        // Waits for more than two rows so that index 2, the third city, exists.
        AppRun.waitFor(() -> cities.getChildCount() > 2);
        cities.getChildAt(2).performClick();
        // The City carried in the picker's result supplies the name and id that the row, the
        // server and App should end up with.
        Intent result = shadowOf(picker).getResultIntent();
        City city = result.getParcelableExtra("data");
        returnResult(pick, result);

        AppRun.waitFor(() -> city.name.equals(row(settings, R.id.areaTv)));
        assertEquals(city.id, account(user).getCity_id());
        assertEquals(city.name, App.getInstance().getUser_2().getCity());
    }

    @Test
    public void theBoundPhoneChangesWithACodeSentToTheNewNumber() throws Exception {
        User user = AppRun.signIn("13800500003");
        openSettings(openMeTab());
        click(settings.findViewById(R.id.phoneTv));
        Intent change = AppRun.waitStarted();
        assertEquals("/user/changePhone", change.getStringExtra(RouteUtils.FRAGMENT_ROUTE));

        Activity screen = AppRun.launch(change).get();
        // The current number is masked to its first three and last four digits: 13800500003 shows
        // as 138****0003.
        assertEquals("当前手机号：138****0003", row(screen, R.id.currPhoneTv));
        ((EditText) screen.findViewById(R.id.phoneEt)).setText("13800500004");
        click(screen.findViewById(R.id.verifyView));
        // sentCode reads the code the backend recorded for the new number, so the test can type
        // the real code.
        AppRun.waitFor(() -> AppRun.sentCode("13800500004") != null);
        ((EditText) screen.findViewById(R.id.verifyEt)).setText(AppRun.sentCode("13800500004"));
        AppRun.waitFor(() -> screen.findViewById(R.id.sureBt).isEnabled());
        click(screen.findViewById(R.id.sureBt));

        // Confirming finishes the change screen with a result, which is then handed back to
        // settings to refresh its phone row.
        AppRun.waitFor(screen::isFinishing);
        returnResult(change, shadowOf(screen).getResultIntent());
        assertEquals("13800500004", row(settings, R.id.phoneTv));
        assertEquals("13800500004", account(user).getPhone());
    }

    @Test
    public void signingOutClearsTheUserTellsTheTabsAndOpensSignIn() throws Exception {
        AppRun.signIn("13800500005");
        UserCenterFragment me = openMeTab();
        // The sign-in prompt on the me tab is hidden while signed in; seeing it again at the end
        // shows that the tab heard of the sign-out.
        assertEquals(View.GONE, me.getView().findViewById(R.id.loginTv).getVisibility());

        openSettings(me);
        click(settings.findViewById(R.id.exitBt));
        Intent login = AppRun.waitStarted();
        assertEquals("/pub/login", login.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        assertFalse(App.getInstance().getUser_2().isLogined());
        assertTrue(settings.isFinishing());
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.loginTv).getVisibility());
    }

    @Test
    public void theHotlineDialsTheServersNumberAndTheInviteLinkIsCopied() throws Exception {
        User user = AppRun.signIn("13800500006");
        openSettings(openMeTab());
        // Waits until both the invite code and the hotline have loaded, since clicking either row
        // earlier would act on a value not yet there.
        AppRun.waitFor(() -> fragment.code != null && !row(settings, R.id.serviceTv).isEmpty());
        click(settings.findViewById(R.id.serviceTv));
        Intent dial = AppRun.waitStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The hotline comes from the public config endpoint, which is called without a token.
        String hotline = AppRun.post("truck/common/config", "col=platform_info", null).getAsJsonObject("data")
                .getAsJsonObject("platform_info").get("service_number").getAsString();
        assertEquals("tel:" + hotline, dial.getDataString());

        click(settings.findViewById(R.id.shareTv));
        String code = AppRun.post("truck/genCode", "", user.token).get("data").getAsString();
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must end with the invite code the backend generates for this user.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("invite_code=" + code));
    }

    @Test
    public void clearingTheCacheEmptiesGlidesDiskCacheAndTheRowShowsIt() throws Exception {
        AppRun.signIn("13800500007");
        // Glide is one per JVM here; started again, it takes this test's cache folder.
        Glide.tearDown();
        File cached = new File(Glide.getPhotoCacheDir(App.getInstance()), "picture.0");
        Files.write(cached.toPath(), new byte[2048]);
        // Opened on its own: the main screen's pictures would go on filling the cache meanwhile.
        show(AppRun.screen("/user/setting"));
        // 2048 bytes show as "2.00KB": bytes divided by 1024, with two decimals.
        assertEquals("2.00KB", row(settings, R.id.cacheTv));

        click(settings.findViewById(R.id.cacheTv));
        press(ShadowDialog.getLatestDialog(), "确定");
        // After confirming, the row drops to "0B" and the file itself is gone.
        AppRun.waitFor(() -> "0B".equals(row(settings, R.id.cacheTv)));
        assertFalse(cached.exists());
    }

    @Test
    public void aWeChatCodeArrivingForTheBindingIsBoundToTheAccount() throws Exception {
        User user = AppRun.signIn("13800500008");
        openSettings(openMeTab());
        assertEquals("", row(settings, R.id.wechatTv));
        // The served SDK finds no WeChat here, so the authorization request goes nowhere.
        click(settings.findViewById(R.id.wechatTv));
        assertNull(AppRun.nextStarted());

        // The entry activity is built and given a successful auth response with the binding state,
        // just as the SDK would deliver it.
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        answer.state = "bind_wechat";
        answer.code = "bind-13800500008";
        wx.onResp(answer);

        AppRun.waitFor(wx::isFinishing);
        // The backend stores the bound account as "wx_" followed by the code it got.
        assertEquals("wx_bind-13800500008", account(user).getWeChatAccount());
        // Pause and resume make settings re-read the account, which turns the row to the bound
        // label.
        controller.pause().resume();
        assertEquals("已绑定", row(settings, R.id.wechatTv));
    }

    @Test
    public void anEmptyNicknameIsNotSentAndOneTheServerRefusesChangesNothing() throws Exception {
        User user = AppRun.signIn("13800500009");
        openSettings(openMeTab());
        click(settings.findViewById(R.id.nickNameTv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty nickname is stopped before sending: a toast asks for one and the dialog stays
        // open.
        press(dialog, "确定");
        assertEquals("请输入昵称", latestToast());
        assertTrue(dialog.isShowing());

        // A 17-character nickname that the server refuses: the dialog closes, but the row, App's
        // user and the account all stay empty.
        find(dialog.getWindow().getDecorView(), EditText.class, null).setText("一二三四五六七八九十一二三四五六七");
        press(dialog, "确定");
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", row(settings, R.id.nickNameTv));
        assertTrue(TextUtils.isEmpty(App.getInstance().getUser_2().nickName));
        assertTrue(TextUtils.isEmpty(account(user).nickName));
    }

    @Test
    public void thePhoneChangeNeedsTheRightCodeAndANumber() throws Exception {
        User user = AppRun.signIn("13800500010");
        Activity screen = AppRun.launch(AppRun.screen("/user/changePhone")).get();
        EditText phone = screen.findViewById(R.id.phoneEt);
        phone.setText("13800500011");
        click(screen.findViewById(R.id.verifyView));
        AppRun.waitFor(() -> AppRun.sentCode("13800500011") != null);
        // The confirm button follows the fields 200 ms after typing stops.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        // With the code field still empty, the confirm button stays disabled.
        assertFalse(screen.findViewById(R.id.sureBt).isEnabled());
        // A wrong code is built by adding 1 to the real code mod a million, padded to six digits:
        // 012345 gives 012346, and 999999 gives 000000.
        String wrong = String.format("%06d", (Integer.parseInt(AppRun.sentCode("13800500011")) + 1) % 1_000_000);
        ((EditText) screen.findViewById(R.id.verifyEt)).setText(wrong);
        AppRun.waitFor(() -> screen.findViewById(R.id.sureBt).isEnabled());
        click(screen.findViewById(R.id.sureBt));

        AppRun.waitFor(() -> "验证码错误".equals(latestToast()));
        // A wrong code keeps the screen open and leaves the phone unchanged, both on the server
        // and in App.
        assertFalse(screen.isFinishing());
        assertEquals("13800500010", account(user).getPhone());
        assertEquals("13800500010", App.getInstance().getUser_2().getPhone());

        // With the number field emptied, asking for a code brings a toast asking for the new
        // number.
        phone.setText("");
        click(screen.findViewById(R.id.verifyView));
        AppRun.waitFor(() -> "请输入新手机号".equals(latestToast()));
    }
}
