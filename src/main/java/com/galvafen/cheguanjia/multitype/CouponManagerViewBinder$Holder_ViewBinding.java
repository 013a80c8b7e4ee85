/*
 * Wires a CouponManagerViewBinder.Holder to its item view. The constructor finds the two text
 * views by id and stores them in the holder's fields. unbind sets those fields back to null, so
 * the holder no longer refers to the views.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class CouponManagerViewBinder$Holder_ViewBinding implements Unbinder {
  private CouponManagerViewBinder.Holder target;

  @UiThread
  public CouponManagerViewBinder$Holder_ViewBinding(CouponManagerViewBinder.Holder target,
      View source) {
    this.target = target;

    target.leftTv = Utils.findRequiredViewAsType(source, R.id.leftTv, "field 'leftTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponManagerViewBinder.Holder target = this.target;
    // The first unbind already set target to null, so a second call throws here. Each binding can
    // be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftTv = null;
    target.rightTv = null;
  }
}
