/*
 * Finds the four required text views of a StationViewBinder2.Holder under its row view, assigns
 * them to the holder's fields, and clears them on unbind. No click listeners are attached here,
 * because the holder sets its own row click, so only the target needs to be kept.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class StationViewBinder2$Holder_ViewBinding implements Unbinder {
  private StationViewBinder2.Holder target;

  @UiThread
  public StationViewBinder2$Holder_ViewBinding(StationViewBinder2.Holder target, View source) {
    this.target = target;

    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distanceTv, "field 'distanceTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationViewBinder2.Holder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
    target.nameTv = null;
    target.distanceTv = null;
    target.addressTv = null;
  }
}
