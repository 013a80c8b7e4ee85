/*
 * Finds the two RecyclerViews by id in the inflated view and assigns them to the fragment's
 * fields, then clears them on unbind. findRequiredViewAsType fails when an id is absent or the
 * view has the wrong type.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class IllegalDetailFragment_ViewBinding implements Unbinder {
  private IllegalDetailFragment target;

  @UiThread
  public IllegalDetailFragment_ViewBinding(IllegalDetailFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.contentRv, "field 'contentRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IllegalDetailFragment target = this.target;
    // target is nulled by the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.contentRv = null;
  }
}
