/*
 * Base for paged lists. initData creates a LoadMoreAdapter whose load-more callback goes to
 * loadMore, lets the subclass register binders, hands the RecyclerView to the adapter and calls
 * loadData. Each page result is appended through onLoadResult, and a failure only shows a toast.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.PageInfo;
import com.galvafen.cheguanjia.utils.ILoadMoreView;
import com.galvafen.cheguanjia.utils.LoadMoreAdapter;

public abstract class CommonTitlePageFragment extends ToolbarFragment
        implements ILoadMoreView {
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    protected LoadMoreAdapter adapter;

    @Override
    public int layoutRes() {
        return R.layout.frag_recyclerview;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        adapter = new LoadMoreAdapter();
        // The lambda looks up loadMore when it fires, so a subclass override of loadMore is the
        // one that runs.
        adapter.setLoadMore(() -> loadMore());
        registerAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.attachRecycler(recyclerView);
        loadData();
    }

    protected void loadData() {
    }

    protected abstract void registerAdapter();

    /**
     * refresh and loadMore are empty hooks for subclasses to override.
     */
    public void refresh() {
    }

    public void loadMore() {
    }

    @Override
    public void onLoadResult(boolean success, String msg, PageInfo data) {
        if (success) {
            // Pages are appended, never replaced, so a refresh has to reset the adapter itself.
            adapter.addAll(data);
        } else {
            ToastUtils.showShort(msg);
        }
    }
}
