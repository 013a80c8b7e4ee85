/*
 * Pages through new-car reservation orders using one parameter map that lasts as long as the
 * presenter. Both load and loadMore end in loadData.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.utils.ILoadMoreView;
import com.galvafen.cheguanjia.utils.LoadMorePresenter;

import java.util.HashMap;
import java.util.Map;

public class MyNewCarOrderPresenter extends LoadMorePresenter<ILoadMoreView> {
    Map<String, String> map = new HashMap<>();

    public MyNewCarOrderPresenter(ILoadMoreView view) {
        super(view);
        // pageSize is set once here and reused. page is seeded as "1", but loadData rewrites it
        // from the page field on each request.
        map.put("page", "1");
        map.put("pageSize", String.valueOf(pageSize));
    }

    public void load() {
        page = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        // The base loadMore runs before loadData, so the map picks up the page value it leaves.
        super.loadMore();
        loadData();
    }

    private void loadData() {
        map.put("page", String.valueOf(page));
        getView().showProgress(true);

        ApiService.user().reserveList(map)
                .compose(new AppTransformer<>(getView()))
                .subscribe(it -> getView()
                        .onLoadResult(it.isSuccess(), it.msg, it.data));
    }
}
