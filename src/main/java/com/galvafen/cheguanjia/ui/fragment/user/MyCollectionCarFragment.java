/*
 * Hosts the collection pages in a ViewPager linked to a TabLayout, with one
 * MyCollectionChildFragment of type "A". Each page's title is read from tabs at the same index,
 * and the starting page comes from the "tab" argument.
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

@Route(path = "/user/myCollectionCar")
public class MyCollectionCarFragment extends ToolbarFragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Must hold at least as many titles as there are fragments, since getPageTitle indexes it by
     * page position.
     */
    String[] tabs = {"新车"};

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("我的收藏");
        // The page fragments are created anew on each initData call and reached only through this
        // array.
        Fragment[] fragments = {
                MyCollectionChildFragment.getInstance("A")
        };
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });
        // Defaults to 0 when "tab" is absent. With a single page, 0 is the only existing page.
        int index = getArguments().getInt("tab",0);
        viewPager.setCurrentItem(index);
        // setupWithViewPager builds the tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_my_collection;
    }
}
