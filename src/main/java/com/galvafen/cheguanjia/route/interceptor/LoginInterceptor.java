/*
 * Requires a logged-in user for any fragment path under /user, /company or /agent. If getUser_2
 * returns null or a user whose isLogined is false, navigation goes to the login fragment and the
 * original route is interrupted. Priority 1 makes this the first of the three interceptors, so the
 * company and agent checks only see routes that passed here.
 */
package com.galvafen.cheguanjia.route.interceptor;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.ActivityManager;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.api.mode.User;

@Interceptor(name = "登录权限拦截器", priority = 1)
public class LoginInterceptor implements IInterceptor {

    private Context mContext;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        User user = App.getInstance().getUser_2();
        // Routes outside the three prefixes always continue, whatever the login state. For
        // example, /pub/login itself is never gated.
        if (needLoginModule(postcard.getUri()) && (user == null || !user.isLogined())) {
            ARouter.getInstance()
                    .build(RouteUtils.createFragment("/pub/login").build())
                    .greenChannel()
                    .navigation(ActivityManager.getInstance().currentActivity());
            callback.onInterrupt(null);
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        this.mContext = context;
    }

    private boolean needLoginModule(Uri uri) {
        // A match on any one prefix is enough. getFragmentUri is evaluated again for each prefix
        // that is tested.
        return RouteUtils.getFragmentUri(uri).startsWith("/user")
                || RouteUtils.getFragmentUri(uri).startsWith("/company")
                || RouteUtils.getFragmentUri(uri).startsWith("/agent");
    }

}
