/*
 * Hosts a vertical RecyclerView backed by a MultiType adapter. initData builds the adapter, lets
 * the subclass register item binders, attaches the adapter and then calls loadData. Results
 * arriving through onLoadResult replace the whole item list.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.miviro.base.IListView;
import com.miviro.base.ToolbarFragment;
import com.galvafen.cheguanjia.R;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public abstract class CommonTitleListFragment extends ToolbarFragment
        implements IListView {

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    protected MultiTypeAdapter adapter;

    @Override
    public int layoutRes() {
        return R.layout.frag_recyclerview;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.systemBg));
        adapter = new MultiTypeAdapter();
        // Runs before the adapter is attached and before loadData, so every item type delivered
        // later already has a binder.
        registerAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        loadData();
    }

    protected void loadData() {
    }

    protected abstract void registerAdapter();

    @Override
    public void onLoadResult(boolean success, Items items, String msg) {
        // Success and message are not checked; whatever list arrives replaces the current items.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
}
