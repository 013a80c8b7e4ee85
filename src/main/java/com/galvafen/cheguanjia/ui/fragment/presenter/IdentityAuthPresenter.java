/*
 * Fetches the user's identity verification status, showing progress first, and passes the success
 * flag, message and AuthStatusWrapper to onLoadResult.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.api.mode.Response;
import com.galvafen.cheguanjia.multitype.model.AuthStatusWrapper;

public class IdentityAuthPresenter extends BasePresenter<IdentityAuthPresenter.View>
{

    public IdentityAuthPresenter(View view)
    {
        super(view);
    }

    public void load()
    {
        getView().showProgress(true);
        // Errors go to an empty handler, so a failed request ends without onLoadResult being
        // called.
        ApiService.user().getAuthStatus().compose(new AppTransformer<Response<AuthStatusWrapper>>(getView())).subscribe(
                response -> {
                    getView().onLoadResult(response.isSuccess(), response.msg, response.data);
                }, e -> {
                }
        );
    }

    /**
     * Fragment views implement this to receive the status wrapper taken from the response data.
     */
    public interface View extends IBaseView.IFragmentView
    {
        void onLoadResult(boolean success, String msg, AuthStatusWrapper authStatusWrapper);
    }

}
