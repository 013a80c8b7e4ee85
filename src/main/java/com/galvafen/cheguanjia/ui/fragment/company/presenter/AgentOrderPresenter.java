/*
 * Loads the company's agent order list and sends status updates for single agent orders. Both
 * calls first turn on the view's progress indicator. The request then passes through an
 * AppTransformer built from the view, and the outcome goes back through a view callback.
 */
package com.galvafen.cheguanjia.ui.fragment.company.presenter;

import com.miviro.base.BasePresenter;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.utils.ILoadMoreView;

import java.util.HashMap;
import java.util.Map;

public class AgentOrderPresenter extends BasePresenter<AgentOrderPresenter.View> {

    public interface View extends ILoadMoreView {
        void onAgentUpdate(boolean isSuccess, String msg, int index);
    }

    public AgentOrderPresenter(View view) {
        super(view);
    }

    /**
     * This map is public and kept between calls, so a caller can put filter keys in it before
     * load(). load() then overwrites only page and pageSize.
     */
    public Map<String, String> params = new HashMap<>();

    public void load() {
        getView().showProgress(true);
        // The page is always "1" and the size always "20", so this presenter only ever fetches the
        // first 20 rows.
        params.put("page", "1");
        params.put("pageSize", "20");
        ApiService.user()
                .getCompanyAgentList(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onLoadResult(response.isSuccess(), response.msg, response.data));
    }

    /**
     * The argument params shadows the field and is sent as given. status is unused, and index is
     * only passed back so the view can find the changed row.
     */
    public void update(Map<String, String> params, String status, int index) {
        getView().showProgress(true);
        ApiService.user().updateCompanyAgent(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onAgentUpdate(response.isSuccess(), response.msg, index));
    }
}
