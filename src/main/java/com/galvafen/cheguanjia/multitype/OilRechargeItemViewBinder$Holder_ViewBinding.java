/*
 * Looks up the tile's ConstraintLayout container and its two TextViews for amount and price, and
 * assigns them to the holder. Unbind sets them to null. Each lookup throws if an id is missing or
 * the view has another type, and unbind throws on a second call because target is already null.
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

/**
 * Fills container, moneyTv and priceTv from the tile layout and clears them on unbind.
 */
public class OilRechargeItemViewBinder$Holder_ViewBinding implements Unbinder {
  private OilRechargeItemViewBinder.Holder target;

  @UiThread
  public OilRechargeItemViewBinder$Holder_ViewBinding(OilRechargeItemViewBinder.Holder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'moneyTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilRechargeItemViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.moneyTv = null;
    target.priceTv = null;
  }
}
