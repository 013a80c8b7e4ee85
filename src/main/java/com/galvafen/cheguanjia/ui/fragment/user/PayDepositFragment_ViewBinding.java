/*
 * Fills PayDepositFragment's four view fields from the layout and clears them on unbind. It binds
 * no click listeners because the fragment subscribes to the pay button's taps itself.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class PayDepositFragment_ViewBinding implements Unbinder {
  private PayDepositFragment target;

  @UiThread
  public PayDepositFragment_ViewBinding(PayDepositFragment target, View source) {
    this.target = target;

    // Each lookup is required and type-checked, so a missing id or a view of the wrong class
    // throws here.
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.wechatRb = Utils.findRequiredViewAsType(source, R.id.wechatRb, "field 'wechatRb'", RadioButton.class);
    target.payBt = Utils.findRequiredViewAsType(source, R.id.payBt, "field 'payBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDepositFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the exception above.
    this.target = null;

    // Releases the four views so the fragment no longer holds the old layout.
    target.typeTv = null;
    target.priceTv = null;
    target.wechatRb = null;
    target.payBt = null;
  }
}
