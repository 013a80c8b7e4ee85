/*
 * Drives a company passport detail screen through three server calls: load, update and delete.
 * load fetches the passport and, on success, getForm turns it into an ordered list of form rows.
 * That list reaches the view together with the passport. update and delete only report success and
 * message. Each call shows progress first and routes the response through an AppTransformer built
 * from the view.
 */
package com.galvafen.cheguanjia.ui.fragment.company.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.ApplyInfo;
import com.galvafen.cheguanjia.multitype.model.Passport;

import java.util.Map;

import me.drakeet.multitype.Items;

public class CompanyPassportDetailPresenter extends BasePresenter<CompanyPassportDetailPresenter.View> {

    public interface View extends IBaseView.IFragmentView {
        void onLoadResult(boolean isSuccess, String msg, Passport passport, Items data);
        void onUpdateResult(boolean isSuccess, String msg);
        void onDeleteResult(boolean isSuccess, String msg);
    }

    public CompanyPassportDetailPresenter(CompanyPassportDetailPresenter.View view) {
        super(view);
    }

    public void load(String id) {
        getView().showProgress(true);
        ApiService.user().getPassDetail(id)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    // On failure only a toast shows the server message. onLoadResult is never
                    // called, so the view gets no failure callback.
                    if (response.isSuccess()) {
                        getForm(response.data);
                    } else {
                        ToastUtils.showShort(response.msg);
                    }
                });
    }

    /**
     * A null passport returns without any callback, so the view gets neither rows nor the
     * passport.
     */
    private void getForm(Passport data) {
        if (data == null) {
            return;
        }
        // Row order matters for display: car info, contact, remark, then progress.
        Items items = new Items();
        items.add(ApplyInfo.newCarInfo("车辆信息", data.plate_number));
        items.add(ApplyInfo.newContact("联系人信息", data.contact, data.phone));
        // The remark row always starts as an empty string, whatever the passport holds.
        items.add(ApplyInfo.newRemark("备注信息", ""));
        // The numeric id becomes a string here; for example, id 42 turns into "42".
        items.add(ApplyInfo.newProgress(String.valueOf(data.id), "订单进度", data.progress, data.status));
        // This is only reached after a successful response, so the flag is always true and the
        // message empty.
        getView().onLoadResult(true, "", data, items);
    }

    public void update(Map<String, String> params) {
        getView().showProgress(true);
        ApiService.company().companyPassUpdate(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onUpdateResult(response.isSuccess(), response.msg));
    }


    public void delete(String id) {
        getView().showProgress(true);
        ApiService.company().companyAffiliateDelete(id)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onDeleteResult(response.isSuccess(), response.msg));
    }
}
