/*
 * Checks that routing to a fragment screen is redirected by the user's sign-in state and roles.
 * Signed-out users are sent to the sign-in screen, except for /pub/bindAccount. Company and agent
 * screens need their own flag. Each check builds a plain BaseActivity, navigates through ARouter
 * and reads the route of the screen actually started.
 */
package com.galvafen.cheguanjia.route;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.AppRun;
import com.galvafen.cheguanjia.api.mode.User;
import com.miviro.base.BaseActivity;
import com.miviro.base.utils.RouteUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RouteInterceptorTest {

    /** Opens the routed screen from an activity and answers the screen the app really opened. */
    private static String open(String fragmentRoute) {
        Activity from = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ARouter.getInstance().build(RouteUtils.createFragment(fragmentRoute).build()).navigation(from);
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = AppRun.nextStarted()) != null);
        // The FRAGMENT_ROUTE extra of the started intent is the route after any redirect.
        return next[0].getStringExtra(RouteUtils.FRAGMENT_ROUTE);
    }

    /**
     * Stores a signed-in user with a non-null token and the given flags; 5 and 9 below are nonzero
     * values with which both role screens open.
     */
    private static void signIn(int company, int agent) {
        User user = new User();
        user.token = "token";
        user.setIs_company(company);
        user.setIs_agent(agent);
        App.getInstance().setUser(user);
    }

    @Test
    public void signedOutUserScreensOpenTheSignInScreen() {
        assertEquals("/pub/login", open("/user/setting"));
        assertEquals("/pub/login", open("/company/companyCenter"));
        // The bind screen opens while signed out, since a new WeChat account reaches it before it
        // is signed in.
        assertEquals("/pub/bindAccount", open("/pub/bindAccount"));
    }

    @Test
    public void companyAndAgentScreensNeedTheirRole() {
        signIn(0, 0);
        assertEquals("/user/setting", open("/user/setting"));
        // With both flags 0, company and agent screens lead to /user/identity_auth, while
        // /user/setting opens as asked.
        assertEquals("/user/identity_auth", open("/company/companyCenter"));
        assertEquals("/user/identity_auth", open("/agent/agent_info"));

        signIn(5, 9);
        assertEquals("/company/companyCenter", open("/company/companyCenter"));
        assertEquals("/agent/agent_info", open("/agent/agent_info"));
    }
}
