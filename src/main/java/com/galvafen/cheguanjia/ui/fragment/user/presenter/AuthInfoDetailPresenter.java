/*
 * Drives a fragment that shows one authentication record: it fetches the record's details, looks
 * up a deposit price, submits a refund and starts payment through the WeChat or Alipay SDK. Every
 * server call goes through ApiService and is composed with an AppTransformer bound to the view.
 * Results reach the fragment through the View callbacks or as short toasts. Payment runs from pay,
 * which asks the server for a signed WeChat order, to wechatPay, which hands that order to the
 * WeChat client. alipay runs the Alipay SDK off the main thread and pops the current activity when
 * the SDK reports success.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.miviro.base.utils.ActivityManager;
import com.miviro.base.utils.toast.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.api.mode.AuthInfo;
import com.galvafen.cheguanjia.api.mode.Response;
import com.galvafen.cheguanjia.multitype.model.AlipayResult;
import com.galvafen.cheguanjia.multitype.model.WechatPay;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class AuthInfoDetailPresenter extends BasePresenter<AuthInfoDetailPresenter.View> {

    public AuthInfoDetailPresenter(View view) {
        super(view);
    }

    /**
     * Shows progress, then passes the reply's success flag, message and AuthInfo straight to
     * onLoadResult without checking whether data is null.
     */
    public void load(String id) {
        getView().showProgress(true);
        ApiService.user().getAuthDetail(id)
                .compose(new AppTransformer<Response<AuthInfo>>(getView()))
                .subscribe(response -> AuthInfoDetailPresenter.this.getView().onLoadResult(response.isSuccess(), response.msg, response.data));
    }

    /**
     * Sends the fixed type "W" with the record id and always treats the reply data as a WeChat
     * order.
     */
    public void pay(String id) {
        ApiService.user().auditPay(id, "W")
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    try {
                        // A reply without data ends here silently, with no toast and no view
                        // callback.
                        if (response.data == null) {
                            return;
                        }

                        // Gson copies the reply object's fields onto WechatPay; a parse error, or
                        // an exception thrown while building or sending the request, is caught
                        // below and shown as a toast.
                        WechatPay wechatPay = new Gson().fromJson(response.data, WechatPay.class);

                        wechatPay(wechatPay);
                    } catch (Exception ex) {
                        ToastUtils.showShort(ex.getMessage());
                    }
                }, throwable -> {
                    // Transport or transformer errors surface only as a toast of the throwable's
                    // message.
                    ToastUtils.showShort(throwable.getMessage());
                });
    }

    /**
     * Finds the deposit price for type "C" in the "deposit" array of the reply; for example,
     * [{type:"B",price:"100"},{type:"C",price:"500"}] yields onDepositResult("500").
     */
    public void loadDeposit() {
        ApiService.user().getPointRate("deposit")
                .compose(new AppTransformer<Response<JsonObject>>(getView()))
                .subscribe(response -> {
                    try {
                        JsonObject jsonObject = response.data;

                        JsonArray jsonArray = jsonObject.get("deposit").getAsJsonArray();

                        for (int index = 0; index < jsonArray.size(); index++) {
                            JsonObject object = jsonArray.get(index).getAsJsonObject();

                            // The first "C" entry wins because of the return, and any later
                            // entries are ignored; if no entry matches, the view is never called.
                            if (object.get("type").getAsString().equals("C")) {
                                String amount = object.get("price").getAsString();
                                getView().onDepositResult(amount);
                                return;
                            }
                        }
                    } catch (Exception ex) {

                    }

                });
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow finishes, so it runs on the io scheduler, and the
     * result is observed on the main thread where toasts and activity changes are allowed.
     */
    private void alipay(String orderStr) {
        Observable<Map<String, String>> observable = Observable.create((ObservableOnSubscribe<Map<String, String>>) e -> {
            PayTask payTask = new PayTask(getView().context());
            Map<String, String> map = payTask.payV2(orderStr, true);
            e.onNext(map);
        });

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((map) -> {
                    Gson gson = new Gson();
                    // The raw result map is serialised to JSON and parsed back, so Gson can fill
                    // AlipayResult from the map's keys.
                    String mapStr = gson.toJson(map);
                    AlipayResult result = gson.fromJson(mapStr, AlipayResult.class);

                    if (result.isSuccess()) {
                        ToastUtils.showShort("支付成功");
                        // On success the current activity is closed, returning the user to the
                        // previous screen.
                        ActivityManager.getInstance().pop();
                    } else {
                        ToastUtils.showShort("支付失败");
                    }
                }, throwable -> {
                    ToastUtils.showShort("支付失败");
                });
    }

    /**
     * 退款
     */
    public void refund(String id) {
        // On success the toast shows a fixed confirmation; otherwise it shows the server's
        // message; no view callback is made either way.
        getView().showProgress(true);
        ApiService.user().auditRefund(id)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        ToastUtils.showShort("提交成功");
                    } else {
                        ToastUtils.showShort(response.msg);
                    }
                });
    }

    /**
     * Builds a PayReq from the server-signed fields and sends it to the WeChat client; the
     * server's packageX field maps to packageValue. The return value of sendReq is not checked, so
     * this presenter gets no payment result back.
     */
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
        api.sendReq(request);
    }

    /**
     * Callbacks the hosting fragment implements: onLoadResult for the detail fetch and
     * onDepositResult for the "C" deposit price.
     */
    public interface View extends IBaseView.IFragmentView {
        void onLoadResult(boolean result, String message, AuthInfo data);

        void onDepositResult(String amount);
    }
}
