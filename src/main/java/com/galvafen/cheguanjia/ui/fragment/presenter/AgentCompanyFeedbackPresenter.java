/*
 * Sends a company invitation built from a caller's field map, turning on the view's progress
 * indicator first. It reports the server's success flag and message back through onInviteResult.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.api.mode.Response;

import java.util.Map;

public class AgentCompanyFeedbackPresenter extends BasePresenter<AgentCompanyFeedbackPresenter.View>
{

    public AgentCompanyFeedbackPresenter(View view)
    {
        super(view);
    }

    public void invite(Map<String, String> map)
    {
        getView().showProgress(true);
        ApiService.user().inviteCompany(map).compose(new AppTransformer<>(getView())).subscribe(response -> {
            getView().onInviteResult(response.isSuccess(), response.msg);
        });
    }

    /**
     * Fragment views hosting this presenter implement this to learn whether the invitation went
     * through and what the server said.
     */
    public interface View extends IBaseView.IFragmentView
    {
        void onInviteResult(boolean success, String msg);
    }
}
