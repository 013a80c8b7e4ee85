/*
 * Shows one agent appointment order: a coloured status row on top and a list of ApplyInfo rows
 * below. initData builds the adapter, wires the list and asks the presenter to load the order
 * whose id arrives in the fragment arguments. The presenter reports back through onLoadResult,
 * which fills the status row and replaces the list items, and through onUpdateResult, which
 * reloads the same id. A comment dialog opened from a list row sends its form to the presenter's
 * comment call. The status row is not refreshed by onUpdateResult until a load has succeeded.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.ApplyAgentViewBinder;
import com.galvafen.cheguanjia.multitype.ApplyCancelReasonViewBinder;
import com.galvafen.cheguanjia.multitype.ApplyMyCommentViewBinder;
import com.galvafen.cheguanjia.multitype.ApplyOtherCommentViewBinder;
import com.galvafen.cheguanjia.multitype.model.AgentOrderDetail;
import com.galvafen.cheguanjia.multitype.model.ApplyInfo;
import com.galvafen.cheguanjia.multitype.model.Tag;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.AgentOrderDetailPresenter;
import com.galvafen.cheguanjia.utils.DialogUtils;
import com.galvafen.cheguanjia.utils.HorizontalDividerItemDecoration;
import com.galvafen.cheguanjia.widget.PureRowTextView;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/user/agent_order_detail")
public class AgentOrderDetailFragment extends ToolbarFragment implements AgentOrderDetailPresenter.View {

    /**
     * Stays null until the first successful load; onUpdateResult relies on it being set.
     */
    AgentOrderDetail detail;
    AgentOrderDetailPresenter presenter;
    MultiTypeAdapter adapter;
    /**
     * Read once from the arguments and reused for every reload.
     */
    String id;

    @BindView(R.id.statusTv)
    PureRowTextView statusTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void initData(View view) {
        super.initData(view);
        presenter = new AgentOrderDetailPresenter(this);
        setTitle("预约详情");
        adapter = new MultiTypeAdapter();
        // Registers one model class with four binders, so each ApplyInfo row picks its binder from
        // the class linker below rather than from its Java class.
        adapter.register(ApplyInfo.class)
                .to(new ApplyAgentViewBinder(),new ApplyMyCommentViewBinder((holder, position, item) ->{DialogUtils.createAnnualCommentDialog(getActivity(),map -> {
                    // The dialog's result map gets the row's id and status added before it goes to
                    // the presenter, so the request identifies which entry is commented and in
                    // what state.
                    map.put("id",String.valueOf(item.id));
                    map.put("status",String.valueOf(item.status));
                    presenter.comment(map);
                },Tag.getDefaultTags(getActivity())).show();

                }), new ApplyOtherCommentViewBinder(), new ApplyCancelReasonViewBinder())
                .withClassLinker((position, item) ->{
                    // Row type picks the binder: type 4 gets the own-comment row and type 5 the
                    // other-party comment, type 10 the cancel reason; type 9 and any other value
                    // fall back to the agent row.
                    switch (item.type){
                        case 4:
                            return ApplyMyCommentViewBinder.class;
                        case 5:
                            return ApplyOtherCommentViewBinder.class;
                        case 9:
                            return ApplyAgentViewBinder.class;
                        case 10:
                            return ApplyCancelReasonViewBinder.class;
                        default:
                            return ApplyAgentViewBinder.class;
                    }
                });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a 5 dp gap in the divider colour between list rows.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .size(QMUIDisplayHelper.dpToPx(5))
                .color(getResources().getColor(R.color.divider))
                .build());
        recyclerView.setAdapter(adapter);
        // The fragment must be opened with an "id" string argument; it becomes the key for loading
        // and reloading.
        id = getArguments().getString("id");
        presenter.load(id);
    }

    @Override
    public void onLoadResult(boolean success, String msg, AgentOrderDetail detail, Items items) {
        if(success){
            this.detail = detail;
            statusTv.setText(detail.getStatusStr());
            statusTv.setBackgroundColor(detail.getStatusColor());
            // Statuses "A" and "D" show the booking time left-aligned inside the status row, while
            // "B" and "C" centre the status text and clear the extra text. Any other status keeps
            // the gravity and text left from an earlier load.
            switch (detail.status){
                case "A":
                    statusTv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                    statusTv.setPureText("预约时间："+detail.create_time);
                    break;
                case "B":
                    statusTv.setGravity(Gravity.CENTER);
                    statusTv.setPureText("");
                    break;
                case "C":
                    statusTv.setGravity(Gravity.CENTER);
                    statusTv.setPureText("");
                    break;
                case "D":
                    statusTv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                    statusTv.setPureText("预约时间："+detail.create_time);
                    break;
            }
            // The list is replaced whole and redrawn with a full data-set change rather than a
            // diff.
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }else {
            // On failure only a toast is shown; the stored detail and the list keep their previous
            // contents.
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onUpdateResult(boolean success, String msg) {
        // The status row is refreshed from the detail stored by the last successful load, and the
        // order is loaded again so the list shows what was saved.
        if (success) {
            statusTv.setText(detail.getStatusStr());
            statusTv.setBackgroundColor(detail.getStatusColor());
            presenter.load(id);
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_agent_order_detail;
    }
}
