/*
 * Drives a paged list of inspection entries, the current agent's details, and deletes and status
 * changes, reporting to a load-more view. load and loadMore share loadData, which requests the
 * page held in the inherited page and pageSize fields. load resets page to 1 first, while loadMore
 * lets the base class act before page is read. getAgentInfo, delete and update each show progress
 * and report through their own view callback.
 */
package com.galvafen.cheguanjia.ui.fragment.agent.presenter;

import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.Agent;
import com.galvafen.cheguanjia.utils.ILoadMoreView;
import com.galvafen.cheguanjia.utils.LoadMorePresenter;

import java.util.HashMap;
import java.util.Map;

public class AgentInfoPresenter extends LoadMorePresenter<AgentInfoPresenter.View> {
    public AgentInfoPresenter(View view) {
        super(view);
    }

    public void load() {
        page = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        // Runs before loadData so any page change the base class makes is already in place when
        // the request reads page.
        super.loadMore();
        loadData();
    }

    private void loadData() {
        ApiService.agent().agentInspectList(String.valueOf(page), String.valueOf(pageSize))
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onLoadResult(response.isSuccess(), response.msg, response.data));
    }

    public void getAgentInfo() {
        getView().showProgress(true);
        // The agent detail is requested with the logged-in user's is_agent value turned into a
        // string as its key.
        ApiService.agent().getAgentDetail(String.valueOf(App.getInstance().getUser_2().getIs_agent()))
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onAgentResult(response.isSuccess(), response.msg, response.data));
    }

    public void delete(String id, int position) {
        getView().showProgress(true);
        ApiService.agent().deleteAnnualAgenet(id).compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    getView().onDeleteResult(response.isSuccess(), response.msg, position);
                });
    }

    /**
     * position is carried through unchanged so the view can update that one row, and status is
     * echoed back for the same reason.
     */
    public void update(String id, String status, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("status", status);
        map.put("id", id);
        getView().showProgress(true);
        ApiService.agent().agentInspectUpdate(map).compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    getView().onAgentUpdate(response.isSuccess(), response.msg, status, position);
                });
    }

    public interface View extends ILoadMoreView {
        void onDeleteResult(boolean success, String msg, int position);

        void onAgentUpdate(boolean success, String msg, String status, int position);

        void onAgentResult(boolean success, String msg, Agent agent);
    }
}
