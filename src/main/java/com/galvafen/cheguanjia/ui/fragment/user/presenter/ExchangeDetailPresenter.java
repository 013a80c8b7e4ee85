/*
 * Loads one exchange record by id. It passes the server's success flag, message and
 * IntegralHistory data straight to the view, with data unchecked.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.IntegralHistory;

public class ExchangeDetailPresenter extends BasePresenter<ExchangeDetailPresenter.View> {

    public ExchangeDetailPresenter(View view) {
        super(view);
    }

    public void load(String id) {
        getView().showProgress(true);

        ApiService.user()
                .exchangeDetail(id)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onLoadResult(response.isSuccess(), response.msg, response.data));
    }

    public interface View extends IBaseView.IFragmentView {

        void onLoadResult(boolean success, String msg, IntegralHistory data);
    }
}
