/*
 * Shows the progress steps of one order. The "id" argument is shown as the order number, and the
 * "data" argument is passed to ExchangeDetailPresenter.load. The presenter calls back
 * onLoadResult, which builds a fresh adapter of Progress rows from the result, or shows the error
 * message.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.ProgressViewBinder;
import com.galvafen.cheguanjia.multitype.model.IntegralHistory;
import com.galvafen.cheguanjia.multitype.model.Progress;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.ExchangeDetailPresenter;

import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/user/order_progress")
public class OrderProgressFragment extends ToolbarFragment implements ExchangeDetailPresenter.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.orderNoTv)
    TextView orderNoTv;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("订单进度");
        orderNoTv.setText("订单编号：" + getArguments().getString("id"));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The presenter is held only in this local variable. The fragment keeps no reference to it
        // after initData.
        ExchangeDetailPresenter presenter = new ExchangeDetailPresenter(this);
        presenter.load(getArguments().getString("data"));
    }

    @Override
    public void onLoadResult(boolean success, String msg, IntegralHistory integralHistory) {
        if (success) {
            // Each successful result creates and attaches a new adapter instead of updating an
            // existing one.
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            adapter.register(Progress.class, new ProgressViewBinder());
            // When the result has no progress list, an empty adapter is still attached, so the
            // list shows nothing.
            if (integralHistory.progress != null) {
                adapter.setItems(integralHistory.progress);
            }
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // On failure no adapter is attached and only the message is shown.
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_order_progress;
    }
}
