/*
 * Submits a product exchange and, when the server returns payment data, completes it through
 * Alipay or WeChat. If the successful response has no data, the exchange counts as finished: a
 * toast is shown and the current activity is popped. If there is data, pay_type "A" takes an
 * orderStr to alipay, and any other pay_type parses the data as WechatPay. Results appear as
 * toasts and the screen is closed on Alipay success, instead of being passed to the view's
 * onLoadResult.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.miviro.base.BasePresenter;
import com.miviro.base.IMessageView;
import com.miviro.base.utils.ActivityManager;
import com.miviro.base.utils.toast.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.api.mode.Response;
import com.galvafen.cheguanjia.multitype.model.AlipayResult;
import com.galvafen.cheguanjia.multitype.model.WechatPay;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ProductExchangePresenter extends BasePresenter<IMessageView> {

    public ProductExchangePresenter(IMessageView iMessageView) {
        super(iMessageView);
    }


    /**
     * The request map must carry "pay_type", because it is read again when the response arrives to
     * choose the payment route.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void exchange(Map<String, String> map) {
        getView().showProgress(true);
        ApiService.user().productExchange(map)
                .compose(new AppTransformer<Response<JsonElement>>(getView()))
                .subscribe(
                        response -> {
                            // If the key is absent, payType is null, and when data is present the
                            // equals call below throws inside the try and ends as a toast.
                            String payType = map.get("pay_type");
                            try {
                                // A response that is not successful is ignored here: no toast, no
                                // pop, no view callback.
                                if (response.isSuccess()) {
                                    // Both checks are needed, because Gson represents a JSON null
                                    // value as JsonNull rather than a Java null.
                                    if (response.data == null || response.data.isJsonNull()) {
                                        ToastUtils.showShort("兑换成功");
                                        ActivityManager.getInstance().pop();
                                    } else {
                                        if (payType.equals("A")) {
                                            // getAsJsonObject throws if the data is an array or a
                                            // primitive, and the catch below turns that into a
                                            // toast.
                                            JsonObject jsonObject = response.data.getAsJsonObject();
                                            String orderStr = jsonObject.get("orderStr").getAsString();
                                            alipay(orderStr);
                                        } else {
                                            Gson gson = new Gson();
                                            WechatPay wechatPay = gson.fromJson(response.data, WechatPay.class);
                                            wechatPay(wechatPay);
                                        }
                                    }
                                }


                            } catch (Exception e) {
                                ToastUtils.showShort(e.getMessage());
                            }
                        }
                );
    }


    private void alipay(String str) {
        Observable
                .create((ObservableOnSubscribe<Map<String, String>>) emitter -> {
                    // payV2 blocks until the Alipay flow ends, which is why the Observable
                    // subscribes on the io scheduler and observes on the main thread.
                    Map<String, String> result = new PayTask(getView().context()).payV2(str, true);
                    emitter.onNext(result);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Gson gson = new Gson();
                    // The SDK's string map is converted to JSON and back so Gson can fill
                    // AlipayResult.
                    AlipayResult alipayResult = gson.fromJson(gson.toJson(result), AlipayResult.class);
                    // Success closes the screen, the same as an exchange that needs no payment.
                    // Failure leaves it open so the user can try again.
                    if (alipayResult.isSuccess()) {
                        ToastUtils.showShort("支付成功");
                        ActivityManager.getInstance().pop();
                    } else {
                        ToastUtils.showShort("支付失败");
                    }

                }, t -> {
                    // Errors from the payment call itself get the same failure toast as a failed
                    // payment.
                    ToastUtils.showShort("支付失败");
                });
    }


    private void wechatPay(WechatPay wechatPay) {
        IWXAPI api = WXAPIFactory.createWXAPI(getView().context(), wechatPay.appid);
        PayReq request = new PayReq();
        request.appId = wechatPay.appid;
        request.partnerId = wechatPay.partnerid;
        request.prepayId = wechatPay.prepayid;
        request.packageValue = wechatPay.packageX;
        request.nonceStr = wechatPay.noncestr;
        request.timeStamp = wechatPay.timestamp;
        request.sign = wechatPay.sign;
        // Unlike the deposit payment, no extData is attached, so the WeChat response carries no
        // marker for this flow.
        api.sendReq(request);
    }


}
