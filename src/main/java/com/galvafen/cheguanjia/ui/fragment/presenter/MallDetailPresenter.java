/*
 * Loads one product's detail by id, shows progress first, and passes the success flag, Product and
 * message to the view; the request goes through AppTransformer with the view.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.Product;

public class MallDetailPresenter extends BasePresenter<MallDetailPresenter.View> {

    public MallDetailPresenter(View view) {
        super(view);
    }

    public void load(String productId) {
        getView().showProgress(true);
        ApiService.api().getProductDetail(productId)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    getView().onLoadResult(response.isSuccess(), response.data, response.msg);
                });
    }

    public interface View extends IBaseView.IFragmentView {
        void onLoadResult(boolean isSuccess, Product data, String msg);
    }
}
