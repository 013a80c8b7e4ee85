/*
 * Loads the list from getIllegalList into Items and passes it to the IListView along with the
 * server's success flag and message.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IListView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;

import me.drakeet.multitype.Items;

public class IllegalDetailPresenter extends BasePresenter<IListView> {

    public IllegalDetailPresenter(IListView view) {
        super(view);
    }

    public void load() {
        ApiService.user()
                .getIllegalList()
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    Items items = new Items();
                    // The view is always called, with empty Items when data is null or empty.
                    if (response.data != null && !response.data.isEmpty()) {
                        items.addAll(response.data);
                    }

                    getView().onLoadResult(response.isSuccess(), items, response.msg);
                });
    }
}
