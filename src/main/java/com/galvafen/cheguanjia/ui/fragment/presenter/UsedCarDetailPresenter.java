/*
 * Loads one used car's details by id and adds or removes that car from the user's collection. Each
 * method makes a single request through AppTransformer and reports to its own view callback. The
 * collect callbacks carry only success and message, with no list position.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.CarInfo;

public class UsedCarDetailPresenter extends BasePresenter<UsedCarDetailPresenter.View> {

    public UsedCarDetailPresenter(View view) {
        super(view);
    }

    public void load(String id) {
        getView().showProgress(true);

        ApiService.car().getUsedCarDetail(id)
                .compose(new AppTransformer<>(getView()))
                .subscribe((response) -> {
                    getView().onCarDetailResult(response.isSuccess(), response.data, response.msg);
                });
    }

    public interface View extends IBaseView.IFragmentView {
        void onCarDetailResult(boolean success, CarInfo carInfo, String msg);

        void onCollectResult(boolean success, String msg);
    }

    public void addCollect(String id) {
        // The first argument is a fixed code that differs from the one NewCarsMallPresenter
        // passes. deleteCollect takes only the id, so removal sends no such code.
        ApiService.user().addCollect("B", id)
                .compose(new AppTransformer<>(getView()))
                .subscribe((response) -> {
                    getView().onCollectResult(response.isSuccess(), response.msg);
                });
    }

    public void deleteCollect(String id) {
        ApiService.user().deleteCollect(id)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    getView().onCollectResult(response.isSuccess(), response.msg);
                });
    }
}
