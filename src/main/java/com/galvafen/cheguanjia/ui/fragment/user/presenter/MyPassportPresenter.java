/*
 * Pages through the user's passports with a reusable parameter map. load sets or clears an
 * optional status filter and restarts at page 1, and loadMore keeps that filter for later pages.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import android.text.TextUtils;

import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.utils.ILoadMoreView;
import com.galvafen.cheguanjia.utils.LoadMorePresenter;

import java.util.HashMap;
import java.util.Map;

public class MyPassportPresenter extends LoadMorePresenter<ILoadMoreView> {
    Map<String, String> map = new HashMap<>();

    public MyPassportPresenter(ILoadMoreView view) {
        super(view);
        map.put("page", "1");
        map.put("pageSize", String.valueOf(pageSize));
    }

    public void load(String status) {
        page = 1;
        // A null or empty status removes the key, so the request is unfiltered. Without the
        // removal, a filter from an earlier load would stay in the map.
        if (TextUtils.isEmpty(status))
            map.remove("status");
        else
            map.put("status", status);
        loadData();
    }

    @Override
    public void loadMore() {
        super.loadMore();
        loadData();
    }

    private void loadData() {
        map.put("page", String.valueOf(page));
        getView().showProgress(true);
        ApiService.user().getMyPassports(map)
                .compose(new AppTransformer<>(getView()))
                .subscribe(it -> getView().onLoadResult(it.isSuccess(), it.msg, it.data));
    }
}
