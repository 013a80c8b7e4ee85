/*
 * Fetches the services for one service type and passes success, message and data to the load-more
 * view in one callback. It keeps no paging state; each load call makes one request.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.miviro.base.BasePresenter;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.utils.ILoadMoreView;

public class ServiceInfoPresenter extends BasePresenter<ILoadMoreView> {

    public ServiceInfoPresenter(ILoadMoreView view) {
        super(view);
    }

    public void load(String serviceType) {
        getView().showProgress(true);

        ApiService.api().getServices(serviceType)
                .compose(new AppTransformer<>(getView()))
                .subscribe((response) -> {
                    getView().onLoadResult(response.isSuccess(), response.msg, response.data);
                });
    }
}
