/*
 * Pages through station results using the page and pageSize counters held by LoadMorePresenter.
 * load writes type "A" into the caller's map, resets page to 1 and keeps the map. loadMore lets
 * the base class handle paging first; loadData then writes page and pageSize into the same map
 * before each request.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.utils.ILoadMoreView;
import com.galvafen.cheguanjia.utils.LoadMorePresenter;

import java.util.Map;

public class RepairDepotPresenter extends LoadMorePresenter<RepairDepotPresenter.View> {
    public RepairDepotPresenter(View view) {
        super(view);
    }

    public void load(Map<String, String> map) {
        map.put("type", "A");
        page = 1;
        this.map = map;
        loadData();
    }

    private void loadData() {
        getView().showProgress(true);
        // Written on every request, so the map carries the counters' current values rather than
        // those of the previous call.
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        ApiService.user().getStations(map)
                .compose(new AppTransformer<>(getView()))
                .subscribe((response) -> {
                    getView().onLoadResult(response.isSuccess(), response.msg, response.data);
                });
    }

    @Override
    public void loadMore() {
        // The base call runs before loadData so that the request sends whatever page value the
        // base class leaves.
        super.loadMore();
        loadData();
    }

    Map<String, String> map;
    public interface View extends ILoadMoreView {
    }
}
