/*
 * Lists coupons on a titled paged page. Each Coupon is shown with CouponManagerViewBinder, and
 * pages are fetched through CouponManagerPresenter with this fragment as its view.
 */
package com.galvafen.cheguanjia.ui.fragment.company;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvafen.cheguanjia.multitype.CouponManagerViewBinder;
import com.galvafen.cheguanjia.multitype.model.Coupon;
import com.galvafen.cheguanjia.ui.fragment.CommonTitlePageFragment;
import com.galvafen.cheguanjia.ui.fragment.company.presenter.CouponManagerPresenter;

@Route(path = "/company/couponManager")
public class CouponManagerFragment extends CommonTitlePageFragment {

    CouponManagerPresenter presenter;

    @Override
    protected void registerAdapter() {
       adapter.register(Coupon.class, new CouponManagerViewBinder());
    }

    @Override
    protected void initData(View root) {
        super.initData(root);

        setTitle("优惠券管理");

        presenter = new CouponManagerPresenter(this);

        presenter.load();

    }

    @Override
    public void loadMore() {
        super.loadMore();
        presenter.loadMore();
    }
}
