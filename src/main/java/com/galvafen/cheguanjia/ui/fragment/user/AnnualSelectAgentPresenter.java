/*
 * Fetches a station's agent list. load shows progress on the view, calls getAgentList through
 * AppTransformer built with the same view, and passes the success flag, message and data to
 * onLoadResult.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.utils.ILoadMoreView;
import com.galvafen.cheguanjia.utils.LoadMorePresenter;

public class AnnualSelectAgentPresenter extends LoadMorePresenter<ILoadMoreView> {
    public AnnualSelectAgentPresenter(ILoadMoreView view) {
        super(view);
    }

    public void load(String stationId) {
        getView().showProgress(true);
        ApiService.user().getAgentList(stationId)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onLoadResult(response.isSuccess(), response.msg, response.data));
    }
}
