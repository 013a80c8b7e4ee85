/*
 * Lists every service on one screen. initData registers a binder for each row type, attaches the
 * adapter to a vertical linear RecyclerView, and has AllServicesPresenter build the rows at once.
 * onLoadResult replaces the adapter's items and redraws the whole list.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.IListView;
import com.miviro.base.ToolbarFragment;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.BlankViewBinder;
import com.galvafen.cheguanjia.multitype.ServiceListViewBinder;
import com.galvafen.cheguanjia.multitype.TitleViewBinder2;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.ListWrap;
import com.galvafen.cheguanjia.multitype.model.Title;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 全部服务
 */
@Route(path = "/pub/allServices")
public class AllServicesFragment extends ToolbarFragment implements IListView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    MultiTypeAdapter adapter = new MultiTypeAdapter();

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("全部服务");

        // Each class the presenter puts into Items must be registered here, or the adapter has no
        // binder for that row.
        adapter.register(Title.class, new TitleViewBinder2());
        adapter.register(ListWrap.class, new ServiceListViewBinder());
        adapter.register(Blank.class, new BlankViewBinder());

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // A local presenter is enough because load delivers its rows synchronously, before
        // initData returns.
        AllServicesPresenter presenter = new AllServicesPresenter(this);
        presenter.load();
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_recyclerview;
    }

    @Override
    public void onLoadResult(boolean success, Items items, String message) {
        // success and message are not checked here; the presenter shown passes true with an empty
        // message.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
}
