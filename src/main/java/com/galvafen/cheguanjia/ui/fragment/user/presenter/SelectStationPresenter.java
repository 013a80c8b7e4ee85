/*
 * Paged station search. load resets the page to 1 and stores the filter map. loadMore advances the
 * page through the superclass and then reruns the same query. Each request writes page and
 * pageSize into the stored map before calling getStations.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.utils.ILoadMoreView;
import com.galvafen.cheguanjia.utils.LoadMorePresenter;

import java.util.Map;

public class SelectStationPresenter extends LoadMorePresenter<SelectStationPresenter.View> {

    public SelectStationPresenter(View iListView) {
        super(iListView);
    }

    /**
     * Kept between calls so loadMore can reuse the filters; it is the caller's map and is changed
     * in place.
     */
    Map<String, String> map;

    public void load(Map<String, String> map) {
        this.page = 1;
        this.map = map;
        loadData();
    }

    private void loadData() {
        getView().showProgress(true);
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        ApiService.user()
                .getStations(map)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onLoadResult(true, response.msg, response.data));
    }

    @Override
    public void loadMore() {
        // The superclass call runs first, so any page change it makes is in place before loadData
        // writes page into the map.
        super.loadMore();
        loadData();
    }


    public interface View extends ILoadMoreView {
    }
}
