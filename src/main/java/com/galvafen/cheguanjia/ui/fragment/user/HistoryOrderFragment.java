/*
 * Hosts three history lists as swipeable tabs under one toolbar screen. A FragmentPagerAdapter
 * serves a fixed array of child fragments, and the tab titles come from a parallel array. The
 * TabLayout takes its labels from that adapter.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.ToolbarFragment;
import com.galvafen.cheguanjia.R;

@Route(path = "/user/historyOrder")
public class HistoryOrderFragment extends ToolbarFragment {
  @BindView(R.id.tabLayout)
  TabLayout tabLayout;
  @BindView(R.id.viewPager)
  ViewPager viewPager;
  /**
   * Titles are matched to pages by index, so their order must follow the fragments array in
   * initData.
   */
  String[] tabs = new String[]{"积分兑换", "挂靠预约", "年检服务"};

  @Override
  protected void initData(View view) {
    super.initData(view);
    setTitle("历史订单");
    // The three child fragments are created once per initData call, and getItem returns these same
    // instances.
    Fragment[] fragments = new Fragment[]{
      new IntegralHistoryFragment(),
            new HistoryOrderChildFragment(),
            new AnnualHistoryFragment()
    };
    viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
      @Override
      public Fragment getItem(int i) {
        return fragments[i];
      }

      @Override
      public int getCount() {
        return fragments.length;
      }

      @Nullable
      @Override
      public CharSequence getPageTitle(int i) {
        return tabs[i];
      }
    });
    // setupWithViewPager creates one tab per page and labels it with getPageTitle.
    tabLayout.setupWithViewPager(viewPager);
    // A limit of 2 with 3 pages keeps every page alive on either side, so switching tabs does not
    // rebuild them.
    viewPager.setOffscreenPageLimit(2);
  }

  @Override
  public int layoutRes() {
    return R.layout.frag_my_collection;
  }

}
