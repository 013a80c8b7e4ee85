/*
 * Builds the oil card application form locally and fetches a banner separately; commit adds a
 * fixed type and posts the filled parameters. loadForm starts the banner request, then delivers
 * the form at once without waiting for it. The banner comes later through its own callback.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IListView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.BannerModule;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.FormImage2;
import com.galvafen.cheguanjia.multitype.model.FormReceiveInfo;

import java.util.Map;

import me.drakeet.multitype.Items;

public class OilCardApplyPresenter extends BasePresenter<OilCardApplyPresenter.View> {
    public OilCardApplyPresenter(View view) {
        super(view);
    }

    public void loadForm() {
        loadBanner();

        Items data = new Items();
        // The form is fixed: two image fields, a Blank spacer, then a receive-info field. The view
        // gets it with success true and an empty message, since no request is made.
        data.add(new FormImage2(true,"license", "行驶证正副本", "",
                "license", false,"请上传行驶证正副本"));
        data.add(new FormImage2(true,"IDCard", "身份证正反面", "",
                "id_card", false,"请上传身份证正反面"));
        data.add(new Blank());
        data.add(new FormReceiveInfo("address_id", "收货信息", "",
                "请选择收货信息"));
        getView().onLoadResult(true, data, "");
    }

    public void commit(Map<String, String> params) {
        getView().showProgress(true);
        // "type" is forced to "C" on the caller's own map, overwriting any value it already held.
        params.put("type", "C");
        ApiService.user().addCard(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe(it -> getView()
                        .onSubmitResult(it.isSuccess(), it.msg));
    }

    /**
     * 加载Banner
     */
    private void loadBanner() {
        ApiService.api().getBanners("C")
                .compose(new AppTransformer<>(getView()))
                .subscribe(it -> {
                    // A null or empty banner list sends nothing, so the view never gets an empty
                    // banner module.
                    if (it.data != null && !it.data.isEmpty()) {
                        BannerModule bannerModule = new BannerModule();
                        bannerModule.banners = it.data;
                        getView().onBannerResult(true, bannerModule, "");
                    }
                });
    }

    public interface View extends IListView {
        void onBannerResult(boolean success, BannerModule model, String msg);

        void onSubmitResult(boolean success, String msg);
    }
}
