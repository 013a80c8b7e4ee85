/*
 * Builds the service list from the user's illegal-list records followed by one IllegalInfo(true)
 * row, and reports it through IListView. A missing or logged-out user gets only that row with
 * success true and an empty message, and no request is sent. The request goes through
 * AppTransformer with the view.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IListView;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.multitype.model.IllegalInfo;

import me.drakeet.multitype.Items;

public class MyServicePresenter extends BasePresenter<IListView> {
    public MyServicePresenter(IListView view) {
        super(view);
    }

    public void load() {
        User user = App.getInstance().getUser_2();
        if (user == null || !user.isLogined()) {
            Items items = new Items();
            items.add(new IllegalInfo(true));
            getView().onLoadResult(true, items, "");
            return;
        }
        ApiService.user().getIllegalList()
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    Items items = new Items();
                    if (response.data != null && !response.data.isEmpty()) {
                        items.addAll(response.data);
                    }
                    // The IllegalInfo row is added after any records, and still added when the
                    // response holds none.
                    items.add(new IllegalInfo(true));
                    getView().onLoadResult(response.isSuccess(), items, response.msg);
                });
    }
}
