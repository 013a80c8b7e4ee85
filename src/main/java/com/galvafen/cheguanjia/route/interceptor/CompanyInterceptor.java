/*
 * Gates ARouter navigation to fragment paths that begin with /company. When the current user's
 * is_company flag is 0, the route is dropped, the identity-authentication screen opens and a toast
 * is shown. Otherwise the postcard continues. Priority 2 places it after the login check and
 * before the agent check.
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

@Interceptor(name = "公司权限",priority = 2)
public class CompanyInterceptor implements IInterceptor{
    private Context mContext;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        User user =  App.getInstance().getUser_2();
        if(needCompanyModule(postcard.getUri())&&
                user.getIs_company()==0){
            // The redirect uses greenChannel so that its /user path bypasses the interceptors and
            // cannot loop back into them.
            ARouter.getInstance()
                    .build(RouteUtils.createFragment("/user/identity_auth").build())
                    .greenChannel()
                    .navigation(ActivityManager.getInstance().currentActivity());
            ToastUtils.showShort("您还没有进行公司认证！");
            // Exactly one of onInterrupt or onContinue must be called on every path, or ARouter's
            // interceptor chain waits until its timeout.
            callback.onInterrupt(null);
        }else{
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        this.mContext = context;
    }

    private boolean needCompanyModule(Uri uri) {
        return RouteUtils.getFragmentUri(uri).startsWith("/company");
    }

}
