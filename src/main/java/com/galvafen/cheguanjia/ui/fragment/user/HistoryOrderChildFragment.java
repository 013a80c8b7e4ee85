/*
 * Shows one paged list of history records and lets each one be deleted. A HistoryOrderPresenter
 * loads the first page once the view is ready and loads more pages when the base list asks. A
 * delete request carries the row's position, and onDeleteResult uses that position to remove the
 * row from the adapter.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.view.View;

import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.multitype.AgentlHistoryViewBinder;
import com.galvafen.cheguanjia.multitype.model.AgentHistory;
import com.galvafen.cheguanjia.ui.fragment.CommonPageFragment;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.HistoryOrderPresenter;

public class HistoryOrderChildFragment extends CommonPageFragment implements HistoryOrderPresenter.View {
  HistoryOrderPresenter presenter;

  @Override
  protected void initData(View view) {
    super.initData(view);
    presenter = new HistoryOrderPresenter(this);
    // The first page is requested as soon as the presenter exists.
    presenter.load();
  }

  @Override
  public void loadMore() {
    super.loadMore();
    // The base class handles its own paging step first, and then the presenter fetches the next
    // page.
    presenter.loadMore();
  }

  @Override
  protected void registerAdapter() {
    // The binder's callback passes the adapter position along, so the delete result can find the
    // row again.
    adapter.register(AgentHistory.class, new AgentlHistoryViewBinder((view, position, history) ->
      presenter.delete(String.valueOf(history.id), position)
    ));
  }

  @Override
  public void onDeleteResult(boolean result, String message, int position) {
    if (result) {
      // The item is removed from the backing list before the adapter is notified, so the adapter
      // never sees a stale count.
      adapter.getItems().remove(position);
      adapter.notifyItemRemoved(position);
    } else {
      ToastUtils.showShort(message);
    }
  }
}
