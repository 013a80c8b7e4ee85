/*
 * Requests the protocol document of a given type and reports only the first entry of the returned
 * list. The view gets a single Protocol, which is null when the response list is null or empty, so
 * the view must handle null even when success is true.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.Protocol;

import java.util.List;

public class ProtocolPresenter extends BasePresenter<ProtocolPresenter.View> {

    public ProtocolPresenter(View view) {
        super(view);
    }

    public void load(String type) {
        getView().showProgress(true);

        ApiService.api().getProtocol(type)
                .compose(new AppTransformer<>(getView()))
                .subscribe((response) -> {
                    // Only element 0 is used; any further entries are dropped.
                    Protocol protocol = null;
                    if (response.data != null && !response.data.isEmpty()) {
                        protocol = response.data.get(0);
                    }
                    getView().onLoadResult(response.isSuccess(), response.msg, protocol);
                });
    }

    public interface View extends IBaseView.IFragmentView {
        void onLoadResult(boolean success, String msg, Protocol protocol);
    }
}
