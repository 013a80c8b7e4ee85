/*
 * Base paged list screen. initData builds a LoadMoreAdapter, hooks its load-more callback to
 * loadMore, lets the subclass register binders, attaches the adapter to a vertical RecyclerView
 * and calls loadData. loadData, refresh and loadMore are empty hooks for subclasses. A successful
 * page goes to the adapter's addAll, and a failure shows errMessage in a toast.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.miviro.base.BaseFragment;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.PageInfo;
import com.galvafen.cheguanjia.utils.ILoadMoreView;
import com.galvafen.cheguanjia.utils.LoadMoreAdapter;

import me.drakeet.multitype.Items;

public abstract class CommonPageFragment extends BaseFragment implements ILoadMoreView {
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    Items items;
    protected LoadMoreAdapter adapter;

    @Override
    public int layoutRes() {
        return R.layout.frag_common_list;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        adapter = new LoadMoreAdapter();
        // The method reference is bound to this instance, so the adapter calls a subclass's
        // override of loadMore.
        adapter.setLoadMore(this::loadMore);
        registerAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.attachRecycler(recyclerView);
        loadData();
    }

    protected void loadData() {

    }

    public void refresh() {

    }

    public void loadMore() {

    }

    protected abstract void registerAdapter();

    @Override
    public void onLoadResult(boolean success, String errMessage, PageInfo pageInfo) {
        if (success) {
            // Pages are handed to addAll rather than replacing the shown items.
            adapter.addAll(pageInfo);
        } else {
            ToastUtils.showShort(errMessage);
        }
    }
}
