/*
 * Runs a points top-up screen. loadRatio fetches the point rate, reports it and, only on success,
 * builds the fixed list of amounts. The amount list appears only after a successful rate request,
 * because load is private and called only from there. pay requests an order for the chosen amount
 * and launches Alipay or WeChat Pay from the reply. Results show as toasts, and a successful
 * Alipay payment also pops the top activity.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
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

import java.util.Map;

import me.drakeet.multitype.Items;

public class IntegralRechargePresenter extends BasePresenter<IntegralRechargePresenter.View> {

    public IntegralRechargePresenter(View view) {
        super(view);
    }

    /**
     * Six fixed amounts from 10 to 200; only the first, 10, is created with its flag set to true.
     */
    private void load() {
        Items items = new Items();
        items.add(new Recharge(10, true));
        items.add(new Recharge(20, false));
        items.add(new Recharge(30, false));
        items.add(new Recharge(50, false));
        items.add(new Recharge(100, false));
        items.add(new Recharge(200, false));
        getView().onListResult(true, items, "");
    }

    public void loadRatio() {
        getView().showProgress(true);

        ApiService.user()
                .getPointRate("point_rate")
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    int ratio;
                    // A missing point_rate, or null data, gives a ratio of 1. A present value must
                    // parse as an int, so "5" gives 5.
                    if (response.data != null && response.data.has("point_rate")) {
                        ratio = Integer.parseInt(response.data.get("point_rate").getAsString());
                    } else {
                        ratio = 1;
                    }

                    // The rate is reported even when the request failed, but the amount list is
                    // built only on success.
                    getView().onRateResult(response.isSuccess(), response.msg, ratio);
                    if (response.isSuccess()) {
                        load();
                    }
                });
    }

    /**
     * paymentType "A" chooses Alipay and any other value chooses WeChat. amount is sent as the
     * given string.
     */
    public void pay(String paymentType, String amount) {
        getView().showProgress(true);

        ApiService.user()
                .integralRecharge(paymentType, amount)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    try {
                        if (response.data == null) {
                            return;
                        }

                        if (paymentType.equals("A")) {
                            // For Alipay the reply must carry an "orderStr" field, which is passed
                            // to PayTask as the order info.
                            alipay(response.data.get("orderStr").getAsString());
                        } else {
                            // For WeChat the whole data object is read as WechatPay fields.
                            wechatPay(new Gson().fromJson(response.data, WechatPay.class));
                        }

                    } catch (Exception e) {
                        // Any exception in these steps, such as a missing orderStr or a parse
                        // error, becomes a toast with its message instead of reaching the error
                        // handler.
                        ToastUtils.showShort(e.getMessage());
                    }
                }, throwable -> ToastUtils.showShort(throwable.getMessage()));
    }

    private void alipay(String payOrderInfo) {
        // payV2 waits for the user, so it runs on the io scheduler; the true argument asks Alipay
        // to show its loading indicator. The result map is handled on the main thread.
        Observable.create(emitter -> {
            PayTask alipay = new PayTask(getView().context());
            Map<String, String> result = alipay.payV2(payOrderInfo, true);
            emitter.onNext(result);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    Gson gson = new Gson();
                    // The result map is round-tripped through Gson so AlipayResult can decide
                    // success.
                    AlipayResult payResult = gson.fromJson(gson.toJson(o), AlipayResult.class);
                    if (payResult.isSuccess()) {
                        ToastUtils.showShort("支付成功");
                        // Popping the top activity via ActivityManager closes the current screen
                        // after a successful payment.
                        ActivityManager.getInstance().pop();
                    } else {
                        ToastUtils.showShort("支付失败");
                    }
                }, throwable -> ToastUtils.showShort("支付失败"));
    }

    private void wechatPay(WechatPay wechatPay) {
        // The IWXAPI is created with the reply's appid, and the remaining order fields are copied
        // one by one into the PayReq.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getView().context(), wechatPay.appid);
        PayReq request = new PayReq();
        request.appId = wechatPay.appid;
        request.partnerId = wechatPay.partnerid;
        request.prepayId = wechatPay.prepayid;
        request.packageValue = wechatPay.packageX;
        request.nonceStr = wechatPay.noncestr;
        request.timeStamp = wechatPay.timestamp;
        request.sign = wechatPay.sign;
        // sendReq only dispatches the request; its return value is ignored and no payment result
        // comes back here.
        msgApi.sendReq(request);
    }

    /**
     * Callbacks for the rate and the amount list; progress and context come from IFragmentView.
     */
    public interface View extends IBaseView.IFragmentView {

        void onRateResult(boolean success, String msg, int ratio);

        void onListResult(boolean success, Items items, String msg);
    }
}
