/*
 * Binds the level screen's three labels, two radio buttons, radio group and pay button to the
 * fragment's fields. It also attaches a click listener to the pay button that calls onPayCLick.
 * unbind reverses both steps: it nulls the fields and detaches the listener from the stored view.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class LevelUpFragment_ViewBinding implements Unbinder {
  private LevelUpFragment target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on, after the fragment's
   * field is already cleared.
   */
  private View payBtView;

  @UiThread
  public LevelUpFragment_ViewBinding(final LevelUpFragment target, View source) {
    this.target = target;

    View view;
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.levelTv, "field 'levelTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amountTv, "field 'amountTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.wechatRb = Utils.findRequiredViewAsType(source, R.id.wechatRb, "field 'wechatRb'", RadioButton.class);
    target.alipayRb = Utils.findRequiredViewAsType(source, R.id.alipayRb, "field 'alipayRb'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // The raw View is looked up first and cast separately, because that same View is also needed
    // for the listener.
    view = Utils.findRequiredView(source, R.id.payBt, "field 'payBt' and method 'onPayCLick'");
    target.payBt = Utils.castView(view, R.id.payBt, "field 'payBt'", Button.class);
    payBtView = view;
    // The debouncing listener filters out rapid repeated clicks before it forwards one to
    // onPayCLick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayCLick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.levelTv = null;
    target.amountTv = null;
    target.priceTv = null;
    target.wechatRb = null;
    target.alipayRb = null;
    target.radioGroup = null;
    target.payBt = null;

    // Detaching the listener drops its reference to the fragment, which the anonymous class
    // captured as target.
    payBtView.setOnClickListener(null);
    payBtView = null;
  }
}
