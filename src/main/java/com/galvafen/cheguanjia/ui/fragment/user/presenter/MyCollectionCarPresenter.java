/*
 * Loads the user's collected cars for one type and gives the view a flat Items list. A null data
 * field yields an empty list rather than null, so onLoadResult always gets a usable collection.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IListView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;

import me.drakeet.multitype.Items;

public class MyCollectionCarPresenter extends BasePresenter<IListView> {
    public MyCollectionCarPresenter(IListView view) {
        super(view);
    }

    public void load(String type) {
        getView().showProgress(true);

        // type is passed to the car service as given, without any check.
        ApiService.car().getMyCollectCar(type)
                .compose(new AppTransformer<>(getView()))
                .subscribe(it -> {
                    Items data = new Items();
                    if (it.data != null) {
                        data.addAll(it.data);
                    }

                    getView().onLoadResult(it.isSuccess(), data, it.msg);
                });
    }
}
