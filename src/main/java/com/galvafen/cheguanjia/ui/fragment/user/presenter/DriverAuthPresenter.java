/*
 * Runs a driver-verification screen. It builds a fixed list of form rows, compresses and uploads a
 * picked image, submits the filled-in fields, and starts a WeChat payment for an order. Each
 * public method starts its own request and reports back only through the View callbacks. The
 * screen must therefore implement all three result methods. Network replies pass through an
 * AppTransformer built from the view before the subscriber sees them. The payment step reads the
 * server reply as WeChat fields and hands them to the WeChat SDK.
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
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.FormImage2;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.WechatPay;
import com.yanzhenjie.album.AlbumFile;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;

import me.drakeet.multitype.Items;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class DriverAuthPresenter extends BasePresenter<DriverAuthPresenter.View> {

    public DriverAuthPresenter(View view) {
        super(view);
    }

    /**
     * Builds the rows in display order: two text inputs, a Blank spacer, then two required image
     * rows. Every value starts empty, so each call hands the view a fresh form rather than keeping
     * anything entered earlier.
     */
    public void loadForm() {
        Items items = new Items();
        items.add(new FormInput("name", "姓名", "", "请输入姓名"));
        items.add(new FormInput("ID", "身份证号", "", "请输入身份证号"));
        items.add(new Blank());
        items.add(new FormImage2(true, "license", "驾驶证正副本", "", "license", false, "请上传驾驶证正副本"));
        items.add(new FormImage2(true, "permit", "行驶证", "", "permit", false, "请上传行驶证"));
        getView().onFormResult(items);
    }

    /**
     * Compresses first, then uploads the compressed file. With ignoreBy(100), Luban leaves images
     * under 100 KB as they are. Progress is turned on here and switched off in this method only in
     * onError.
     */
    public void uploadFile(AlbumFile albumFile) {
        getView().showProgress(true);
        Luban.with(getView().context())
                .load(albumFile.getPath())                                   //传人要压缩的图片
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The file is sent as a raw octet-stream body, whatever its image type.
                        RequestBody photo = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        // The multipart field is named "file" and carries the compressed file's
                        // own name, not the album file's name.
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), photo);

                        // The server's data string is handed on unchanged as the upload result for
                        // the image row.
                        ApiService.api()
                                .uploadFile(part)
                                .compose(new AppTransformer<>(getView()))
                                .subscribe(response -> getView().onUploadResult(response.isSuccess(), response.data, response.msg));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If compression fails, no request is made; the view gets a failure with
                        // an empty data string and the exception's message.
                        getView().showProgress(false);
                        getView().onUploadResult(false, "", e.getLocalizedMessage());
                    }
                }).launch();
    }

    /**
     * The collected form map is posted as-is; only the success flag and message reach the view.
     */
    public void auth(Map<String, String> params) {
        getView().showProgress(true);

        ApiService.user()
                .auditDriver(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onAuthResult(response.isSuccess(), response.msg));
    }

    /**
     * Asks for a payment order with method "W" and, on reply, starts WeChat Pay. No progress is
     * shown and no View callback fires for this flow.
     */
    public void pay(String orderId) {
        // Stream errors end in a toast with the error's message; the view is not called.
        ApiService.user()
                .auditPay(orderId, "W")
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    try {
                        // A null data field ends the flow silently, with no toast.
                        if (response.data == null) {
                            return;
                        }

                        // response.data is re-read as WechatPay. A parse error is caught below and
                        // shown as a toast; it does not reach the error handler.
                        wechatPay(new Gson().fromJson(response.data, WechatPay.class));
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }, throwable -> ToastUtils.showShort(throwable.getMessage()));
    }

    /**
     * payV2 waits for the user inside Alipay, so it runs on the io scheduler and the result map is
     * handled on the main thread. The map is round-tripped through Gson into AlipayResult. On
     * success a toast shows and the top activity is popped; otherwise only a failure toast shows.
     */
    private void alipay(String payOrderInfo) {
        Observable.create(emitter -> {
            PayTask alipay = new PayTask(getView().context());
            Map<String, String> result = alipay.payV2(payOrderInfo, true);
            emitter.onNext(result);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    Gson gson = new Gson();
                    AlipayResult payResult = gson.fromJson(gson.toJson(o), AlipayResult.class);
                    if (payResult.isSuccess()) {
                        ToastUtils.showShort("支付成功");
                        ActivityManager.getInstance().pop();
                    } else {
                        ToastUtils.showShort("支付失败");
                    }
                }, throwable -> ToastUtils.showShort("支付失败"));
    }

    private void wechatPay(WechatPay wechatPay) {
        // The IWXAPI is created with the order's own appid, so the server reply decides which
        // WeChat app registration is used.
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
        // comes back to this method.
        msgApi.sendReq(request);
    }

    /**
     * Callbacks the screen implements. Progress display and context come from IFragmentView.
     */
    public interface View extends IBaseView.IFragmentView {

        void onFormResult(Items items);

        void onUploadResult(boolean success, String data, String msg);

        void onAuthResult(boolean success, String msg);
    }
}
