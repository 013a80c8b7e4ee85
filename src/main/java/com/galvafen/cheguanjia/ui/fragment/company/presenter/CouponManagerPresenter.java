/*
 * Pages through the company's coupon list for a load-more view. load() restarts at page 1, while
 * loadMore() defers to the base class before fetching. Both paths reach loadList, which sends the
 * current page and pageSize as strings.
 */
package com.galvafen.cheguanjia.ui.fragment.company.presenter;

import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.utils.ILoadMoreView;
import com.galvafen.cheguanjia.utils.LoadMorePresenter;

public class CouponManagerPresenter extends LoadMorePresenter<ILoadMoreView> {

    public CouponManagerPresenter(ILoadMoreView view) {
        super(view);
    }

    @Override
    public void load() {
        // The page resets to 1 so a fresh load starts the list over.
        page = 1;
        loadList();
    }

    @Override
    public void loadMore() {
        // The base step runs first, so any page change it makes is in place before loadList reads
        // page.
        super.loadMore();
        loadList();
    }

    public void loadList() {
        getView().showProgress(true);
        ApiService.company()
                .couponList(String.valueOf(page), String.valueOf(pageSize))
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onLoadResult(response.isSuccess(), response.msg, response.data));
    }
}
