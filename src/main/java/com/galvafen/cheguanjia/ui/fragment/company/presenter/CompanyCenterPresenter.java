/*
 * Fetches one company's detail by id and hands the success flag, the message and the Company to
 * the view.
 */
package com.galvafen.cheguanjia.ui.fragment.company.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.Company;

public class CompanyCenterPresenter extends BasePresenter<CompanyCenterPresenter.View> {

    public interface View extends IBaseView.IFragmentView{
        void onLoadResult(boolean isSuccess, String msg, Company company);
    }

    public CompanyCenterPresenter(View view) {
        super(view);
    }

    /**
     * No showProgress call comes before this request, unlike the other loaders here.
     */
    public void load(String companyId) {
        ApiService.api().getCompanyDetail(companyId)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onLoadResult(response.isSuccess(), response.msg, response.data));
    }

}
