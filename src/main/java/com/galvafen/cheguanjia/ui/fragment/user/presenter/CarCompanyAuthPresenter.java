/*
 * Runs the car-company authentication form: it fetches the deposit price, builds the form rows,
 * compresses and uploads a licence image, submits the form and starts payment for the resulting
 * audit. loadForm must finish before load builds the rows, because the deposit price is shown in
 * the last row and passed to onFormResult. uploadFile compresses with Luban before uploading, and
 * the fragment gets the returned URL back through onUploadResult. auth returns an audit id that
 * pay then uses to request a WeChat order, which wechatPay hands to the WeChat client.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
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
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.Deposit;
import com.galvafen.cheguanjia.multitype.model.FormImage;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormNormal;
import com.galvafen.cheguanjia.multitype.model.FormRoute;
import com.galvafen.cheguanjia.multitype.model.WechatPay;
import com.yanzhenjie.album.AlbumFile;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CarCompanyAuthPresenter extends BasePresenter<CarCompanyAuthPresenter.View> {

    public CarCompanyAuthPresenter(View view) {
        super(view);
    }

    /**
     * Builds the form rows in display order, with Blank entries as spacers; for example, price
     * "500" puts "¥500" in the deposit row and also passes "¥500" to onFormResult, while an empty
     * price gives just "¥".
     */
    private void load(String price) {
        Items items = new Items();
        items.add(new FormInput("name", "公司名称", "", "请输入公司名称"));
        items.add(new Blank());

        items.add(new FormImage(true, "licence", "营业执照", "", 1, true));
        // This row routes to the "/pub/common_multi_choose" page to pick affiliate_type instead of
        // taking typed input.
        items.add(new FormRoute("affiliate_type", "挂靠类型", "", "/pub/common_multi_choose", "请选择"));
        items.add(new Blank());
        items.add(new FormNormal("", "保证金", "¥" + price));

        getView().onFormResult(items, "¥" + price);
    }

    /**
     * 加载表单
     */
    public void loadForm() {
        getView().showProgress(true);
        ApiService.user().getCommonConfig("deposit")
                .compose(new AppTransformer<Response<JsonObject>>(getView()))
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // The TypeToken keeps the generic List<Deposit> type so Gson builds
                        // Deposit objects rather than plain maps; a reply without a "deposit"
                        // array passes null and may throw inside the subscriber.
                        List<Deposit> deposits = new Gson().fromJson(response.data.getAsJsonArray("deposit"), new TypeToken<List<Deposit>>() {
                        }.getType());

                        String price = "";

                        // Unlike a first-match search, this loop keeps overwriting price, so the
                        // last "C" entry wins; for [C:"300", C:"500"] the price is "500", and with
                        // no "C" entry it stays "".
                        for (Deposit deposit : deposits) {
                            if (deposit.type.equals("C")) {
                                price = deposit.price;
                            }
                        }

                        load(price);
                    } else {
                        ToastUtils.showShort(response.msg);
                    }
                }, throwable -> {
                    // Transport errors are only toasted, and the form is not built in that case.
                    ToastUtils.showShort(throwable.getMessage());
                });
    }

    /**
     * 上传文件
     */
    public void uploadFile(AlbumFile file) {
        getView().showProgress(true);
        Luban.with(getView().context())
                .load(file.getPath())
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        //压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        //压缩成功后调用，返回压缩后的图片文件
                        RequestBody requestFile =
                                RequestBody.create(MediaType.parse("application/octet-stream"), file);

                        MultipartBody.Part body =
                                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                        ApiService.api().uploadFile(body)
                                .compose(new AppTransformer<Response<String>>(getView()))
                                .subscribe(response -> getView().onUploadResult(response.isSuccess(), response.data, response.msg));
                    }

                    @Override
                    public void onError(Throwable e) {
                        //当压缩过程出现问题时调用
                        getView().showProgress(false);
                        // A compression failure hides the progress indicator itself, because no
                        // server call runs, and reports an empty URL with the error text.
                        getView().onUploadResult(false, "", e.getLocalizedMessage());
                    }
                }).launch();
    }

    /**
     * Submits the filled form; the server's audit id is read from data.id and becomes "" when data
     * is null, so a caller should check the result flag before paying.
     */
    public void auth(Map<String, String> params) {
        getView().showProgress(true);
        ApiService.user().carCompanyAuth(params)
                .compose(new AppTransformer<Response<JsonObject>>(getView()))
                .subscribe(response -> {
                    String auditId = response.data != null ? response.data.get("id").getAsString() : "";
                    getView().onAuthResult(response.isSuccess(), response.msg, auditId);
                });
    }

    /**
     * Requests a WeChat order (type "W") for the given audit id; null data returns silently, and
     * parse or send errors become toasts.
     */
    public void pay(String id) {
        ApiService.user().auditPay(id, "W")
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    try {
                        if (response.data == null) {
                            return;
                        }

                        WechatPay wechatPay = new Gson().fromJson(response.data, WechatPay.class);

                        wechatPay(wechatPay);
                    } catch (Exception ex) {
                        ToastUtils.showShort(ex.getMessage());
                    }
                }, throwable -> {
                    ToastUtils.showShort(throwable.getMessage());
                });
    }

    /**
     * Runs the blocking Alipay payV2 call on io and handles the result on the main thread, closing
     * the current activity on success.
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
                    // Round-trips the result map through JSON so Gson can fill AlipayResult by key
                    // name.
                    String mapStr = gson.toJson(map);
                    AlipayResult result = gson.fromJson(mapStr, AlipayResult.class);

                    if (result.isSuccess()) {
                        ToastUtils.showShort("支付成功");
                        ActivityManager.getInstance().pop();
                    } else {
                        ToastUtils.showShort("支付失败");
                    }
                }, throwable -> {
                    ToastUtils.showShort("支付失败");
                });
    }

    /**
     * Maps the server's order fields onto a PayReq, with packageX becoming packageValue, and sends
     * it to the WeChat client.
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
     * Callbacks for the built form with its formatted deposit, the upload URL and the audit id
     * returned after submission.
     */
    public interface View extends IBaseView.IFragmentView {
        void onFormResult(Items items, String deposit);

        void onUploadResult(boolean result, String url, String message);

        void onAuthResult(boolean result, String message, String auditId);
    }
}
