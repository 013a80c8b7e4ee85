/*
 * Attaches ApplyPassportSuccessFragment's back and see click handlers to views found by id in the
 * source layout. No fields of the fragment are bound. unbind detaches both listeners and may be
 * called only once.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class ApplyPassportSuccessFragment_ViewBinding implements Unbinder {
  private ApplyPassportSuccessFragment target;

  private View backBt;

  private View seeBt;

  @UiThread
  public ApplyPassportSuccessFragment_ViewBinding(final ApplyPassportSuccessFragment target,
      View source) {
    this.target = target;

    View view;
    // The error text names the method so a missing backBt view is reported against onBackClick.
    view = Utils.findRequiredView(source, R.id.backBt, "method 'onBackClick'");
    backBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.seeBt, "method 'onSeeClick'");
    seeBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // No fragment fields need clearing here, so the target field is checked and nulled directly
    // without a local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Both listeners are cleared so the views release the anonymous listeners that reference the
    // fragment.
    backBt.setOnClickListener(null);
    backBt = null;
    seeBt.setOnClickListener(null);
    seeBt = null;
  }
}
