/*
 * Fetches banners of type "E" and hands them to the view wrapped in a BannerModule.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.BannerModule;

public class EtcPresenter extends BasePresenter<EtcPresenter.View> {

    public EtcPresenter(View view) {
        super(view);
    }

    public void loadBanner() {
        ApiService.api()
                .getBanners("E")
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    // Null or empty data returns without calling the view, so the screen gets no
                    // failure callback. When data is present, success is reported as true whatever
                    // response.isSuccess() says.
                    if (response.data == null || response.data.isEmpty()) {
                        return;
                    }

                    BannerModule bannerModule = new BannerModule();
                    bannerModule.banners = response.data;
                    getView().onBannerResult(true, bannerModule, "");
                });
    }

    public interface View extends IBaseView.IFragmentView {

        void onBannerResult(boolean success, BannerModule bannerModule, String msg);
    }
}
