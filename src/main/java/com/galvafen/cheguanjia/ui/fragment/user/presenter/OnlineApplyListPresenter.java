/*
 * Pages through the user's card applications. load records the type and restarts at page 1, and
 * loadMore reuses that type for later pages, so load must run before loadMore.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.utils.ILoadMoreView;
import com.galvafen.cheguanjia.utils.LoadMorePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineApplyListPresenter extends LoadMorePresenter<ILoadMoreView> {
    /**
     * params is public and lasts across calls, so any key a caller adds stays in every request.
     * page and pageSize are rewritten on each call.
     */
    public Map<String, String> params = new HashMap<>();
    String type;
    public OnlineApplyListPresenter(ILoadMoreView view) {
        super(view);
    }

    public void load(String type) {
        page = 1;
        this.type = type;
        loadList();
    }

    private void loadList() {
        getView().showProgress(true);
        params.put("page", String.valueOf(page));
        params.put("pageSize", "20");
        List<String> types = new ArrayList<>();
        // Type "C" asks for that type alone; any other value asks for both "A" and "B". For
        // example, load("B") still sends ["A", "B"].
        if (type.equals("C")) {
            types.add(type);
        } else {
            types.add("A");
            types.add("B");
        }
        ApiService.user().getCardList(params, types)
                .compose(new AppTransformer<>(getView()))
                .subscribe(it -> getView()
                        .onLoadResult(it.isSuccess(), it.msg, it.data));
    }

    @Override
    public void loadMore() {
        super.loadMore();
        loadList();
    }
}
