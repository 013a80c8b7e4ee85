/*
 * Connects an ApplyDiscountViewBinder.Holder to its row view. The constructor finds the title and
 * coupon text views by id and stores them on the holder. unbind sets both back to null. The target
 * is cleared on the first unbind, so a second call throws IllegalStateException.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class ApplyDiscountViewBinder$Holder_ViewBinding implements Unbinder {
  private ApplyDiscountViewBinder.Holder target;

  @UiThread
  public ApplyDiscountViewBinder$Holder_ViewBinding(ApplyDiscountViewBinder.Holder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.couponTv, "field 'couponTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyDiscountViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.couponTv = null;
  }
}
