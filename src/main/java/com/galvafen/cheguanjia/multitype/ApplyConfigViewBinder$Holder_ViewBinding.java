/*
 * Looks up titleTv and the nested RecyclerView in an apply-config row and assigns them to the
 * holder. On unbind it sets both to null and forgets the holder. Each lookup throws if its id is
 * missing or has the wrong view type, and a second unbind throws because target is already null.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

/**
 * Sets the holder's title and grid from the row view and clears them on unbind.
 */
public class ApplyConfigViewBinder$Holder_ViewBinding implements Unbinder {
  private ApplyConfigViewBinder.Holder target;

  @UiThread
  public ApplyConfigViewBinder$Holder_ViewBinding(ApplyConfigViewBinder.Holder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyConfigViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.recyclerView = null;
  }
}
