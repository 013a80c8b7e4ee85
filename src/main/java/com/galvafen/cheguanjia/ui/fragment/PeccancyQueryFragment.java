/*
 * Shows a horizontally scrolling list of IllegalInfo items. initData sets the toolbar title, adds
 * a text menu that navigates to the /user/add_car_plate route, and builds a MultiTypeAdapter. It
 * then starts a MyServicePresenter load. The presenter reports back through onLoadResult, which
 * replaces the adapter's whole item list.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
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

@Route(path = "/user/peccancy_query")
public class PeccancyQueryFragment extends ToolbarFragment implements IListView {
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  MultiTypeAdapter adapter;

  MyServicePresenter presenter;

  @Override
  public int layoutRes() {
    return R.layout.frag_peccancy_query;
  }

  @Override protected void initData(View view) {
    super.initData(view);
    setTitle("违章查询");
    // The menu click opens the add-plate screen in the current activity; this fragment does not
    // wait for a result from it.
    toolbar.addTextMenu("添加车辆", b -> ARouter.getInstance()
            .build(RouteUtils.createFragment("/user/add_car_plate").build()).navigation(getActivity()));
    // With HORIZONTAL orientation the rows lie side by side and the list scrolls left and right.
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

    adapter = new MultiTypeAdapter();
    // IllegalInfo is the only class with a binder, so the loaded Items are expected to hold
    // IllegalInfo instances.
    adapter.register(IllegalInfo.class, new IllegalInfoViewBinder());
    recyclerView.setAdapter(adapter);

    // The presenter is created after the adapter is set, so a result can be shown as soon as it
    // arrives.
    presenter = new MyServicePresenter(this);
    presenter.load();
  }

  /**
   * The new items replace the old ones, and notifyDataSetChanged redraws every row. Neither
   * succeed nor message changes what is shown.
   */
  @Override public void onLoadResult(boolean succeed, Items items, String message) {
    adapter.setItems(items);
    adapter.notifyDataSetChanged();
  }
}
