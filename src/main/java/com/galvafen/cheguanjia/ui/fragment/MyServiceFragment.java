/*
 * My services tab: a horizontal strip of IllegalInfo items above six shortcut buttons, each
 * opening a user route. initData builds the list and the presenter. onResume asks the presenter to
 * load each time the tab becomes visible, and onLoadResult swaps in whatever items come back.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.IListView;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.IllegalInfoViewBinder;
import com.galvafen.cheguanjia.multitype.model.IllegalInfo;
import com.galvafen.cheguanjia.ui.fragment.presenter.MyServicePresenter;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class MyServiceFragment extends ToolbarFragment implements IListView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rechargeTv)
    TextView rechargeTv;
    @BindView(R.id.passportTv)
    TextView passportTv;
    @BindView(R.id.applyTv)
    TextView applyTv;
    @BindView(R.id.historyTv)
    TextView historyTv;
    @BindView(R.id.couponTv)
    TextView couponTv;
    MultiTypeAdapter adapter;
    MyServicePresenter presenter;

    @Override
    protected void initData(View frag) {
        super.initData(frag);
        setTitle("我的服务");
        toolbar.translucentMode();
        toolbar.hideBack();
        // Horizontal and not reversed, so items run left to right in a single row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new MultiTypeAdapter();
        adapter.register(IllegalInfo.class, new IllegalInfoViewBinder());
        recyclerView.setAdapter(adapter);
        presenter = new MyServicePresenter(this);
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_my_service;
    }

    /**
     * Six ids are wired here, including newCarOrderTv, which has no field; it is handled only
     * through this click method.
     */
    @OnClick({R.id.rechargeTv, R.id.passportTv, R.id.applyTv, R.id.historyTv, R.id.couponTv, R.id.newCarOrderTv})
    public void onViewClicked(View view) {
        // Each case builds a fragment route and navigates from the host activity; an id outside
        // the six does nothing.
        switch (view.getId()) {
            case R.id.rechargeTv:
                ARouter.getInstance().build(RouteUtils.createFragment("/user/rechargeHistory").build())
                        .navigation(getActivity());
                break;
            case R.id.passportTv:
                ARouter.getInstance().build(RouteUtils.createFragment("/user/myPassport").build())
                        .navigation(getActivity());
                break;
            case R.id.applyTv:
                ARouter.getInstance().build(RouteUtils.createFragment("/user/onlineApply").build())
                        .navigation(getActivity());
                break;
            case R.id.newCarOrderTv:
                ARouter.getInstance().build(RouteUtils.createFragment("/user/myNewCarOrder").build())
                        .navigation(getActivity());
                break;
            case R.id.historyTv:
                ARouter.getInstance().build(RouteUtils.createFragment("/user/historyOrder").build())
                        .navigation(getActivity());
                break;
            case R.id.couponTv:
                ARouter.getInstance().build(RouteUtils.createFragment("/user/myCoupon").build())
                        .navigation(getActivity());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on initData having created the presenter before the first resume.
        presenter.load();
    }

    @Override
    public void onLoadResult(boolean success, Items items, String msg) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
}
