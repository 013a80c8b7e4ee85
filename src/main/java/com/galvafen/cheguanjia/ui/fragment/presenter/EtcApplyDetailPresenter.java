/*
 * Fetches the details of an ETC application by its order number, showing progress first, and
 * passes the success flag, message and Card from the response to onLoadResult.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.api.mode.Response;
import com.galvafen.cheguanjia.multitype.model.Card;

public class EtcApplyDetailPresenter extends BasePresenter<EtcApplyDetailPresenter.View>
{

    public EtcApplyDetailPresenter(View view)
    {
        super(view);
    }

    public void load(String orderNumber)
    {
        getView().showProgress(true);
        ApiService.user().getCardDetail(orderNumber).compose(new AppTransformer<Response<Card>>(getView())).subscribe(
                response -> {
                    getView().onLoadResult(response.isSuccess(), response.msg, response.data);
                }
        );
    }

    /**
     * The card argument is the response's data field handed on directly.
     */
    public interface View extends IBaseView.IFragmentView
    {
        void onLoadResult(boolean success, String msg, Card card);
    }
}
