/*
 * Handles WeChat Pay results for this app. onCreate passes the intent to the shared App.iwxapi,
 * which calls onResp. Only responses of the pay command type are acted on; any other type leaves
 * the activity open. On success it posts the string "wx_pay_success" to the default EventBus,
 * toasts, finishes and pops ActivityManager. On failure it finishes and toasts the SDK's errStr.
 */
package com.galvafen.cheguanjia.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.miviro.base.utils.ActivityManager;
import com.miviro.base.utils.toast.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.galvafen.cheguanjia.App;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 微信支付回调
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            //支付成功
            if(baseResp.errCode == BaseResp.ErrCode.ERR_OK){
            // The event is a plain String, so subscribers receive a String event and must compare
            // its value.
            EventBus.getDefault().post("wx_pay_success");
            ToastUtils.showShort("支付成功");
            finish();
            ActivityManager.getInstance().pop();
            }else{
                finish();
                // errStr comes straight from the SDK response, so the toast text depends on what
                // WeChat returns.
                ToastUtils.showShort(baseResp.errStr);
            }
        }
    }
}
