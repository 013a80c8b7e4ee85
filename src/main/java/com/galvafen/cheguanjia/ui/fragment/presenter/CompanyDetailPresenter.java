/*
 * Drives a company detail screen: load fetches the company by id, addCoupon claims a coupon for
 * it, and order books the company with a contact phone and name. Each request reports its success
 * flag and message to its own View callback.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.api.mode.Response;
import com.galvafen.cheguanjia.multitype.model.Company;

public class CompanyDetailPresenter extends BasePresenter<CompanyDetailPresenter.View>
{

    public CompanyDetailPresenter(View view)
    {
        super(view);
    }

    public void load(String id)
    {
        // Unlike order, this fetch does not turn on the progress indicator first.
        ApiService.api().getCompanyDetail(id).compose(new AppTransformer<Response<Company>>(getView())).subscribe(response -> {
            getView().onLoadResult(response.isSuccess(), response.msg, response.data);
        });
    }

    public void addCoupon(String id, String discount)
    {
        // The coupon is claimed with type "B" for this company id and discount.
        ApiService.user().addCoupon("B", id, discount).compose(new AppTransformer<>(getView())).subscribe(response -> {
            getView().onCouponResult(response.isSuccess(), response.msg);
        });

    }

    public void order(String companyId, String phone, String name)
    {
        getView().showProgress(true);
        // orderCompany takes name before phone, the reverse of this method's parameter order.
        ApiService.user().orderCompany(companyId, name, phone).compose(new AppTransformer<>(getView())).subscribe(
                response ->
                        getView().onOrderResult(response.isSuccess(), response.msg)
        );
    }

    /**
     * There is one callback per request, so a view can tell the load, coupon and order results
     * apart.
     */
    public interface View extends IBaseView.IFragmentView
    {
        void onLoadResult(boolean success, String msg, Company company);

        void onCouponResult(boolean success, String msg);

        void onOrderResult(boolean success, String msg);
    }
}
