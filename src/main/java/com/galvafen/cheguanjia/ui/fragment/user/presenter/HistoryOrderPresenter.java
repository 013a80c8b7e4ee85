/*
 * Pages through the getAgentList results twenty rows at a time. load resets to page 1, and
 * loadMore lets LoadMorePresenter update the page before fetching. delete removes one entry by id
 * and passes its list position back so the view knows which row it concerns.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.utils.ILoadMoreView;
import com.galvafen.cheguanjia.utils.LoadMorePresenter;

import java.util.HashMap;
import java.util.Map;

public class HistoryOrderPresenter extends LoadMorePresenter<HistoryOrderPresenter.View> {
    /**
     * Public and kept across calls, so callers can add filter entries before load. Every fetch
     * overwrites page and pageSize.
     */
    public Map<String, String> params = new HashMap<>();

    public HistoryOrderPresenter(View view) {
        super(view);
    }

    public void load() {
        page = 1;
        loadData();
    }

    private void loadData() {
        getView().showProgress(true);
        params.put("page", String.valueOf(page));
        params.put("pageSize", "20");

        ApiService.user()
                .getAgentList(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onLoadResult(response.isSuccess(), response.msg, response.data));
    }

    @Override
    public void loadMore() {
        // The superclass call runs first, so any change it makes to page is in place before
        // loadData writes page into params.
        super.loadMore();
        loadData();
    }

    public void delete(String id, int position) {
        getView().showProgress(true);
        ApiService.user()
                .affiliateDelete(id)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onDeleteResult(response.isSuccess(), response.msg, position));
    }

    public interface View extends ILoadMoreView {

        void onDeleteResult(boolean success, String msg, int position);
    }
}
