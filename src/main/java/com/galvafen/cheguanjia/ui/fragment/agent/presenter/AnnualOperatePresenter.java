/*
 * Posts an inspection form map to the agent inspect update endpoint and reports the outcome to a
 * message view. save turns on progress and passes only the success flag and message to
 * onLoadResult.
 */
package com.galvafen.cheguanjia.ui.fragment.agent.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IMessageView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;

import java.util.Map;

public class AnnualOperatePresenter extends BasePresenter<IMessageView> {
    public AnnualOperatePresenter(IMessageView view) {
        super(view);
    }

    public void save(Map<String, String> map) {
        getView().showProgress(true);
        ApiService.agent().agentInspectUpdate(map).compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onLoadResult(response.isSuccess(), response.msg));
    }
}
