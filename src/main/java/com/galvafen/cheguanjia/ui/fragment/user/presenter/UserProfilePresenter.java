/*
 * Drives the user profile screen: each public method sends one request through ApiService and
 * reports the outcome to the View through a matching callback. The nickname and city edits change
 * the User cached in App only after the server reports success, then save it back with setUser.
 * Most calls pass through AppTransformer with the view, while getInviteCode sets its schedulers
 * directly. The payment test asks the server for an order, parses it into WechatPay and hands it
 * to the WeChat SDK.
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
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.multitype.model.AlipayResult;
import com.galvafen.cheguanjia.multitype.model.WechatPay;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class UserProfilePresenter extends BasePresenter<UserProfilePresenter.View> {

    public UserProfilePresenter(View view) {
        super(view);
    }

    /**
     * Only the nickname field is sent to updateProfile. The view always hears the result, with the
     * new name and an empty icon argument, whether or not the update succeeded.
     */
    public void updateNickName(String newName) {
        getView().showProgress(true);
        Map<String, String> params = new HashMap<>();
        params.put("nickname", newName);
        ApiService.api()
                .updateProfile(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe(newResult -> {
                    // A rejected update never reaches the cached user: it is read, changed and
                    // stored back only on success.
                    if (newResult.isSuccess()) {
                        User user = App.getInstance().getUser_2();
                        user.setNickName(newName);
                        App.getInstance().setUser(user);
                    }
                    getView().onUpdateProfileResult(newResult.isSuccess(), newName, "", newResult.msg);
                });
    }

    /**
     * Reads service_number from the platform_info object of the common config. When data is null
     * or the object has no service_number, the view receives an empty phone string along with the
     * response's success flag and message.
     */
    public void getServicePhone() {
        ApiService.user().getCommonConfig("platform_info")
                .compose(new AppTransformer<>(getView()))
                .subscribe(jsonObjectResponse -> {
                    String phone = "";
                    if (jsonObjectResponse.data != null && jsonObjectResponse.data.get("platform_info").getAsJsonObject().has("service_number")) {
                        phone = jsonObjectResponse.data.get("platform_info").getAsJsonObject().get("service_number").getAsString();
                    }
                    getView().onCustomServiceResult(jsonObjectResponse.isSuccess(), jsonObjectResponse.msg, phone);
                });
    }

    /**
     * Requests a payment order with fixed parameters. When the response has data, it is parsed as
     * a WechatPay and WeChat payment is started. A parse failure shows a short toast with the
     * exception message, and so does a request error.
     */
    public void payTest() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", "1");
        params.put("type", "A");
        params.put("pay_type", "W");
        params.put("price", "0.01");
        ApiService.user().payTest(params).compose(new AppTransformer<>(getView()))
                .subscribe(result -> {
                    try {
                        if (result.data != null) {
                            Gson gson = new Gson();
                            WechatPay pay = gson.fromJson(result.data, WechatPay.class);
                            wechatPay(pay);
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }, throwable -> ToastUtils.showShort(throwable.getMessage()));
    }

    /**
     * payV2 runs on the io scheduler and its result map is handled on the main thread. The toast
     * and the activity pops must run on the main thread.
     */
    private void alipay(String payInfo) {
        Observable.create(emitter -> {
            PayTask alipay = new PayTask(getView().context());
            Map<String, String> payResult = alipay.payV2(payInfo, true);
            emitter.onNext(payResult);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payResult -> {
                    Gson gson = new Gson();
                    // The result map is turned into JSON and parsed again, so Gson can bind the
                    // map's keys onto AlipayResult fields.
                    AlipayResult alipayResult = gson.fromJson(gson.toJson(payResult), AlipayResult.class);
                    if (alipayResult.isSuccess()) {
                        ToastUtils.showShort("支付成功");
                        // On success, two activities are popped from the ActivityManager stack.
                        ActivityManager.getInstance().pop();
                        ActivityManager.getInstance().pop();
                    } else {
                        ToastUtils.showShort("支付失败");
                    }
                }, throwable -> ToastUtils.showShort("支付失败"));
    }

    /**
     * Only city_id goes to the server. cityName is written to the cached user together with the id
     * on success, and it is passed back to the view in either case.
     */
    public void updateCity(final String cityId, final String cityName) {
        getView().showProgress(true);
        Map<String, String> params = new HashMap<>();
        params.put("city_id", cityId);
        ApiService.api()
                .updateProfile(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe(newResult -> {
                    if (newResult.isSuccess()) {
                        User user = App.getInstance().getUser_2();
                        user.setCity_id(cityId);
                        user.setCity(cityName);
                        App.getInstance().setUser(user);
                    }
                    getView().onCityResult(newResult.isSuccess(), newResult.msg, cityName);
                });
    }

    /**
     * Copies each order field into a PayReq, with packageX going to packageValue, and sends it
     * through an IWXAPI created for the order's own appid.
     */
    private void wechatPay(WechatPay wechatPay) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getView().context(), wechatPay.appid);
        PayReq request = new PayReq();
        request.appId = wechatPay.appid;
        request.partnerId = wechatPay.partnerid;
        request.prepayId = wechatPay.prepayid;
        request.packageValue = wechatPay.packageX;
        request.nonceStr = wechatPay.noncestr;
        request.timeStamp = wechatPay.timestamp;
        request.sign = wechatPay.sign;
        msgApi.sendReq(request);
    }

    /**
     * The view receives the success flag, the message and the code taken from result.data.
     */
    public void getInviteCode() {
        ApiService.user().genCode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result ->
                        getView().onInviteCodeResult(result.isSuccess(), result.msg, result.data));
    }

    /**
     * Sends the user's token and bound WeChat account to removeWeChat. The cached user is not
     * changed here; only the view is told the result.
     */
    public void removeWechat(User user) {
        getView().showProgress(true);
        ApiService.user().removeWeChat(user.token, user.getWeChatAccount())
                .compose(new AppTransformer<>(getView()))
                .subscribe(result ->
                        getView().onRemoveWeChatResult(result.isSuccess(), result.msg));
    }

    /**
     * Every callback carries a success flag and the server message. The extra arguments echo the
     * value that was requested or fetched.
     */
    public interface View extends IBaseView.IFragmentView {
        void onUpdateProfileResult(boolean success, String username, String icon, String msg);

        void onCustomServiceResult(boolean success, String msg, String phoneNum);

        void onInviteCodeResult(boolean success, String errorMsg, String inviteCode);

        void onRemoveWeChatResult(boolean success, String msg);

        void onCityResult(boolean success, String msg, String cityName);
    }
}
