/*
 * Binds the titled paged fragment's RecyclerView by id when created and clears it when unbound,
 * per ButterKnife's Unbinder contract.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

/**
 * Binds CommonTitlePageFragment's recyclerView. Its subclasses' bindings extend this one and call
 * super.unbind() last.
 */
public class CommonTitlePageFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind so a later call sees null and throws.
   */
  private CommonTitlePageFragment target;

  @UiThread
  public CommonTitlePageFragment_ViewBinding(CommonTitlePageFragment target, View source) {
    this.target = target;

    // The required lookup makes a layout without a RecyclerView at this id fail immediately.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonTitlePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Leaves the fragment free of the view after unbinding.
    target.recyclerView = null;
  }
}
