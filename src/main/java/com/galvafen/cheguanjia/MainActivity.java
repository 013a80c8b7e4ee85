/*
 * Hosts the four main tabs (home, integral mall, my service and user center) in a ViewPager tied
 * to a bottom navigation bar. onCreate starts InitPresenter.load, binds the views, builds the tab
 * fragments and wires the adapter and the bar. onNewIntent can switch to the tab given in a "tab"
 * extra. Permission results are forwarded to the home fragment. A successful activity result
 * carrying a City is posted on EventBus after a 200 ms delay.
 */
package com.galvafen.cheguanjia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.BaseActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.galvafen.cheguanjia.multitype.model.City;
import com.galvafen.cheguanjia.ui.fragment.HomeFragment;
import com.galvafen.cheguanjia.ui.fragment.IntegralMallFragment;
import com.galvafen.cheguanjia.ui.fragment.MyServiceFragment;
import com.galvafen.cheguanjia.ui.fragment.UserCenterFragment;
import com.galvafen.cheguanjia.ui.fragment.presenter.InitPresenter;
import com.galvafen.cheguanjia.widget.BottomNavigationViewEx;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/app/main")
public class MainActivity extends BaseActivity{
    @BindView(R.id.bottomBar)
    BottomNavigationViewEx bottomNavigationBar;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * The adapter reads pages from here, so getItem and getCount follow its contents.
     */
    SparseArray<Fragment> fragments;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this,getResources().getColor(R.color.colorAccent));
        setContentView(R.layout.activity_main);

        // init data
        new InitPresenter().load();

        // Must come after setContentView, because it looks up bottomBar and viewPager in the
        // inflated layout.
        ButterKnife.bind(this);

        // init fragments
        fragments = new SparseArray<>();
        // Keys 0 to 3 are the pager positions. Key 0 also receives forwarded permission results.
        fragments.put(0, new HomeFragment());
        fragments.put(1, new IntegralMallFragment());
        fragments.put(2, new MyServiceFragment());
        fragments.put(3, new UserCenterFragment());
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        // Returning true accepts every selection, so each tapped item is shown as selected.
        bottomNavigationBar.setOnNavigationItemSelectedListener((menuItem -> true)
        );
        bottomNavigationBar.enableAnimation(false);
        bottomNavigationBar.enableShiftingMode(false);
        bottomNavigationBar.enableItemShiftingMode(false);

        viewPager.setAdapter(adapter);
        bottomNavigationBar.setupWithViewPager(viewPager);
        // A limit of 3 covers every neighbour in a four-page pager, so no tab fragment is torn
        // down while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the intent that first started the
        // activity, and the new "tab" extra would be ignored.
        setIntent(intent);
        // Switches only when the pager has more than two child views attached; otherwise the extra
        // has no effect.
        if (viewPager != null && viewPager.getChildCount() > 2) {
            // Missing extras or a missing key fall back to tab 0; for example, "tab" set to 3
            // shows the user center.
            int index = getIntent().getExtras() != null ? getIntent().getIntExtra("tab", 0) : 0;
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the fragment at key 0 gets the results; the other tabs never see them.
        if (fragments.get(0) != null) fragments.get(0).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results return before data is read.
        if (resultCode != Activity.RESULT_OK) return;

        // The "data" extra is expected to hold a parcelable City.
        final City city = data.getParcelableExtra("data");
        // post the selected city after a short delay
        Observable.timer(200, TimeUnit.MILLISECONDS).subscribe(aLong-> EventBus.getDefault().post(city));
    }
}
