/*
 * Loads the guide banners of type "B" and hands them to the activity view through onLoadResult.
 */
package com.galvafen.cheguanjia.ui.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.Banner;

import java.util.List;

public class GuidePresenter extends BasePresenter<GuidePresenter.View> {
    public GuidePresenter(View view) {
        super(view);
    }

    /**
     * Shows progress and then reports the response's success flag, message and banner list. On an
     * error it reports false with the throwable's message and a null list instead.
     */
    public void load() {
        getView().showProgress(true);
        ApiService.api().getBanners("B").compose(new AppTransformer<>(getView()))
                .subscribe(listResponse -> getView().onLoadResult(listResponse.isSuccess(),
                        listResponse.msg, listResponse.data),
                        throwable -> getView().onLoadResult(false, throwable.getMessage(), null));
    }

    public interface View extends IBaseView.IActivityView {
        void onLoadResult(boolean success, String message, List<Banner> banner);
    }
}
