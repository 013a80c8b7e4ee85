/*
 * Shows progress, then requests one passport record by reserveId and passes the success flag,
 * server message and Passport model to the view.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.Passport;

public class PassportDetailPresenter extends BasePresenter<PassportDetailPresenter.View> {
    public PassportDetailPresenter(View view) {
        super(view);
    }

    public void load(String reserveId) {
        getView().showProgress(true);

        // reserveId is sent as the detail key as given, and the response data is not checked for
        // null before it reaches the view.
        ApiService.user().getPassDetail(reserveId)
                .compose(new AppTransformer<>(getView()))
                .subscribe(it -> {
                    getView().onLoadResult(it.isSuccess(), it.msg, it.data);
                });
    }

    public interface View extends IBaseView.IFragmentView {
        void onLoadResult(boolean success, String msg, Passport model);
    }
}
