/*
 * Routed screen that hosts a tab pager. getTabs and getFragments each return one entry: the tab
 * title and the child list fragment for coupon type "A".
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.ui.fragment.AbstractViewPagerFragment;

@Route(path = "/user/myCoupon")
public class MyCouponFragment extends AbstractViewPagerFragment {

    @Override
    public String[] getTabs() {
        return new String[]{"4S店优惠券"};
    }

    @Override
    public Fragment[] getFragments() {
        // "A" reaches MyCouponChildFragment.initData through the arguments and is passed on to its
        // presenter's load.
        return new Fragment[]{MyCouponChildFragment.newInstance("A")};
    }

    @Override
    public String getTitle() {
        return "我的优惠券";
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_my_coupon;
    }
}
