/*
 * Requests payment parameters for an audit deposit from the server and hands them to the Alipay
 * SDK or the WeChat SDK. load sends the audit id and pay type. For type "A" the response's
 * orderStr goes to alipay; any other type is parsed into WechatPay and goes to wechatPay. The
 * blocking Alipay call runs on an io thread, and its result reaches the view through onLoadResult
 * on the main thread. The WeChat path only launches the request, and its outcome is not reported
 * back through this presenter.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miviro.base.BasePresenter;
import com.miviro.base.IMessageView;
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

@SuppressWarnings("ResultOfMethodCallIgnored")
public class PayDepositPresenter extends BasePresenter<IMessageView> {

    public PayDepositPresenter(IMessageView iMessageView) {
        super(iMessageView);
    }

    public void load(String auditId, String payType) {
        ApiService.user()
                .auditPay(auditId, payType)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    try {
                        // Null data ends the call silently, with no view callback and no toast.
                        if (response.data == null) return;
                        // Only the exact string "A" selects Alipay; every other value goes to
                        // WeChat. A null payType throws here, inside the try, and ends in the
                        // toast below.
                        if (payType.equals("A")) {
                            // The data is expected to hold "orderStr". A missing key is caught below
                            // and shown as a toast.
                            JsonObject jsonObject = response.data;
                            String orderStr = jsonObject.get("orderStr").getAsString();
                            alipay(orderStr);
                        } else {
                            // Gson binds the data object's fields onto WechatPay, and any field
                            // missing from the JSON stays null on the request built from it.
                            Gson gson = new Gson();
                            WechatPay wechatPay = gson.fromJson(response.data, WechatPay.class);
                            wechatPay(wechatPay);
                        }
                    } catch (Exception e) {
                        // Parsing or dispatch failures are turned into a toast of the exception
                        // message instead of reaching the error consumer.
                        ToastUtils.showShort(e.getMessage());
                    }
                }, e -> ToastUtils.showShort(e.getMessage()));
    }

    private void alipay(String str) {
        Observable
                .create((ObservableOnSubscribe<Map<String, String>>) emitter -> {
                    // payV2 blocks until the Alipay flow returns, so subscribeOn(Schedulers.io())
                    // keeps it off the main thread, while observeOn brings the result back for UI
                    // work.
                    Map<String, String> result = new PayTask(getView().context()).payV2(str, true);
                    emitter.onNext(result);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Gson gson = new Gson();
                    // The SDK returns a string map, and converting it to JSON and back lets Gson
                    // fill AlipayResult from those keys.
                    AlipayResult alipayResult = gson.fromJson(gson.toJson(result), AlipayResult.class);
                    getView().onLoadResult(alipayResult.isSuccess(), alipayResult.memo);
                }, t -> {
                    // Any error thrown by the payment call shows a fixed failure toast, and the
                    // view gets no onLoadResult.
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
        // extData is returned in WeChat's payment response, so the deposit payment can be told
        // apart from others; ProductExchangePresenter leaves it unset.
        request.extData = "pay_deposit";
        api.sendReq(request);
    }
}
