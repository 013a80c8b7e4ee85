/*
 * Fetches one agent's details by id, showing progress first, and hands the success flag, message
 * and the response's Agent data to the view's onLoadResult.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.api.mode.Response;
import com.galvafen.cheguanjia.multitype.model.Agent;

public class AgentDetailPresenter extends BasePresenter<AgentDetailPresenter.View>
{

    public AgentDetailPresenter(View view)
    {
        super(view);
    }

    public void load(String id)
    {
        getView().showProgress(true);
        ApiService.agent().getAgentDetail(id).compose(new AppTransformer<Response<Agent>>(getView())).subscribe(response -> {
            getView().onLoadResult(response.isSuccess(), response.msg, response.data);
        });
    }

    /**
     * The Agent argument is the response's data field passed on directly, with no checks in
     * between.
     */
    public interface View extends IBaseView.IFragmentView
    {
        void onLoadResult(boolean success, String msg, Agent agent);
    }
}
