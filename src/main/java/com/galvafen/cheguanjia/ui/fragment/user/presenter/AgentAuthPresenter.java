/*
 * Builds the agent application form, uploads picked photos, submits the filled form and starts
 * paying the application fee, reporting each outcome through the nested View callbacks. loadForm
 * starts loadDeposit before building the rows, so the deposit price and the form list reach the
 * view as two separate callbacks in no fixed order. Server calls go through ApiService and are
 * composed with an AppTransformer bound to the view. A photo is compressed with Luban before it is
 * sent as multipart, and pay turns the server's order data into a WeChat SDK request.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import android.text.InputType;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import com.galvafen.cheguanjia.multitype.model.AlipayResult;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.Deposit;
import com.galvafen.cheguanjia.multitype.model.FormImage;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormRoute;
import com.galvafen.cheguanjia.multitype.model.WechatPay;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.Items;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AgentAuthPresenter extends BasePresenter<AgentAuthPresenter.View> {

    public AgentAuthPresenter(View view) {
        super(view);
    }

    /**
     * The deposit request is only started here; its price reaches the view later through
     * onDepositResult, while the form list is delivered at once.
     */
    public void loadForm() {
        loadDeposit();

        Items items = new Items();
        items.add(new FormInput("name", "姓名", "", "请输入姓名"));
        items.add(new FormInput("ID", "身份证号", "", "请输入身份证号"));
        // Only the phone row passes an input type, the standard Android TYPE_CLASS_NUMBER constant
        // for numeric input.
        items.add(new FormInput("phone", "联系方式", "", "请输入联系方式", InputType.TYPE_CLASS_NUMBER));
        // Unlike the text rows, this row carries a route path string between its empty value and
        // its hint.
        items.add(new FormRoute("station_id", "服务检查站", "", "/user/select_check_station", "请选择服务检查站"));
        items.add(new Blank());
        items.add(new FormImage(true, "pics", "检查站照片", "", 6));
        getView().onFormResult(items);
    }

    /**
     * Shows progress, then compresses the chosen image with Luban; the upload starts only from
     * onSuccess, after launch() has run the compression.
     */
    public void uploadFile(AlbumFile file) {
        getView().showProgress(true);
        // The ignoreBy(100) call sets Luban's size threshold in KB below which a file is not
        // compressed.
        Luban.with(getView().context())
                .load(file.getPath())
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {}

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file is wrapped as a generic binary body and sent under
                        // the multipart field name "file".
                        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                        // The view receives response.data as the URL argument together with the
                        // success flag and message.
                        ApiService.api().uploadFile(body).compose(new AppTransformer<>(getView())).subscribe(response -> getView().onUploadResult(response.isSuccess(), response.data, response.msg));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When compression fails no upload is tried, so progress is cleared here
                        // and the view gets an empty URL with the exception's message.
                        getView().showProgress(false);
                        getView().onUploadResult(false, "", e.getLocalizedMessage());
                    }
                }).launch();
    }

    /**
     * The filled form map goes unchanged to the agent audit endpoint; only success and message
     * come back.
     */
    public void auth(Map<String, String> map) {
        getView().showProgress(true);
        ApiService.user().auditAgent(map).compose(new AppTransformer<>(getView())).subscribe(response -> getView().onAuthResult(response.isSuccess(), response.msg));
    }

    public void loadDeposit() {
        getView().showProgress(true);
        // Asks for the common config entry "deposit" and scans its "deposit" array for the entry
        // whose type is "A".
        ApiService.user().getCommonConfig("deposit").compose(new AppTransformer<>(getView())).subscribe(response -> {
            if (response.isSuccess()) {
                JsonArray deposit = response.data.getAsJsonArray("deposit");
                Gson gson = new Gson();
                // A TypeToken is needed because the element type of List is erased at runtime.
                List<Deposit> list = gson.fromJson(deposit, new TypeToken<List<Deposit>>() {}.getType());
                // Only the first entry of type "A" is reported and the return stops the scan; if
                // none matches, no deposit callback is made.
                for (Deposit deposit1 : list) {
                    if (deposit1.type.equals("A")) {
                        getView().onDepositResult(deposit1.price);
                        return;
                    }
                }
            } else {
                ToastUtils.showShort(response.msg);
            }
        }, throwable -> {
            ToastUtils.showShort(throwable.getMessage());
        });
    }

    public void pay(String id) {
        // Requests payment for the given id with pay type "W"; response.data must be JSON that
        // Gson can map onto WechatPay.
        ApiService.user().auditPay(id, "W").compose(new AppTransformer<>(getView())).subscribe(response -> {
            try {
                // Null data means there is nothing to pay with, so the method returns without any
                // message.
                if (response.data == null) return;

                Gson gson = new Gson();
                wechatPay(gson.fromJson(response.data, WechatPay.class));
            } catch (Exception e) {
                ToastUtils.showShort(e.getMessage());
                return;
            }
        }, throwable -> {
            ToastUtils.showShort(throwable.getMessage());
        });
    }

    /**
     * PayTask.payV2 blocks, so it runs on the io scheduler and its result map is handled on the
     * main thread.
     */
    private void alipay(String parameter) {
        Observable.create((ObservableOnSubscribe<Map<String, String>>) e -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(getView().context());
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(parameter, true);
            e.onNext(result);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(map -> {
            Gson gson = new Gson();
            // The result map is turned into JSON and back so that Gson maps its keys onto
            // AlipayResult's fields.
            String json = gson.toJson(map);
            AlipayResult result = gson.fromJson(json, AlipayResult.class);
            if (result.isSuccess()) {
                ToastUtils.showShort("支付成功");
                // On success the top activity is popped from ActivityManager.
                ActivityManager.getInstance().pop();
            } else {
                ToastUtils.showShort("支付失败");
            }
        }, throwable -> ToastUtils.showShort("支付失败"));
    }

    private void wechatPay(WechatPay weChatPay) {
        // The SDK handle is created with the app id from the server response, and each PayReq
        // field is copied from the matching WechatPay field; packageX supplies packageValue.
        IWXAPI api = WXAPIFactory.createWXAPI(getView().context(), weChatPay.appid);
        PayReq request = new PayReq();
        request.appId = weChatPay.appid;
        request.partnerId = weChatPay.partnerid;
        request.prepayId = weChatPay.prepayid;
        request.packageValue = weChatPay.packageX;
        request.nonceStr = weChatPay.noncestr;
        request.timeStamp = weChatPay.timestamp;
        request.sign = weChatPay.sign;
        // Nothing in this presenter receives the payment result after the request is handed to
        // WeChat.
        api.sendReq(request);
    }

    public interface View extends IBaseView.IFragmentView {

        void onFormResult(Items items);

        /**
         * portraitURL carries the server's upload data string, or "" when compression failed.
         */
        void onUploadResult(boolean success, String portraitURL, String errorMessage);

        void onAuthResult(boolean success, String errorMessage);

        void onDepositResult(String price);
    }
}
