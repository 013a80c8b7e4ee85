/*
 * Loads the user's recharge history and passes the success flag, message and data to the load-more
 * view.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.utils.ILoadMoreView;

public class RechargeHistoryPresenter extends BasePresenter<ILoadMoreView> {

    public RechargeHistoryPresenter(ILoadMoreView iListView) {
        super(iListView);
    }

    public void load() {
        getView().showProgress(true);
        ApiService.user()
                .getRechargeHistories("1", "20")
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onLoadResult(response.isSuccess(), response.msg, response.data));
    }
}
