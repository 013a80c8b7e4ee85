/*
 * Fetches the first page of the annual inspection list and hands it to an ILoadMoreView.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.utils.ILoadMoreView;

import java.util.HashMap;
import java.util.Map;

public class AnnualHistoryPresenter extends BasePresenter<ILoadMoreView> {

    /**
     * Public, so callers can add filter entries before load; load overwrites page and pageSize
     * each time.
     */
    public Map<String, String> params = new HashMap<>();

    public AnnualHistoryPresenter(ILoadMoreView view) {
        super(view);
    }

    public void load() {
        getView().showProgress(true);
        // Paging is fixed at page 1 with 20 items, and these values stay in params afterwards.
        params.put("page", "1");
        params.put("pageSize", "20");
        ApiService.user().getAnnualList(params).compose(new AppTransformer<>(getView())).subscribe(response -> {
            getView().onLoadResult(response.isSuccess(), response.msg, response.data);
        });
    }
}
