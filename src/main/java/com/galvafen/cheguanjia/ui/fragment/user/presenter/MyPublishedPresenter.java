/*
 * Lists the user's published used-car entries from one fixed request (page "1", size "20") and
 * deletes single entries by id. The list response goes to the view as is; a delete reports its
 * success flag, message and original position.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.utils.ILoadMoreView;

public class MyPublishedPresenter extends BasePresenter<MyPublishedPresenter.View> {
    public MyPublishedPresenter(View view) {
        super(view);
    }

    public void load() {
        getView().showProgress(true);

        ApiService.user().getUsedCars("1", "20")
                .compose(new AppTransformer<>(getView()))
                .subscribe(it -> {
                    getView().onLoadResult(it.isSuccess(), it.msg, it.data);
                });
    }

    /**
     * 删除已发布的二手车
     */
    public void delete(String carUsedId, int position) {
        getView().showProgress(true);
        // position is echoed back untouched, so the view knows which row the server's answer
        // applies to.
        ApiService.user().deleteUsedTruck(carUsedId)
                .compose(new AppTransformer<>(getView()))
                .subscribe(it -> {
                    getView().onDeleteResult(it.isSuccess(), it.msg, position);
                });
    }

    public interface View extends ILoadMoreView {
        void onDeleteResult(boolean success, String msg, int position);
    }
}
