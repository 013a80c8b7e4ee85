/*
 * Shows one list of coupons, filtered by a type string passed in through the fragment arguments.
 * newInstance stores the type, initData reads it back and passes it to the presenter's load, and
 * registerAdapter maps each Coupon item to its row binder.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.os.Bundle;
import android.view.View;

import com.galvafen.cheguanjia.multitype.CouponManagerViewBinder;
import com.galvafen.cheguanjia.multitype.model.Coupon;
import com.galvafen.cheguanjia.ui.fragment.CommonListFragment;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.MyCouponPresenter;

public class MyCouponChildFragment extends CommonListFragment {
    /**
     * Stores the type under the key "type", which initData reads back, so the two keys must match.
     * Keeping it in the arguments Bundle lets the value survive when the system recreates the
     * fragment.
     */
    public static MyCouponChildFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        MyCouponChildFragment myCouponChildFragment = new MyCouponChildFragment();
        bundle.putString("type",type);
        myCouponChildFragment.setArguments(bundle);
        return myCouponChildFragment;
    }

    MyCouponPresenter presenter;
    @Override
    protected void initData(View v) {
        super.initData(v);
        presenter = new MyCouponPresenter(this);
        // getArguments() is null if the fragment was built without newInstance, and this call
        // would then throw.
        presenter.load(getArguments().getString("type"));
    }

    @Override
    protected void registerAdapter() {
        adapter.register(Coupon.class, new CouponManagerViewBinder());
    }
}
