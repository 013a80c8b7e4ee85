/*
 * Both fields are filled as soon as the binding is constructed, so the fragment can use the list
 * and the order number text as soon as the binding exists. unbind releases them once, and
 * @CallSuper requires any subclass overriding it to call this version.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

/**
 * Binds OrderProgressFragment's recyclerView and orderNoTv; unbind clears both.
 */
public class OrderProgressFragment_ViewBinding implements Unbinder {
  private OrderProgressFragment target;

  @UiThread
  public OrderProgressFragment_ViewBinding(OrderProgressFragment target, View source) {
    this.target = target;

    // ButterKnife raises an error if recyclerView is missing from the layout, and the lookup of
    // orderNoTv is then never reached.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.orderNoTv = Utils.findRequiredViewAsType(source, R.id.orderNoTv, "field 'orderNoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderProgressFragment target = this.target;
    // A repeated unbind fails here, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.orderNoTv = null;
  }
}
