package com.galvafen.cheguanjia.ui.fragment.agent.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IMessageView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;

public class EditAgentInfoPresenter extends BasePresenter<IMessageView> {
    public EditAgentInfoPresenter(IMessageView view) {
        super(view);
    }

    /**
     * Sends only the agent info text. The view receives just the success flag and message; response data
     * is not passed on.
     */
    public void load(String agentInfo) {
        getView().showProgress(true);
        ApiService.agent().editAgentInfo(agentInfo).compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    getView().onLoadResult(response.isSuccess(), response.msg);
                });
    }
}
