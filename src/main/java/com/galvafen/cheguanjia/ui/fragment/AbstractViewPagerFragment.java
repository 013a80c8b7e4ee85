/*
 * Base class for tabbed screens. Subclasses supply a title, tab labels and child fragments, and
 * initData puts them into a ViewPager through a FragmentPagerAdapter and links the TabLayout to
 * it. The frag_my_collection layout must contain both the tabLayout and viewPager ids.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.miviro.base.ToolbarFragment;
import com.galvafen.cheguanjia.R;

public abstract class AbstractViewPagerFragment extends ToolbarFragment {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    Fragment[] fragments;
    String[] tabs;

    @Override
    public int layoutRes() {
        return R.layout.frag_my_collection;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle(getTitle());
        // getTabs and getFragments are each called once. Their arrays must match in length,
        // because getCount counts fragments while titles index tabs: three fragments with two tabs
        // would throw on the third title.
        tabs = getTabs();
        fragments = getFragments();
        // The child fragment manager is used because the pages are nested inside this fragment.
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
        // This must follow setAdapter so the tabs are built from the adapter's pages and titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    public abstract String getTitle();

    public abstract String[] getTabs();

    public abstract Fragment[] getFragments();
}
