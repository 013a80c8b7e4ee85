/*
 * Runs AMap keyword POI searches within a city and gives the found PoiItems to the view. Each load
 * builds a new query and PoiSearch, replacing the previous pair, then starts the asynchronous
 * search. Results arrive through the listener set in initQuery, on the first page with at most 10
 * items.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;

import java.util.List;

public class MapSearchPresenter extends BasePresenter<MapSearchPresenter.View> {
    PoiSearch.Query query;
    PoiSearch poiSearch;

    public MapSearchPresenter(View view) {
        super(view);
    }

    public void load(String city, String keyword) {
        initQuery(keyword, city);
        poiSearch.searchPOIAsyn();
    }

    private void initQuery(String keyword, String city) {
        query = new PoiSearch.Query(keyword, "", city);
        //keyword表示搜索字符串，
        //第二个参数表示POI搜索类型，此处为空
        query.setPageSize(10);// 设置每页最多返回多少条poiItem
        query.setPageNum(1);// 设置查第一页

        // A new PoiSearch with its own listener is built per call, so a search still in flight
        // from an earlier call can still report to the view.
        poiSearch = new PoiSearch(getView().context(), query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // A null result or null POI list, and the int result code, are not reported, so
                // the view hears nothing in those cases.
                if (poiResult != null && poiResult.getPois() != null) {
                    getView().onLoadResult(poiResult.getPois());
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
    }

    public interface View extends IBaseView.IFragmentView {
        void onLoadResult(List<PoiItem> data);
    }
}
