/*
 * Pages through points-history records in the shared CommonPageFragment list and lets the user act
 * on each row. Row clicks go to IntegralHistoryPresenter to delete or confirm, and the presenter
 * reports back through onConfirmResult, onDeleteResult and onPayResult, each of which patches only
 * the affected row. Repay requests arrive as EventBus events carrying an IntegralHistory. That
 * item is kept in repayItem, so either a successful pay result or the success tag event can set
 * its status to "B" and redraw it.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.view.View;

import com.miviro.base.utils.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.IntegralHistoryViewBinder;
import com.galvafen.cheguanjia.multitype.model.IntegralHistory;
import com.galvafen.cheguanjia.ui.fragment.CommonPageFragment;
import com.galvafen.cheguanjia.ui.fragment.presenter.IntegralHistoryPresenter;
import com.galvafen.cheguanjia.utils.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegralHistoryFragment extends CommonPageFragment implements IntegralHistoryPresenter.View {
    IntegralHistoryPresenter presenter;
    /**
     * The row of the latest repay request. It is null until the first repay event and stays set
     * afterwards.
     */
    IntegralHistory repayItem;

    @Override
    protected void initData(View view) {
        super.initData(view);
        // Puts 5 dp of spacing in the system background color between rows.
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.systemBg))
                .size(QMUIDisplayHelper.dpToPx(5))
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        presenter = new IntegralHistoryPresenter(this);
        presenter.load();
    }

    @Override
    public void loadMore() {
        super.loadMore();
        presenter.loadMore();
    }

    @Override
    protected void registerAdapter() {
         // Status "D" or "C" (the rows that offer 删除) sends a click to delete; any other status
         // sends it to confirm.
         adapter.register(IntegralHistory.class,new IntegralHistoryViewBinder((item,position)->{
            // item.status must not be null, since equals is called on it directly.
            if (item.status.equals("D") || item.status.equals("C")){
                presenter.delete(item,position);
            }else {
                presenter.confirm(item,position);
            }
        }));
    }

    /**
     * Delivered on the main thread. The item is stored before the presenter call so the result
     * paths can find its row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntegralHistory history){
        repayItem = history;
        presenter.repay(history);
    }

    /**
     * Any other String event is ignored. The row index is looked up again with indexOf because
     * deletions may have shifted positions since the repay started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String tag){
        if ("wx_pay_success".equals(tag)){
            if (repayItem == null){
                return;
            }
            repayItem.status = "B";
            adapter.notifyItemChanged(adapter.getItems().indexOf(repayItem));
        }
    }

    /**
     * Registers on each start unless already registered. Unregistering happens only in
     * onDestroyView, so events still arrive while the fragment is stopped but keeps its view.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Success only rebinds the row at position; the item itself is not changed here.
     */
    @Override
    public void onConfirmResult(boolean success, String msg, IntegralHistory item, int position) {
        if (success){
            adapter.notifyItemChanged(position);
        }else {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * The item is removed from the backing list and the removal is reported at the same position,
     * which keeps the adapter's count in step with its items.
     */
    @Override
    public void onDeleteResult(boolean success, String msg, int position) {
        if (success){
            adapter.getItems().remove(position);
            adapter.notifyItemRemoved(position);
        }else {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * Mirrors the success-tag event path, so either route marks the same remembered row with "B".
     */
    @Override
    public void onPayResult(boolean success, String msg) {
        if (success){
            if (repayItem == null){
                return ;
            }
            repayItem.status = "B";
            adapter.notifyItemChanged(adapter.getItems().indexOf(repayItem));
        }else {
            ToastUtils.showShort(msg);
        }
    }
}
