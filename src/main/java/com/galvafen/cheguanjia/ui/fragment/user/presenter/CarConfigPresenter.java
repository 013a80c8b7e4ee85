/*
 * Fetches one kind of common configuration and hands its entries to a list view. The reply's inner
 * data list is copied into an Items collection; a null payload gives an empty list, and the
 * success flag and message still reach the view.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IListView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.api.mode.CarConfig;
import com.galvafen.cheguanjia.api.mode.CommonConfig;
import com.galvafen.cheguanjia.api.mode.Response;

import me.drakeet.multitype.Items;

public class CarConfigPresenter extends BasePresenter<IListView> {

    public CarConfigPresenter(IListView view) {
        super(view);
    }

    /**
     * The type is limited by the CommonConfig.TYPE annotation. The reply wraps the entries twice,
     * so the list is read from response.data.data.
     */
    public void load(@CommonConfig.TYPE String type) {
        getView().showProgress(true);
        ApiService.api().getCommonConfig(type)
                .compose(new AppTransformer<Response<CarConfig>>(getView()))
                .subscribe(response -> {
                    Items items = new Items();

                    if (response.data != null) {
                        // When data is null the view still gets an empty Items, so it can show an
                        // empty state instead of failing.
                        items.addAll(response.data.data);
                    }

                    CarConfigPresenter.this.getView().onLoadResult(response.isSuccess(), items, response.msg);
                });
    }
}
