/*
 * Shows the onboarding pager. onCreate starts GuidePresenter.load, which reports back through
 * onLoadResult. With a non-empty banner list, each banner's picture becomes one GuideFragment
 * page; otherwise the description is toasted and three built-in pages are used. In both cases only
 * the final page is flagged as last, and GuideFragment uses that flag to end onboarding.
 */
package com.galvafen.cheguanjia;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.BaseActivity;
import com.miviro.base.utils.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.galvafen.cheguanjia.multitype.model.Banner;
import com.galvafen.cheguanjia.ui.presenter.GuidePresenter;

import java.util.List;

/**
 * SplashActivity navigates to this path on first run.
 */
@Route(path = "/app/guide")
public class GuideActivity extends BaseActivity implements GuidePresenter.View {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        setContentView(R.layout.act_welcome);
        // load guide pages
        new GuidePresenter(this).load();

    }


    /**
     * Fallback pages: empty URLs make GuideFragment use its bundled drawables for positions 0 to
     * 2, and only the third page is marked last.
     */
    private void initDefault() {
        ViewPager viewPager = findViewById(R.id.viewPager);
        Fragment []fragments = {
                GuideFragment.newInstance(0, "", false),
                GuideFragment.newInstance(1, "", false),
                GuideFragment.newInstance(2, "", true)
        };
        // The adapter reads from the captured array, so the page count is always the array length.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onLoadResult(boolean status, String desc, List<Banner> data) {
        // A successful result with a null or empty list also takes the fallback branch, so desc is
        // toasted in that case too.
        if (status && data != null && !data.isEmpty()) {
            // update
            ViewPager viewPager = findViewById(R.id.viewPager);
            final Fragment []fragments = new Fragment[data.size()];
            for (int i = 0; i < data.size(); i++) {
                String url = data.get(i).picture;
                // Only the final banner gets the last flag; for example, with 4 banners, only page
                // 3 finishes onboarding.
                fragments[i] = GuideFragment.newInstance(i, url, i == data.size() - 1);
            }
            // Replaces whatever adapter was set before with one over the banner pages.
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragments[position];
                }

                @Override
                public int getCount() {
                    return fragments.length;
                }
            });
        } else {
            ToastUtils.showShort(desc);
            initDefault();
        }

    }
}
