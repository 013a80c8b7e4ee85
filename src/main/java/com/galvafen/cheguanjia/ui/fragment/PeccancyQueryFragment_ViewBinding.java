/*
 * Puts PeccancyQueryFragment's list view into its field when the layout is bound and removes it on
 * unbind.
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
 * Binds PeccancyQueryFragment's recyclerView; unbind clears it.
 */
public class PeccancyQueryFragment_ViewBinding implements Unbinder {
  private PeccancyQueryFragment target;

  @UiThread
  public PeccancyQueryFragment_ViewBinding(PeccancyQueryFragment target, View source) {
    this.target = target;

    // Throws if the inflated layout has no RecyclerView under R.id.recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeccancyQueryFragment target = this.target;
    // A second unbind on the same binding is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no view reference from this binding.
    target.recyclerView = null;
  }
}
