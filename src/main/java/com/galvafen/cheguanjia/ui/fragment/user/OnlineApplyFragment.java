/*
 * Two-tab "online application" screen: an ETC tab and an oil card tab, each a paged list with its
 * own fragment.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.ui.fragment.AbstractViewPagerFragment;

@Route(path = "/user/onlineApply")
public class OnlineApplyFragment extends AbstractViewPagerFragment {

    @Override
    public String[] getTabs() {
        return new String[]{"ETC", "加油卡"};
    }

    @Override
    public Fragment[] getFragments() {
        // The array order matches getTabs. The ETC tab is given "A", which newInstance expands to
        // both A and B. The oil card tab is given "C".
        Fragment[] fragments = new Fragment[2];
        fragments[0] = OnlineApplyChildFragment.newInstance("A");
        fragments[1] = OnlineApplyOilCardFragment.newInstance("C");
        return fragments;
    }

    @Override
    public String getTitle() {
        return "在线申请";
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_online_apply;
    }
}
