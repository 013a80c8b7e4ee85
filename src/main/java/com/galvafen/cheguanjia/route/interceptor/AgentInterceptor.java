/*
 * Gates ARouter navigation to fragment paths that begin with /agent. When the current user's
 * is_agent flag is 0, the original route is dropped, the identity-authentication screen opens and
 * a toast is shown. Otherwise the postcard passes on. With priority 3 it runs after the login (1)
 * and company (2) interceptors, because ARouter runs lower priority numbers first.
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
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.api.mode.User;

@Interceptor(name = "代办商",priority = 3)
public class AgentInterceptor implements IInterceptor{
    private Context mContext;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        User user =  App.getInstance().getUser_2();
        if(needAgentModule(postcard.getUri())&&
                user.getIs_agent()==0){
            // greenChannel skips every interceptor, so this redirect to a /user path is not caught
            // again by the login check.
            ARouter.getInstance()
                    .build(RouteUtils.createFragment("/user/identity_auth").build())
                    .greenChannel()
                    .navigation(ActivityManager.getInstance().currentActivity());
            ToastUtils.showShort("您还没有进行代办商认证！");
            callback.onInterrupt(null);
        }else{
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        this.mContext = context;
    }

    private boolean needAgentModule(Uri uri) {
        return RouteUtils.getFragmentUri(uri).startsWith("/agent");
    }

}
