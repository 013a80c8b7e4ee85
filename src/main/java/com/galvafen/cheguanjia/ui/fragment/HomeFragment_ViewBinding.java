/*
 * Attaches the home fragment's list and its pull-to-refresh container from the inflated layout,
 * and detaches both on unbind.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

/**
 * Binds HomeFragment's recyclerView and refreshLayout; unbind clears both.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only while bound; null afterwards.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view of another class throws at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the two fields, so a repeated unbind throws above instead.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
