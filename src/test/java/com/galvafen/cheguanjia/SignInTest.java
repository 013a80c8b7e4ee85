/*
 * Drives both sign-in paths against the replacement backend. The first is a phone code typed on
 * the login screen. The second is a WeChat answer for an account the backend does not know, which
 * must bind a phone before it counts as signed in. Codes are read back with AppRun.sentCode, and
 * each test checks the stored user or the backend profile at the end.
 */
package com.galvafen.cheguanjia;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galvafen.cheguanjia.api.MainRetrofit;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.store.AppStore;
import com.galvafen.cheguanjia.wxapi.WXEntryActivity;
import com.miviro.base.utils.RouteUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** Types the number, asks for a code, and types the code the backend sent. */
    private static void enterCode(Activity screen, int phoneField, String phone) {
        ((EditText) screen.findViewById(phoneField)).setText(phone);
        // Tapping verifyView asks the backend to send a code. sentCode stays null until that
        // request arrives, so the wait below covers the round trip.
        screen.findViewById(R.id.verifyView).performClick();
        AppRun.waitFor(() -> AppRun.sentCode(phone) != null);
        ((EditText) screen.findViewById(R.id.verifyEt)).setText(AppRun.sentCode(phone));
    }

    @Test
    public void signingInWithAPhoneCodeStoresTheUserAndOpensTheMainScreen() throws Exception {
        Activity login = AppRun.launch(AppRun.screen("/pub/login")).get();
        enterCode(login, R.id.userNameEt, "13800000001");
        ((CheckBox) login.findViewById(R.id.agreeCb)).setChecked(true);
        login.findViewById(R.id.loginBt).performClick();

        Intent[] main = new Intent[1];
        AppRun.waitFor(() -> (main[0] = AppRun.nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        // The user is read back through a new AppStore, so this checks what was saved under
        // TAG_USER.
        User stored = (User) new AppStore(RuntimeEnvironment.getApplication()).getTag(AppStore.TAG_USER);
        assertEquals("13800000001", stored.getPhone());
        assertNotNull(stored.token);
    }

    @Test
    public void aNewWeChatAccountBindsAPhoneBeforeItIsSignedIn() throws Exception {
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        // The backend records the WeChat account as "wx_" followed by this code, as the last
        // assertion shows: "wx_wechat-new-account".
        answer.state = "login";
        answer.code = "wechat-new-account";
        // onResp is called directly, the way the WeChat SDK would call it once the user agrees.
        wx.onResp(answer);

        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = AppRun.nextStarted()) != null);
        assertEquals("/pub/bindAccount", next[0].getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        // An unknown WeChat account is routed to /pub/bindAccount and must not be signed in yet.
        assertFalse(App.getInstance().getUser_2().isLogined());

        Activity bind = AppRun.launch(next[0]).get();
        enterCode(bind, R.id.phoneEt, "13800000002");
        // enterBt is tapped only once it is enabled.
        AppRun.waitFor(() -> bind.findViewById(R.id.enterBt).isEnabled());
        bind.findViewById(R.id.enterBt).performClick();

        Intent[] main = new Intent[1];
        AppRun.waitFor(() -> (main[0] = AppRun.nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        User user = App.getInstance().getUser_2();
        assertTrue(user.isLogined());
        // Asking the backend for the profile with the new token shows that the phone and the
        // WeChat account were bound on the server, not only in the app.
        User account = MainRetrofit.GSON.fromJson(AppRun.post("truck/user/profile", "", user.token).get("data"), User.class);
        assertEquals("13800000002", account.getPhone());
        assertEquals("wx_wechat-new-account", account.getWeChatAccount());
    }
}
