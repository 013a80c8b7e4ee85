/*
 * Attaches the debounced back-button listener for PayDepositSuccessFragment and removes it on
 * unbind; no fragment fields are set.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class PayDepositSuccessFragment_ViewBinding implements Unbinder {
  private PayDepositSuccessFragment target;

  private View view2131296334;

  /**
   * backBt is a required lookup, so a layout without it throws during construction.
   */
  @UiThread
  public PayDepositSuccessFragment_ViewBinding(final PayDepositSuccessFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backBt, "method 'onBackClick'");
    view2131296334 = view;
    // Taps that arrive in quick succession are filtered before onBackClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDepositSuccessFragment target = this.target;
    // After the first unbind, target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296334.setOnClickListener(null);
    view2131296334 = null;
  }
}
