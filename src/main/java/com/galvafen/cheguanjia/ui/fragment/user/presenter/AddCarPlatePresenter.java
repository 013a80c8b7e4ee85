/*
 * Reads a vehicle licence photo and turns the recognised fields into form values. upload
 * compresses the picked image with Luban, then posts the result as a multipart file to
 * recognizeCard. It copies five recognised entries into a map keyed by the same item codes
 * AddCarPlateVerifyPresenter.loadForm reads. The map goes to the view as a JSON string through
 * onLoadResult, and each failure path (compression error, request error or unsuccessful response)
 * ends in onLoadResult with false.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddCarPlatePresenter extends BasePresenter<AddCarPlatePresenter.View> {
    public interface View extends IBaseView.IFragmentView {
        /**
         * data carries the JSON of the recognised fields on success and an empty string otherwise.
         */
        void onLoadResult(boolean success, String msg, String data);
    }

    public AddCarPlatePresenter(View view) {
        super(view);
    }

    /**
     * Starts asynchronous compression of the picked file and returns before any result arrives;
     * everything after that happens in the listener.
     */
    public void upload(AlbumFile entity) {
        getView().showProgress(true);
        Luban.with(getView().context())
                .load(entity.getPath())
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file is sent as raw bytes in a part named file, keeping
                        // its file name.
                        RequestBody requestBody = RequestBody.create(
                                MediaType.parse("application/octet-stream"), file);
                        MultipartBody.Part formData = MultipartBody.Part.createFormData("file", file.getName(),
                                requestBody);
                        ApiService.api()
                                .recognizeCard(formData)
                                .compose(new AppTransformer<>(getView()))
                                .subscribe(response -> {
                                    // A missing data object counts as failure even when the
                                    // response reports success, so the view never gets a partly
                                    // built map.
                                    if (response.isSuccess() && response.data != null) {
                                        JsonObject result = response.data;
                                        Map<String, String> data = new HashMap<>();
                                        // Each recognised field is an object whose words entry
                                        // holds the text; the Chinese keys are licence fields
                                        // mapped onto plate_number, vin_no, engine_no,
                                        // register_date and contact.
                                        data.put("plate_number", result.get("号牌号码")
                                                .getAsJsonObject()
                                                .get("words")
                                                .getAsString());
                                        data.put("vin_no", result.get("车辆识别代号")
                                                .getAsJsonObject()
                                                .get("words")
                                                .getAsString());
                                        data.put("engine_no", result.get("发动机号码")
                                                .getAsJsonObject()
                                                .get("words")
                                                .getAsString());
                                        // The date is passed on as recognised;
                                        // AddCarPlateVerifyPresenter.loadForm adds dashes only
                                        // when it has exactly six characters.
                                        data.put("register_date", result.get("发证日期")
                                                .getAsJsonObject()
                                                .get("words")
                                                .getAsString());
                                        data.put("contact", result.get("所有人")
                                                .getAsJsonObject()
                                                .get("words")
                                                .getAsString());
                                        // Recognition yields no phone number, so an empty entry
                                        // keeps the key present and the phone field starts blank.
                                        data.put("phone", "");
                                        // Serialising with Gson lets the whole map reach the view
                                        // as one string.
                                        getView().onLoadResult(true, "", new Gson().toJson(data));
                                    } else {
                                        getView().onLoadResult(false, response.msg, "");
                                    }
                                }, error -> getView().onLoadResult(false, error.getLocalizedMessage(), ""));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No request is made on this path, so the progress shown at the start of
                        // upload is turned off here directly.
                        getView().showProgress(false);
                        getView().onLoadResult(false, e.getLocalizedMessage(), "");
                    }
                }).launch();
    }

}
