/*
 * Finds the recharge screen's list, radio group, confirm button, payment radio button and ratio
 * label by id and assigns them to the fragment's fields, then nulls them all on unbind. Each
 * lookup fails when the id is missing or the view is not of the stated class.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class IntegralRechargeFragment_ViewBinding implements Unbinder {
  private IntegralRechargeFragment target;

  @UiThread
  public IntegralRechargeFragment_ViewBinding(IntegralRechargeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // The layout id sureTv must refer to a Button, because the view is cast to Button for the
    // sureBt field.
    target.sureBt = Utils.findRequiredViewAsType(source, R.id.sureTv, "field 'sureBt'", Button.class);
    target.aliPayRb = Utils.findRequiredViewAsType(source, R.id.alipayRb, "field 'aliPayRb'", RadioButton.class);
    target.ratioTv = Utils.findRequiredViewAsType(source, R.id.ratioTv, "field 'ratioTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralRechargeFragment target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.radioGroup = null;
    target.sureBt = null;
    target.aliPayRb = null;
    target.ratioTv = null;
  }
}
