/*
 * Shows one station as two tabs, an agent picker and a station info page, both built from the "id"
 * argument. initData sets up the pager, opens the page given by the "tab" argument and asks
 * StationDetailPresenter for the station. onLoadResult puts the station's first picture into topIv
 * and hands the station to the info tab. While the fragment is started it receives EventBus
 * strings. On a "select" event it adds agent_id to the JSON params carried in from the previous
 * screen and opens the confirmation route with them.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Station;
import com.galvafen.cheguanjia.ui.fragment.company.StationInfoFragment;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.StationDetailPresenter;
import com.galvafen.cheguanjia.utils.ImageRequestOption;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/annual_station_detail")
public class AnnualStationDetailFragment extends ToolbarFragment implements StationDetailPresenter.View {
    StationDetailPresenter presenter;
    @BindView(R.id.topIv)
    ImageView topIv;


    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * JSON object of string pairs taken from the "data" argument; each selection event rewrites it
     * with agent_id.
     */
    String params;
    /**
     * Tab pages. instantiateItem overwrites each entry with the instance the FragmentManager
     * actually attaches, so after a restore fragments[1] is the live StationInfoFragment and not
     * the unused new one.
     */
    Fragment[] fragments;
    String stationName;

    @Override
    protected void initData(View view) {
        super.initData(view);
        stationName = getArguments().getString("name");
        setTitle(stationName);
        String id = getArguments().getString("id");
        params = getArguments().getString("data");
        final String[] title = {"选择代办商", "检查站详情"};
        fragments = new Fragment[]{
                AnnualSelectAgentFragment.newInstance(id),
                StationInfoFragment.newInstance(id)
        };
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment f = (Fragment) super.instantiateItem(container, position);
                fragments[position] = f;
                return f;
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return title[position];
            }
        });
        // Defaults to page 0, the agent list, when no "tab" argument is given.
        int position = getArguments().getInt("tab", 0);
        viewPager.setCurrentItem(position);
        tabLayout.setupWithViewPager(viewPager);
        presenter = new StationDetailPresenter(this);
        presenter.load(id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Expected form is "select,<agent id>,<label>". For "select,12,Foo", agent_id becomes "12"
        // and sub_title becomes the station name, five spaces, then "Foo".
        if (event.startsWith("select")) {
            String[] parts = event.split(",");
            String id = parts[1];
            Gson gson = new Gson();
            Map<String, String> map = gson.fromJson(params, new TypeToken<Map<String, String>>() {
            }.getType());
            map.put("agent_id", id);
            // Storing the updated JSON back means a later selection overwrites agent_id in the
            // same map rather than starting from the original params.
            params = gson.toJson(map);
            ARouter.getInstance().build(RouteUtils.createFragment("/user/annual_check_info_confirm").build())
                    .withString("data", params)
                    .withString("sub_title", stationName + "     " + parts[2])
                    .navigation(getActivity());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so selection events reach this fragment
        // only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_annual_station_detail;
    }

    @Override
    public void onLoadResult(boolean success, String msg, Station station) {
        if (success) {
            // Guards against a result arriving before initData has built the tabs.
            if (fragments != null && fragments.length > 1) {
                StationInfoFragment f = (StationInfoFragment) fragments[1];
                // The header image changes only when the station has at least one picture, but
                // loadData still runs, even with a null station.
                if (station != null && station.pics != null && !station.pics.isEmpty()) {
                    Glide.with(getActivity()).load(station.pics.get(0)).apply(new ImageRequestOption()).into(topIv);
                }
                f.loadData(station);
            }
        } else {
            ToastUtils.showShort(msg);
        }
    }
}
