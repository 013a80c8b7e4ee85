/*
 * Loads the list of membership levels and pays for an upgrade to one of them. pay asks the server
 * to create the order and then branches on the payment type the caller gave: "A" reads an Alipay
 * order string and runs the Alipay SDK on a background thread, and any other type is parsed as a
 * WeChat order and sent to the WeChat client. Server calls go through ApiService composed with an
 * AppTransformer bound to the view, and failures end as short toasts.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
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
import com.galvafen.cheguanjia.api.mode.Response;
import com.galvafen.cheguanjia.multitype.model.AlipayResult;
import com.galvafen.cheguanjia.multitype.model.Level;
import com.galvafen.cheguanjia.multitype.model.WechatPay;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class AuthLevelPresenter extends BasePresenter<AuthLevelPresenter.View> {

    public AuthLevelPresenter(View view) {
        super(view);
    }

    public void load() {
        getView().showProgress(true);
        // Levels are requested under the "level" key, and the list is passed to the view
        // unchanged.
        ApiService.user().getAuthLevel("level")
                .compose(new AppTransformer<Response<List<Level>>>(getView()))
                .subscribe(response -> AuthLevelPresenter.this.getView().onLevelResult(response.isSuccess(), response.msg, response.data));
    }

    /**
     * The same type string is sent to the server and also decides locally how the reply is read;
     * for example, pay("A", id) expects data like {"orderStr": "..."}, while pay("W", id) expects
     * the WeChat order fields.
     */
    public void pay(String type, String levelId) {
        getView().showProgress(true);
        ApiService.user().levelUp(type, levelId)
                .compose(new AppTransformer<Response<JsonObject>>(getView()))
                .subscribe(response -> {
                    try {
                        // Null data ends the flow silently, without a toast.
                        if (response.data == null) {
                            return;
                        }

                        if (type.equals("A")) {
                            // A missing "orderStr" key makes get return null and getAsString
                            // throw; the catch below turns that into a toast.
                            String orderStr = response.data.get("orderStr").getAsString();
                            alipay(orderStr);
                        } else {
                            WechatPay wechatPay = new Gson().fromJson(response.data, WechatPay.class);

                            wechatPay(wechatPay);
                        }
                    } catch (Exception ex) {
                        ToastUtils.showShort(ex.getMessage());
                    }
                }, throwable -> {
                    // Errors before the reply arrives show only the throwable's message.
                    ToastUtils.showShort(throwable.getMessage());
                });
    }

    /**
     * payV2 blocks until the user finishes or cancels in the Alipay flow, so it runs on io, and
     * the outcome is handled on the main thread.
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
                    // Converting the map to JSON and back lets Gson fill AlipayResult by matching
                    // the map's keys to its fields.
                    String mapStr = gson.toJson(map);
                    AlipayResult result = gson.fromJson(mapStr, AlipayResult.class);

                    if (result.isSuccess()) {
                        ToastUtils.showShort("支付成功");
                        // A successful payment closes the current activity.
                        ActivityManager.getInstance().pop();
                    } else {
                        ToastUtils.showShort("支付失败");
                    }
                }, throwable -> {
                    ToastUtils.showShort("支付失败");
                });
    }

    /**
     * Copies each signed field onto a PayReq; packageX becomes packageValue. The WeChat API object
     * is created with the appid from the reply.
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
     * onLevelResult receives the success flag, the server message and the level list, which may be
     * null when the request fails.
     */
    public interface View extends IBaseView.IFragmentView {
        void onLevelResult(boolean result, String message, List<Level> levels);
    }
}
