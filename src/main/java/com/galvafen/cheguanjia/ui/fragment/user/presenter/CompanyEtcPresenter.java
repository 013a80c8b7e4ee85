/*
 * Builds and submits a company ETC card application. load fetches the platform info and passes its
 * download URL to loadForm, which builds image-upload rows with placeholder drawables, a delivery
 * address picker and a mailing note. publish tags the collected fields with type "B" and sends
 * them to addCard, and the result goes back through onPublishResult.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.google.gson.JsonObject;
import com.miviro.base.BasePresenter;
import com.miviro.base.IListView;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.api.mode.Response;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.FormImage3;
import com.galvafen.cheguanjia.multitype.model.FormReceiveInfo;
import com.galvafen.cheguanjia.multitype.model.FormTip;

import java.util.ArrayList;
import java.util.Map;

import me.drakeet.multitype.Items;

public class CompanyEtcPresenter extends BasePresenter<CompanyEtcPresenter.View> {

    public CompanyEtcPresenter(View view) {
        super(view);
    }

    /**
     * Reads platform_info.download_url from the common config and passes it to loadForm; on
     * failure only a toast is shown and no form is built.
     */
    public void load() {
        getView().showProgress(true);

        ApiService.user().getCommonConfig("platform_info")
                .compose(new AppTransformer<Response<JsonObject>>(getView()))
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        JsonObject dataJson = resp.data;

                        // Without a platform_info key the form is still built, with an empty
                        // download link; if the key is present but download_url is not,
                        // getAsString throws.
                        if (dataJson.has("platform_info")) {
                            loadForm(dataJson.get("platform_info").getAsJsonObject().get("download_url").getAsString());
                        } else {
                            loadForm("");
                        }
                    } else {
                        ToastUtils.showShort(resp.msg);
                    }
                });
    }

    /**
     * Builds the form locally with no request of its own, so it can also be called directly; each
     * FormImage3 gets its own list of placeholder drawable ids.
     */
    public void loadForm(String downloadImg) {
        Items items = new Items();
        items.add(new FormImage3(false, "license", "行驶证正副本复印件", "", 2, "(需盖公章)", new ArrayList<Integer>() {{
            add(R.drawable.bitmap_pic);
            add(R.drawable.bitmap_pic);
        }}, "", true));
        items.add(new FormImage3(false, "business", "营业执照复印件", "", 1, "(需盖公章)", new ArrayList<Integer>() {{
            add(R.drawable.bitmap_pic);
        }}, "", true));

        items.add(new FormImage3(false, "IDCard", "经办人身份证复印件正反面", "", 1, "(需盖公章)", new ArrayList<Integer>() {{
            add(R.drawable.bitmap_pic);
            add(R.drawable.bitmap_pic);
        }}, "", true));

        items.add(new FormImage3(false, "IDCard", "经办人身份证复印件正反面", "", 2, "(需盖公章)", new ArrayList<Integer>() {{
            add(R.drawable.bitmap_pic);
            add(R.drawable.bitmap_pic);
        }}, "", true));

        // Only the application-form row carries downloadImg, the link fetched in load.
        items.add(new FormImage3(false, "form", "申请表", "", 1, "", new ArrayList<Integer>() {{
            add(R.drawable.bitmap_pic);
        }}, downloadImg, true));

        items.add(new Blank());
        items.add(new FormReceiveInfo("address_id", "收货信息", "", "请选择收货地址"));
        items.add(new FormTip("", "", "注：提交申请之后请邮寄材料至平台收件地址"));
        // The form is always reported as a successful load with an empty message.
        getView().onLoadResult(true, items, "");
    }

    public void publish(Map<String, String> params) {
        getView().showProgress(true);
        // The caller's map is changed in place, and any "type" it already held is replaced with
        // "B".
        params.put("type", "B");
        ApiService.user().addCard(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onPublishResult(response.isSuccess(), response.msg));
    }

    public interface View extends IListView {
        void onPublishResult(boolean result, String message);
    }
}
