/*
 * Wires AgentOrderDetailFragment's status row, a PureRowTextView, and its RecyclerView from the
 * layout through ButterKnife.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.PureRowTextView;

/**
 * Binds AgentOrderDetailFragment's statusTv and recyclerView; unbind clears both.
 */
public class AgentOrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private AgentOrderDetailFragment target;

  @UiThread
  public AgentOrderDetailFragment_ViewBinding(AgentOrderDetailFragment target, View source) {
    this.target = target;

    // statusTv must be a PureRowTextView in the layout; the type check throws otherwise, as does a
    // missing id.
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", PureRowTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentOrderDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first means another unbind throws above.
    this.target = null;

    target.statusTv = null;
    target.recyclerView = null;
  }
}
