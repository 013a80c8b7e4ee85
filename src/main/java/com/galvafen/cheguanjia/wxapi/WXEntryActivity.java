/*
 * Receives WeChat SDK callbacks for this app and turns a successful authorization into a login or
 * account-binding request. onCreate passes the launching intent to the shared App.iwxapi, which
 * calls back into onResp. onResp picks a WXLoginPresenter action from the response's state. The
 * presenter reports back through onLoadResult or onBindResult, which navigate with ARouter or show
 * a toast and then finish the activity. Unsuccessful responses, and states that are empty or
 * unknown, only pop ActivityManager and never reach the presenter.
 */
package com.galvafen.cheguanjia.wxapi;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.ActivityManager;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.weixin.callback.WXCallbackActivity;
import com.umeng.weixin.umengwx.a;
import com.umeng.weixin.umengwx.b;
import com.umeng.weixin.umengwx.i;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.ui.presenter.wxapi.WXLoginPresenter;

import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler, WXLoginPresenter.View {

    WXLoginPresenter presenter;
   protected ProgressDialog dialog;

    @Override
    public void a(a request) {
        super.a(request);
    }

    @Override
    public void a(b response) {
        // 登录授权的回调由 onResp 处理
        if(response instanceof i&&!TextUtils.isEmpty(((i) response).f)){
            if("login".equals(((i) response).f)){
                return;
            }
        }
        super.a(response);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp r = (SendAuth.Resp) resp;
            // Any error code other than ERR_OK, such as a user cancel, skips the presenter and
            // just pops ActivityManager.
            if (r.errCode == BaseResp.ErrCode.ERR_OK) {
                // The state string is the tag set on the authorization request; without one there
                // is no action to route to.
                if (TextUtils.isEmpty(r.state)) {
                    ActivityManager.getInstance().pop();
                } else {
                    // A new presenter is built for each response, with this activity passed both
                    // as context and as the view that receives the result callbacks.
                    presenter = new WXLoginPresenter(this,this);
                    switch (r.state) {
                        case "login":
                            Map<String,String> params = new HashMap<>();
                            params.put("access_token",r.code);
                            // Only the one-time authorization code is sent, with an empty string
                            // as the first argument.
                            presenter.login("",r.code);
                            break;

                        case "bind_wechat":
                            presenter.bind(r.code);
                            break;

                        default:
                            ActivityManager.getInstance().pop();
                            break;
                    }
                }
            } else {
                ActivityManager.getInstance().pop();
            }
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Resets the window to fully opaque each time the activity starts.
        lp.alpha = 1;
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK parses the intent and calls onReq or onResp on this handler.
        App.getInstance().iwxapi.handleIntent(getIntent(), this);

        // The dialog exists only after onCreate, so the null check in showProgress covers calls
        // made before then.
        dialog=new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setMessage("请稍候...");
        dialog.setCanceledOnTouchOutside(false);
    }

    public void showProgress(boolean show) {
        showProgress(show, "请稍候...");
    }
    protected void showProgress(boolean show, String msg) {
        if(dialog==null){return;}
        // Once the activity is finishing, the dialog is only dismissed, so it is never shown over
        // a closing window.
        if(isFinishing()){dialog.dismiss();return;}
        if(show){dialog.setMessage(msg);dialog.show();}else{dialog.dismiss();}
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * On success with bindFlag set, the bind-account page receives u as the "data" parcelable; on
     * success otherwise, the main page opens; on failure msg is toasted. The activity finishes in
     * all three cases.
     */
    @Override public void onLoadResult(boolean success, String msg,boolean bindFlag, User u) {
        if(success){
            if(bindFlag){//进入绑定页
                ARouter.getInstance().build(RouteUtils.createFragment("/pub/bindAccount").build()).withParcelable("data",u).navigation(this);
            }else{
            ARouter.getInstance().build(RouteUtils.create("/app/main").build()).navigation(this);
            }
        }else{
            ToastUtils.showShort(msg);
        }
        finish();
    }

    /**
     * A successful bind needs no message, and the activity finishes either way.
     */
    @Override public void onBindResult(boolean success, String msg) {
        if(!success){
            ToastUtils.showShort(msg);
        }
        finish();
    }
}
