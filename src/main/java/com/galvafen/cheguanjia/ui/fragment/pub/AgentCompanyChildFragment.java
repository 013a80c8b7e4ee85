/*
 * Shows one tab's list of affiliated companies. newInstance stores the tab config id in the
 * arguments, and loadData reads it back as affiliate_type and starts the first presenter load with
 * a shared query map. search and setCity change entries in that same map and reload, so a later
 * search keeps the chosen city and a city change keeps the searched name. Results return through
 * onLoadResult, which either adds the page to the adapter or replaces the list with a single
 * placeholder string row.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.os.Bundle;

import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.api.mode.CommonConfig;
import com.galvafen.cheguanjia.api.mode.PageInfo;
import com.galvafen.cheguanjia.multitype.EmptyViewBinder;
import com.galvafen.cheguanjia.multitype.HomeCompanyViewBinder;
import com.galvafen.cheguanjia.multitype.model.Company;
import com.galvafen.cheguanjia.ui.fragment.CommonPageFragment;
import com.galvafen.cheguanjia.ui.fragment.presenter.AgentCompanyChildPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 挂靠公司列表子页面
 */
public class AgentCompanyChildFragment extends CommonPageFragment {
    // 类型
    String type;
    /**
     * Query sent with every load. It starts from fixed defaults and is changed in place by
     * loadData, search and setCity, so each change stays in effect for later reloads.
     */
    Map<String, String> map = new HashMap<String, String>() {{
        put("citycode", "0571");
        put("name", "");
        put("longitude", "0");
        put("latitude", "0");
        put("top", "10");
    }};
    AgentCompanyChildPresenter presenter;

    public static AgentCompanyChildFragment newInstance(CommonConfig config) {
        Bundle bundle = new Bundle();
        AgentCompanyChildFragment fragment = new AgentCompanyChildFragment();
        bundle.putString("data", config.id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
        presenter = new AgentCompanyChildPresenter(this);
        // Expects the arguments set by newInstance, where the tab's config id is stored under
        // data.
        type = getArguments().getString("data");
        map.put("affiliate_type", type);
        presenter.load(map);
    }

    public void search(String company_name) {
        map.put("name", company_name);
        presenter.load(map);
    }

    /**
     * Merges the given entries, such as a citycode, into the query. Before loadData runs the
     * presenter is still null, so the values are only stored and are picked up by the first load.
     */
    public void setCity(Map<String, String> map) {
        this.map.putAll(map);
        if (presenter == null) {
            return;
        }
        presenter.load(this.map);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        presenter.loadMore();
    }

    @Override
    protected void registerAdapter() {
        adapter.register(Company.class, new HomeCompanyViewBinder());
        // String rows render through EmptyViewBinder, which is how onLoadResult shows its
        // no-result message.
        adapter.register(String.class, new EmptyViewBinder());
    }

    @Override
    public void onLoadResult(boolean success, String message, PageInfo items) {
        if (success) {
            // Only an empty first page clears the list and shows the placeholder. An empty later
            // page falls through to addAll.
            if (items.page == 1 && (items.list == null || items.list.isEmpty())) {
                adapter.clear();
                adapter.add("暂无搜索结果", true);
                return;
            }
            adapter.addAll(items);
        } else {
            ToastUtils.showShort(message);
        }
    }

}
