/*
 * Looks up the recharge row's container, points text and price text by id and stores them in an
 * IntegralRechargeViewBinder.Holder. unbind releases them once, and calling it again throws.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class IntegralRechargeViewBinder$Holder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is detected.
   */
  private IntegralRechargeViewBinder.Holder target;

  @UiThread
  public IntegralRechargeViewBinder$Holder_ViewBinding(IntegralRechargeViewBinder.Holder target,
      View source) {
    this.target = target;

    target.integralTv = Utils.findRequiredViewAsType(source, R.id.integralTv, "field 'integralTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    // container is cast to ConstraintLayout, so the layout must declare this id with that type or
    // binding fails.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralRechargeViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.integralTv = null;
    target.priceTv = null;
    target.container = null;
  }
}
