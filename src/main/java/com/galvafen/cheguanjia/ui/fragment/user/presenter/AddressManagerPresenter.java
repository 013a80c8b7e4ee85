/*
 * Loads the user's address list and deletes single entries. load fetches the list through
 * getAddressList and delivers it as Items through onLoadResult. delete removes one address by id
 * through deleteAddress and returns the caller's position with the result, so the view can match
 * it to the row that was tapped.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IListView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;

import me.drakeet.multitype.Items;

public class AddressManagerPresenter extends BasePresenter<AddressManagerPresenter.View> {

    public interface View extends IListView {

        /**
         * position is the list index given to delete, echoed back unchanged.
         */
        void onDeleteResult(boolean success, String msg, int position);
    }

    public AddressManagerPresenter(View view) {
        super(view);
    }

    public void load() {
        getView().showProgress(true);
        ApiService.user()
                .getAddressList()
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    Items items = new Items();
                    // A null data list yields an empty Items, so the view still gets a list along
                    // with the response's success flag.
                    if (response.data != null) items.addAll(response.data);
                    getView().onLoadResult(response.isSuccess(), items, response.msg);
                });
    }

    /**
     * The request does not use position; it is only carried through to onDeleteResult.
     */
    public void delete(String id, int position) {
        getView().showProgress(true);
        ApiService.user()
                .deleteAddress(id)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onDeleteResult(response.isSuccess(), response.msg, position));
    }

}
