/*
 * Loads the user's coupons filtered by status and passes them to the view as Items, with the
 * success flag and server message.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IListView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;

import me.drakeet.multitype.Items;

public class MyCouponPresenter extends BasePresenter<IListView> {
    public MyCouponPresenter(IListView view) {
        super(view);
    }

    public void load(String status) {
        getView().showProgress(true);
        ApiService.user().couponList(status)
                .compose(new AppTransformer<>(getView()))
                .subscribe(it -> {
                    Items data = new Items();
                    // A null data field leaves the Items empty, so the view never gets null, even
                    // when the request reports failure.
                    if (it.data != null)
                        data.addAll(it.data);

                    getView().onLoadResult(it.isSuccess(), data, it.msg);
                });
    }
}
