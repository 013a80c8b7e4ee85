/*
 * Fetches the user's plates and gives them to the list view as Items, passing the success flag and
 * message straight through.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IListView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;

import me.drakeet.multitype.Items;

public class SelectMyCarPresenter extends BasePresenter<IListView> {
    public SelectMyCarPresenter(IListView iListView) {
        super(iListView);
    }

    public void load() {

        getView().showProgress(true);
        ApiService.car()
                .getMyPlates()
                .compose(new AppTransformer<>(getView()))
                .subscribe(plateNumberResponse -> {
                    Items items = new Items();
                    // Null data gives an empty list, so the view still gets a callback.
                    if (plateNumberResponse.data != null) {
                        items.addAll(plateNumberResponse.data);
                    }
                    getView().onLoadResult(plateNumberResponse.isSuccess(), items, plateNumberResponse.msg);
                });

    }
}
