/*
 * Loads one annual inspection record and changes its status, reporting results to a fragment view.
 * load fetches the record by id and passes success, message and AnnualHistory to onLoadResult.
 * Both update overloads post a field map to the agent inspect update endpoint and report through
 * onAnnualResult. Each call first turns on the view's progress indicator, then composes its
 * request with an AppTransformer built from the same view.
 */
package com.galvafen.cheguanjia.ui.fragment.agent.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.AnnualHistory;

import java.util.HashMap;
import java.util.Map;

public class AgentAnnualDetailPresenter extends BasePresenter<AgentAnnualDetailPresenter.View> {
    public AgentAnnualDetailPresenter(View view) {
        super(view);
    }

    public void load(String id) {
        getView().showProgress(true);
        ApiService.user().getAnnualDetail(id).compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onLoadResult(response.isSuccess(), response.msg, response.data));
    }

    /**
     * Echoes the requested status back so the view can apply it without reloading the record.
     */
    public void update(String id, String status) {
        Map<String, String> map = new HashMap<>();
        map.put("status", status);
        map.put("id", id);
        getView().showProgress(true);
        ApiService.agent().agentInspectUpdate(map).compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    getView().onAnnualResult(response.isSuccess(), response.msg, status);
                });
    }

    /**
     * Posts the caller's map as given and reports an empty status, which lets onAnnualResult tell
     * this call apart from the id and status overload.
     */
    public void update(Map<String, String> map) {
        getView().showProgress(true);
        ApiService.agent().agentInspectUpdate(map).compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    getView().onAnnualResult(response.isSuccess(), response.msg, "");
                });
    }

    public interface View extends IBaseView.IFragmentView {
        void onLoadResult(boolean success, String msg, AnnualHistory annualHistory);

        void onAnnualResult(boolean success, String msg, String status);
    }
}
