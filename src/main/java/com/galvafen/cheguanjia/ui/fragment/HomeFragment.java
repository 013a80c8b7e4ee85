/*
 * Builds the home feed: a single-column RecyclerView whose MultiType adapter has binders for the
 * banner, violation list, service list, title, ads and company wrappers. Loading starts from a
 * location callback that passes the location to HomePresenter. onLoadResult replaces all items
 * and, once a location is known, asks for companies by its city code; onCompanyResult writes those
 * into the item at index 3. EventBus events and onResume patch fixed positions, 0 for the banner
 * and 2 for the violation list, so these indices rely on the presenter's item order.
 * Pull-to-refresh reloads with the last location seen.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.miviro.base.BaseFragment;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.AdsListViewBinder;
import com.galvafen.cheguanjia.multitype.BannerViewBinder;
import com.galvafen.cheguanjia.multitype.CompanyListWrapperViewBinder;
import com.galvafen.cheguanjia.multitype.HomeServiceListViewBinder;
import com.galvafen.cheguanjia.multitype.IllegalListViewBinder;
import com.galvafen.cheguanjia.multitype.TitleViewBinder;
import com.galvafen.cheguanjia.multitype.model.AdsWrapper;
import com.galvafen.cheguanjia.multitype.model.BannerModule;
import com.galvafen.cheguanjia.multitype.model.City;
import com.galvafen.cheguanjia.multitype.model.Company;
import com.galvafen.cheguanjia.multitype.model.CompanyWrapper;
import com.galvafen.cheguanjia.multitype.model.IllegalInfo;
import com.galvafen.cheguanjia.multitype.model.IllegalList;
import com.galvafen.cheguanjia.multitype.model.LastLocation;
import com.galvafen.cheguanjia.multitype.model.ListWrap;
import com.galvafen.cheguanjia.multitype.model.Title;
import com.galvafen.cheguanjia.ui.fragment.presenter.HomePresenter;
import com.galvafen.cheguanjia.utils.LocationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements HomePresenter.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    MultiTypeAdapter adapter;
    HomePresenter presenter;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    LocationUtils locationUtils;
    /**
     * Last location handed to the callback, possibly null. It is reused on refresh and for the
     * company city code.
     */
    LastLocation lastLocation;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A GridLayoutManager with a span count of 1 lays items out as a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(manager);
        adapter = new MultiTypeAdapter();
        adapter.register(BannerModule.class, new BannerViewBinder());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        adapter.register(IllegalList.class, new IllegalListViewBinder());
        adapter.register(ListWrap.class, new HomeServiceListViewBinder());
        adapter.register(Title.class, new TitleViewBinder());
        adapter.register(AdsWrapper.class, new AdsListViewBinder());
        adapter.register(CompanyWrapper.class, new CompanyListWrapperViewBinder());
        recyclerView.setAdapter(adapter);
        presenter = new HomePresenter(this);
        locationUtils = new LocationUtils(getActivity(), (success, msg, location) -> {
            // The location is stored before the success check, so even a failed result updates
            // what refresh and the company request will use.
            lastLocation = location;
            if (success) {
                presenter.load(location);
            } else {
                // 定位失败，但 location 不为空时仍用其加载
                if (location != null) {
                    presenter.load(location);
                }
            }
        });
        locationUtils.startLocation();
        refreshLayout.setOnRefreshListener(() -> {
            refreshLayout.setRefreshing(true);
            // lastLocation may still be null here if no location callback has arrived yet; it is
            // passed on as is.
            presenter.load(lastLocation);
        });
    }

    /**
     * Handles a city chosen elsewhere. It writes the city name into the banner at position 0,
     * redraws only that row, and sends the city id to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(City city) {
        ((BannerModule) adapter.getItems().get(0)).cityName = city.name;
        adapter.notifyItemChanged(0);

        Map<String, Object> params = new HashMap<>();
        params.put("citycode", city.citycode);
        presenter.updateCity(city.id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if ("load_illegal".equals(event)) {
            recyclerView.postDelayed(() -> {
                if (adapter.getItems() != null && adapter.getItems().size() > 2) {
                    ((IllegalList) adapter.getItems().get(2)).loadNow = true;
                    adapter.notifyItemChanged(2);
                }
            }, 200);
        } else if ("log_out".equals(event)) {
            recyclerView.postDelayed(() -> {
                if (adapter.getItems() != null && adapter.getItems().size() > 2) {
                    IllegalList data = (IllegalList) adapter.getItems().get(2);
                    data.list = new ArrayList<>();
                    data.list.add(new IllegalInfo(true));
                    adapter.notifyItemChanged(2);
                }
            }, 200);
        }
    }


    @Override
    public int layoutRes() {
        return R.layout.frag_tab_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same delayed refresh of position 2 as load_illegal, so the violation list reloads each
        // time the fragment resumes.
        recyclerView.postDelayed(() -> {
            if (adapter.getItems() != null && adapter.getItems().size() > 2) {
                ((IllegalList) adapter.getItems().get(2)).loadNow = true;
                adapter.notifyItemChanged(2);
            }
        }, 200);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws on a duplicate register, so the check guards against onStart running
        // again while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration spans from onStart to onDestroyView, so events still arrive while the
        // fragment is stopped but its views exist.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onLoadResult(boolean success, Items data, String msg) {
        // Items are applied whatever the success flag. The company request needs lastLocation for
        // its city code and is skipped without one.
        refreshLayout.setRefreshing(false);
        adapter.setItems(data);
        adapter.notifyDataSetChanged();
        if (lastLocation == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("citycode", lastLocation.cityCode);
        presenter.loadCompany(params);
    }

    @Override
    public void onCompanyResult(boolean success, String msg, List<Company> data) {
        if (success) {
            // Needs at least four items, since the company wrapper sits at index 3. A failed
            // result leaves that item unchanged.
            if (adapter.getItems() == null || adapter.getItems().size() < 4) {
                return;
            }
            ((CompanyWrapper) adapter.getItems().get(3)).list = data;
            adapter.notifyItemChanged(3);
        }
    }
}
