/*
 * Shows progress, then requests one new-car order detail by id. It passes the success flag, server
 * message and CarOrderDetail model to the view's onLoadResult.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.CarOrderDetail;

public class NewCarOrderDetailPresenter extends BasePresenter<NewCarOrderDetailPresenter.View> {
    public NewCarOrderDetailPresenter(View view) {
        super(view);
    }

    public void load(String carOrderId) {
        getView().showProgress(true);
        // The id is forwarded as given, and the response data reaches the view without a null
        // check.
        ApiService.user().getCarOrderDetail(carOrderId)
                .compose(new AppTransformer<>(getView()))
                .subscribe(it -> getView()
                        .onLoadResult(it.isSuccess(), it.msg, it.data));
    }

    public interface View extends IBaseView.IFragmentView {
        void onLoadResult(boolean success, String msg, CarOrderDetail model);
    }
}
