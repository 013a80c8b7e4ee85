/*
 * A screen that lists car types for selection. initData sets the title, gives the RecyclerView a
 * linear layout, an adapter with a binder for CommonConfig items and a 1dp divider, then asks
 * CarConfigPresenter for category "A". The presenter answers through onLoadResult, which replaces
 * the adapter's items, or shows a toast on failure.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.IListView;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.CommonConfig;
import com.galvafen.cheguanjia.multitype.SelectCarTypeViewBinder;
import com.galvafen.cheguanjia.utils.HorizontalDividerItemDecoration;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/user/selectCarType")
public class SelectCarTypeFragment extends ToolbarFragment implements IListView {

    MultiTypeAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void initData(View v) {
        super.initData(v);
        setTitle("选择车型");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MultiTypeAdapter();
        // Only CommonConfig has a binder registered, so the presenter's items must all be
        // CommonConfig.
        adapter.register(CommonConfig.class, new SelectCarTypeViewBinder());
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.systemBg))
                .size(QMUIDisplayHelper.dp2px(getActivity(), 1))
                .build());
        recyclerView.setAdapter(adapter);
        // The adapter is created before the presenter call because onLoadResult writes into it
        // when the result arrives.
        CarConfigPresenter presenter = new CarConfigPresenter(this);
        presenter.load("A");
    }

    @Override
    public void onLoadResult(boolean result, Items items, String msg) {
        if (result) {
            adapter.setItems(items);
            // The whole list is redrawn because the item set is replaced at once.
            adapter.notifyDataSetChanged();
        } else {
            // On failure the previously shown list stays as it was.
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_select_car_type;
    }
}
