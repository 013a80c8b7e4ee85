/*
 * Base list screen. initData creates a MultiTypeAdapter, lets the subclass register item binders,
 * attaches the adapter to a vertical RecyclerView and calls loadData, which does nothing unless a
 * subclass overrides it. Results come in through onLoadResult.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.miviro.base.BaseFragment;
import com.miviro.base.IListView;
import com.galvafen.cheguanjia.R;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public abstract class CommonListFragment extends BaseFragment implements IListView {
    protected MultiTypeAdapter adapter;

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    @Override
    public int layoutRes() {
        return R.layout.frag_common_list;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        adapter = new MultiTypeAdapter();
        // Binders are registered before the adapter is attached and before loading, so every item
        // type has a binder when items arrive.
        registerAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        loadData();
    }

    protected void loadData() {

    }

    protected abstract void registerAdapter();

    /**
     * Every result, successful or not, replaces the adapter's items and redraws the whole list.
     */
    @Override
    public void onLoadResult(boolean success, Items items, String errMessage) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
}
