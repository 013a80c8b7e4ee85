/*
 * Loads one agent order for display, turning it into info and comment rows, and sends status
 * updates or comments back to the server. load fetches the detail, getForm builds the rows, and
 * the view gets both the raw data and the rows in one call. update and comment use different
 * endpoints but answer through the same onUpdateResult.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.AgentOrderDetail;
import com.galvafen.cheguanjia.multitype.model.ApplyInfo;

import java.util.Map;

import me.drakeet.multitype.Items;

public class AgentOrderDetailPresenter extends BasePresenter<AgentOrderDetailPresenter.View> {
    public AgentOrderDetailPresenter(View view) {
        super(view);
    }

    public void load(String id) {
        getView().showProgress(true);
        // Only a successful response builds rows; on failure the message is toasted and
        // onLoadResult is not called.
        ApiService.user().agentCompanyDetail(id).compose(new AppTransformer<>(getView())).subscribe(response -> {
            if (response.isSuccess()) {
                getForm(response.data);
            } else {
                ToastUtils.showShort(response.msg);
            }
        });
    }

    private void getForm(AgentOrderDetail data) {
        // A null body ends here without any view callback.
        if (data == null) return;

        Items items = new Items();
        items.add(ApplyInfo.newAgentInfo("挂靠公司信息", data.getAgentContact(), data.getAgentName(), data.getAgentPhone(), data.discount, data.getAgentAvatar()));
        // The comment row gets the order id as a string and the status, so the view can tell which
        // order and state it belongs to.
        items.add(ApplyInfo.newMyComment(String.valueOf(data.id), "评价信息", data.comment_rate, null, data.comment_info, data.status));
        items.add(ApplyInfo.newOtherComment("公司回评", "", data.reply_rate, data.reply_info));

        // A cancel-reason row is appended only when status equals "C"; status must not be null
        // here, since equals is called on it.
        if (data.status.equals("C")) items.add(ApplyInfo.newCancelReason("", data.cancel_reason));

        getView().onLoadResult(true, "", data, items);
    }

    /**
     * Sends params to the company endpoint companyPassUpdate and reports success and message.
     */
    public void update(Map<String, String> params) {
        getView().showProgress(true);
        ApiService.company().companyPassUpdate(params).compose(new AppTransformer<>(getView())).subscribe(response -> {
            getView().onUpdateResult(response.isSuccess(), response.msg);
        });
    }

    public void comment(Map<String, String> params) {
        getView().showProgress(true);
        // The result is reported to the view like update's.
        ApiService.user().affiliateUpdate(params).compose(new AppTransformer<>(getView())).subscribe(response -> {
            getView().onUpdateResult(response.isSuccess(), response.msg);
        });
    }

    public interface View extends IBaseView.IFragmentView {
        void onLoadResult(boolean success, String msg, AgentOrderDetail data, Items items);

        void onUpdateResult(boolean success, String msg);
    }
}
