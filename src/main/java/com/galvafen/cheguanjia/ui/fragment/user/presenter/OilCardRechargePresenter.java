/*
 * Offers fixed oil card recharge options and pays for a chosen one through Alipay or WeChat Pay.
 * pay asks the server to create the recharge order. The JSON it returns is read as an Alipay order
 * string when payMethod is "A", and as WeChat payment fields otherwise. Alipay's pay call runs off
 * the main thread and reports by toast, calling ActivityManager pop on success; the WeChat path
 * only sends a request to the WeChat API.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.miviro.base.BasePresenter;
import com.miviro.base.IListView;
import com.miviro.base.utils.ActivityManager;
import com.miviro.base.utils.toast.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.AlipayResult;
import com.galvafen.cheguanjia.multitype.model.Recharge;
import com.galvafen.cheguanjia.multitype.model.WechatPay;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.Items;

public class OilCardRechargePresenter extends BasePresenter<OilCardRechargePresenter.View> {
    public OilCardRechargePresenter(View view) {
        super(view);
    }

    public void load() {
        Items data = new Items();
        // Four fixed Recharge entries are built; only the first is created with true.
        data.add(new Recharge(2000, true));
        data.add(new Recharge(5000, false));
        data.add(new Recharge(8000, false));
        data.add(new Recharge(10000, false));
        getView().onLoadResult(true, data, "");
    }

    public void pay(String oilCardId, String payMethod, String amount) {
        ApiService.car().oilCardRecharge(oilCardId, payMethod, amount)
                .compose(new AppTransformer<>(getView()))
                .subscribe(it -> {
                    // Any exception while reading the response, such as a missing orderStr or bad
                    // JSON, becomes a short toast instead of a crash. Request errors go to the
                    // separate error handler.
                    try {
                        // Null data ends quietly, with no toast and no payment.
                        if (it.data == null)
                            return;

                        // A：支付宝   其他：微信
                        if (payMethod.equals("A"))
                            this.alipay(it.data.get("orderStr").getAsString());
                        else
                            this.wechatPay(new Gson().fromJson(it.data, WechatPay.class));
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }, error -> ToastUtils.showShort(error.getMessage()));
    }

    /**
     * 支付宝支付
     */
    private void alipay(String order) {
        Observable.create(emitter -> {
            // payV2 waits for the payment flow to finish, so it runs on the io scheduler, and the
            // result is observed on the main thread for the toasts. Only one value is emitted.
            PayTask alipay = new PayTask(getView().context());
            emitter.onNext(alipay.payV2(order, true));
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Gson gson = new Gson();
                    // The raw result is turned into AlipayResult by serializing it to JSON and
                    // parsing it back with Gson.
                    AlipayResult alipayResult = gson.fromJson(gson.toJson(result), AlipayResult.class);
                    if (alipayResult.isSuccess()) {
                        ToastUtils.showShort("支付成功");
                        ActivityManager.getInstance().pop();
                    } else {
                        ToastUtils.showShort("支付失败");
                    }
                }, error -> ToastUtils.showShort("支付失败"));
    }

    /**
     * 微信支付
     */
    private void wechatPay(WechatPay wechatPay) {
        // The API is created with the appid from the server response. Each PayReq field is copied
        // straight from that response, with packageX filling packageValue.
        IWXAPI api = WXAPIFactory.createWXAPI(getView().context(), wechatPay.appid);
        PayReq req = new PayReq();
        req.appId = wechatPay.appid;
        req.partnerId = wechatPay.partnerid;
        req.prepayId  = wechatPay.prepayid;
        req.packageValue = wechatPay.packageX;
        req.nonceStr = wechatPay.noncestr;
        req.timeStamp = wechatPay.timestamp;
        req.sign = wechatPay.sign;
        api.sendReq(req);
    }

    public interface View extends IListView {
        void onRechargeResult(boolean success, String msg);
    }
}
