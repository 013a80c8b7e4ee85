/*
 * Pages through the user's exchange history and handles actions on single entries: repaying an
 * unpaid order through Alipay or WeChat Pay, confirming, and deleting. load resets page to 1 and
 * loadMore defers to LoadMorePresenter; both then share loadData, which writes page and a page
 * size of 20 into the public params map before requesting. Each request goes through
 * AppTransformer with the view and answers through a View callback. repay first fetches payment
 * data from the server, then branches on the entry's pay_type.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.miviro.base.utils.toast.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.AlipayResult;
import com.galvafen.cheguanjia.multitype.model.IntegralHistory;
import com.galvafen.cheguanjia.multitype.model.WechatPay;
import com.galvafen.cheguanjia.utils.ILoadMoreView;
import com.galvafen.cheguanjia.utils.LoadMorePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class IntegralHistoryPresenter extends LoadMorePresenter<IntegralHistoryPresenter.View> {
    /**
     * Public so the view can add its own filter entries; page and pageSize are overwritten on
     * every request, and other keys stay for later pages.
     */
    public Map<String, String> params = new HashMap<>();

    public IntegralHistoryPresenter(View view) {
        super(view);
    }

    public void load() {
        // Resetting page before loadData restarts the list from the first page.
        page = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        // Page handling is left to super.loadMore; loadData then requests with whatever page that
        // leaves.
        super.loadMore();
        loadData();
    }

    private void loadData() {
        getView().showProgress(true);
        // page is sent as a string; right after load, page=1 and pageSize=20 ask for the first 20
        // records.
        params.put("page", page + "");
        params.put("pageSize", "20");
        ApiService.user().getExchangeList(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onLoadResult(response.isSuccess(), response.msg, response.data));
    }

    public void repay(IntegralHistory history) {
        // An entry without an order number can't be repaid, so no progress is shown and nothing is
        // sent.
        if (TextUtils.isEmpty(history.order_no)) {
            return;
        }
        getView().showProgress(true);
        ApiService.user().repay(history.order_no).compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    try {
                        // With no payment data the method returns silently and the view gets no
                        // pay result.
                        if (response.data == null) {
                            return;
                        }
                        // pay_type "A" means the data carries an orderStr for Alipay; any other
                        // value makes the whole data object be parsed as WechatPay fields. A null
                        // pay_type throws here and is shown as a toast by the catch below.
                        if (history.pay_type.equals("A")) {
                            alipay(response.data.get("orderStr").getAsString());
                        } else {
                            WechatPay pay = new Gson().fromJson(response.data, WechatPay.class);
                            wechatPay(pay);
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }, e -> {
                    ToastUtils.showShort(e.getMessage());
                });
    }

    private void alipay(String orderInfo) {
        Observable<Map<String, String>> observable = Observable.create(emitter -> {
            // payV2 blocks until the Alipay flow returns, so it runs on the io scheduler and the
            // result is observed on the main thread.
            emitter.onNext(new PayTask(getView().context()).payV2(orderInfo, true));
        });
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(alipayRet -> {
                    Gson gson = new Gson();
                    // The returned map is round-tripped through JSON to bind it onto AlipayResult;
                    // the view receives only its success flag and memo.
                    AlipayResult result = gson.fromJson(gson.toJson(alipayRet), AlipayResult.class);
                    getView().onPayResult(result.isSuccess(), result.memo);
                }, e -> {
                    ToastUtils.showShort("支付失败");
                    //支付失败
                });
    }

    private void wechatPay(WechatPay pay) {
        // Copies the server-signed fields into a PayReq and hands it to WeChat with extData
        // "pay_deposit"; this method reports nothing to the view itself.
        IWXAPI api = WXAPIFactory.createWXAPI(getView().context(), pay.appid);
        PayReq request = new PayReq();
        request.appId = pay.appid;
        request.partnerId = pay.partnerid;
        request.prepayId = pay.prepayid;
        request.packageValue = pay.packageX;
        request.nonceStr = pay.noncestr;
        request.timeStamp = pay.timestamp;
        request.sign = pay.sign;
        request.extData = "pay_deposit";
        api.sendReq(request);
    }

    public void confirm(IntegralHistory history, int position) {
        getView().showProgress(true);
        ApiService.user().exchangeConfirm(String.valueOf(history.id)).compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // The entry is marked "D" locally, so the view can redraw that row from
                        // the same object and position without reloading.
                        history.status = "D";
                    }
                    getView().onConfirmResult(response.isSuccess(), response.msg, history, position);
                });
    }

    public void delete(IntegralHistory history, int position) {
        getView().showProgress(true);
        ApiService.user().exchangeDelete(String.valueOf(history.id)).compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    // Only the position is passed back, for the view to act on that row.
                    getView().onDeleteResult(response.isSuccess(), response.msg, position);
                });
    }

    public interface View extends ILoadMoreView {
        void onPayResult(boolean isSuccess, String msg);

        void onDeleteResult(boolean isSuccess, String msg, int position);

        void onConfirmResult(boolean isSuccess, String msg, IntegralHistory history, int position);
    }
}
