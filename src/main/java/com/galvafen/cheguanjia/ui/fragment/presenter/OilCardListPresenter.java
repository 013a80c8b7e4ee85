/*
 * Fetches the user's oil cards and turns them into a multitype Items list for the list view. A
 * null or empty result becomes a single ViewStatus row with a fixed message and an empty-state
 * image.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IListView;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.ViewStatus;

import me.drakeet.multitype.Items;

public class OilCardListPresenter extends BasePresenter<IListView> {

    public OilCardListPresenter(IListView view) {
        super(view);
    }

    public void loadData() {
        getView().showProgress(true);

        ApiService.user().getOilCardList()
                .compose(new AppTransformer<>(getView()))
                .subscribe((response) -> {
                    Items items = new Items();
                    if (response.data == null || response.data.isEmpty()) {
                        items.add(new ViewStatus("您还没有办理过加油卡哦，点击右上角办理", R.drawable.ic_empty2));
                    } else {
                        items.addAll(response.data);
                        // An empty string is appended after the cards as an extra last row of its
                        // own item type.
                        items.add("");
                    }
                    getView().onLoadResult(response.isSuccess(), items, response.msg);
                });
    }
}
