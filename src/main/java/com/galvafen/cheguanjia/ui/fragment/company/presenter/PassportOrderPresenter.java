/*
 * Pages through the company's passport orders and updates single ones. load() resets to page 1 and
 * loadMore() defers to the base class. Both go through loadData, which writes page and pageSize
 * into the shared params map before requesting. update reports back with the row index so the view
 * can refresh that row.
 */
package com.galvafen.cheguanjia.ui.fragment.company.presenter;

import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.utils.ILoadMoreView;
import com.galvafen.cheguanjia.utils.LoadMorePresenter;

import java.util.HashMap;
import java.util.Map;

public class PassportOrderPresenter extends LoadMorePresenter<PassportOrderPresenter.View> {

    public interface View extends ILoadMoreView {
        void onAgentUpdate(boolean isSuccess, String msg, int index);
    }

    public PassportOrderPresenter(View view) {
        super(view);
    }

    @Override
    public void load() {
        // The page resets to 1 before fetching so a fresh load starts over.
        page = 1;
        loadData();
    }

    /**
     * This map is public and kept between calls. Filter keys put in it by a caller stay for every
     * later page.
     */
    public Map<String, String> params = new HashMap<>();

    private void loadData() {
        getView().showProgress(true);
        // The page is written on each request, so loadMore sends whatever page value the base
        // class left.
        params.put("page", String.valueOf(page));
        // The size is always "20" here, regardless of any pageSize field.
        params.put("pageSize", "20");
        ApiService.user()
                .getCompanyPassList(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onLoadResult(response.isSuccess(), response.msg, response.data));
    }

    @Override
    public void loadMore() {
        // The base step runs before loadData reads page.
        super.loadMore();
        loadData();
    }

    /**
     * The argument params shadows the field. status is unused, and index is only passed back to
     * onAgentUpdate.
     */
    public void update(Map<String, String> params, String status, int index) {
        getView().showProgress(true);
        ApiService.user().companyPassUpdate(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onAgentUpdate(response.isSuccess(), response.msg, index));
    }
}
