/*
 * Shows a horizontal, page-snapping strip of IllegalInfo cards above a vertical list of the
 * entries that belong to whichever card is current. initData wires both lists and the toolbar,
 * then asks IllegalDetailPresenter to load, and the presenter answers through onLoadResult, which
 * fills the card strip. contentChange is the one place that rebuilds the lower list. It runs after
 * a load that returns cards and on every scroll-state change of the strip, reading the current
 * card from the BannerLayoutManager. The lower adapter is given the contentItems list once, so
 * that list is cleared and refilled in place.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.IListView;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.IllegalDescViewBinder;
import com.galvafen.cheguanjia.multitype.IllegalInfoViewBinder;
import com.galvafen.cheguanjia.multitype.NoIllegalViewBinder;
import com.galvafen.cheguanjia.multitype.model.IlleaglReason;
import com.galvafen.cheguanjia.multitype.model.IllegalInfo;
import com.galvafen.cheguanjia.multitype.model.ViewStatus;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.IllegalDetailPresenter;
import com.galvafen.cheguanjia.widget.layoutmanager.BannerLayoutManager;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/user/illegal_detail")
public class IllegalDetailFragment extends ToolbarFragment implements IListView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.contentRv)
    RecyclerView contentRv;

    BannerLayoutManager layoutManager;
    IllegalDetailPresenter presenter;
    MultiTypeAdapter adapter;
    MultiTypeAdapter contentAdapter;
    /**
     * Handed to contentAdapter in initData. contentChange only mutates this same instance, so
     * reassigning the field would leave the adapter holding the old list.
     */
    Items contentItems = new Items();

    @Override
    public int layoutRes() {
        return R.layout.frag_illegal_detail;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("违章查询");
        toolbar.addTextMenu("添加车辆",item-> ARouter.getInstance().build(RouteUtils.createFragment("/user/add_car_plate").build()).navigation(getActivity()));

        // Infinite scrolling is off and the centre scale is 1.0, so cards are not enlarged.
        // contentChange relies on getCurrentPosition being a valid index into the card adapter's
        // items.
        layoutManager = new BannerLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL);
        layoutManager.setReverseLayout(false);
        layoutManager.setInfinite(false);
        layoutManager.setCenterScale(1.f);
        // Fires on each scroll-state change, such as drag, settle and idle, so the lower list ends
        // up matching the card the strip stopped on. It also refreshes on the intermediate states.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.i("stateChange","state:"+newState);
                contentChange();

            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // PagerSnapHelper makes each fling stop on a single card, so one card is clearly current.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.findSnapView(layoutManager);
        snapHelper.attachToRecyclerView(recyclerView);
        adapter = new MultiTypeAdapter();
        adapter.register(IllegalInfo.class,new IllegalInfoViewBinder());
        recyclerView.setAdapter(adapter);

        // The lower list has IlleaglReason rows for the current card's entries, or a single
        // ViewStatus row when the card has none.
        contentAdapter = new MultiTypeAdapter();
        contentAdapter.register(IlleaglReason.class,new IllegalDescViewBinder());
        contentAdapter.register(ViewStatus.class,new NoIllegalViewBinder());
        contentRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        contentAdapter.setItems(contentItems);
        contentRv.setAdapter(contentAdapter);

        // Loading starts only after both adapters exist, because onLoadResult uses adapter and
        // contentChange uses contentAdapter.
        presenter = new IllegalDetailPresenter(this);
        presenter.load();
    }

    /**
     * Does nothing when there are no cards, which leaves the lower list as it was. Example: with
     * cards [A with 2 entries, B with none] and B current, the list becomes one ViewStatus row;
     * moving back to A gives A's two rows.
     */
    private void contentChange(){
        if (adapter.getItems() == null||adapter.getItems().isEmpty()){
            return;
        }
        // The cast depends on the card adapter holding only IllegalInfo items, which is the only
        // type registered on it.
        IllegalInfo illegalInfo = (IllegalInfo) adapter.getItems().get(layoutManager.getCurrentPosition());
        contentItems.clear();
        if (illegalInfo.data == null ||illegalInfo.data.isEmpty()){
            contentItems.add(new ViewStatus());
        }else {
            contentItems.addAll(illegalInfo.data);
        }
        contentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadResult(boolean success, Items data, String msg) {
        if (success){
            adapter.setItems(data);
            adapter.notifyDataSetChanged();
            if (data == null  || data.isEmpty()){
                return;
            }
            contentChange();
        }else {
            ToastUtils.showShort(msg);
        }
    }
}
