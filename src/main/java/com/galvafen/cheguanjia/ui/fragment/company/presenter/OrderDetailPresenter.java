/*
 * Each of its three calls shows progress first and passes the response through an AppTransformer
 * built from the view. Load returns an AgentOrderDetail. Delete reports only success and message.
 */
package com.galvafen.cheguanjia.ui.fragment.company.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.AgentOrderDetail;

import java.util.Map;

/**
 * Detail screen for one agent order: load, status update and delete.
 */
public class OrderDetailPresenter extends BasePresenter<OrderDetailPresenter.View> {

    public interface View extends IBaseView.IFragmentView{
        void onAgentUpdate(boolean isSuccess, String msg, String status);
        void onLoadResult(boolean isSuccess, String msg, AgentOrderDetail detail);
        void onDeleteResult(boolean isSuccess, String msg);
    }

    public OrderDetailPresenter(View view) {
        super(view);
    }

    /**
     * The id is sent as given, and whatever data the response holds goes to onLoadResult, whether
     * the call succeeded or failed.
     */
    public void load(String id) {
        getView().showProgress(true);
        ApiService.user().agentCompanyDetail(id)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onLoadResult(response.isSuccess(), response.msg, response.data));
    }

    /**
     * status is not put into the request. It is only handed back to the view in onAgentUpdate with
     * the result.
     */
    public void update(Map<String, String> params, String status) {
        getView().showProgress(true);
        ApiService.user().updateCompanyAgent(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onAgentUpdate(response.isSuccess(), response.msg, status));
    }

    /**
     * Deleting uses the company affiliate delete endpoint with the order id.
     */
    public void delete(String id) {
        getView().showProgress(true);
        ApiService.company().companyAffiliateDelete(id)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onDeleteResult(response.isSuccess(), response.msg));
    }
}
