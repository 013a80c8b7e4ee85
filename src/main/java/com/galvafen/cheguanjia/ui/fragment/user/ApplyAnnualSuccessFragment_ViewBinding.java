/*
 * Connects ApplyAnnualSuccessFragment's phone TextView and two click handlers to the source
 * layout: the back button calls onBackClick and the contact text calls onSeeClick. Each id lookup
 * fails if the view is absent. The clickable views are kept in fields so unbind can detach their
 * listeners, and unbind may run only once.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class ApplyAnnualSuccessFragment_ViewBinding implements Unbinder {
  private ApplyAnnualSuccessFragment target;

  private View backBt;

  private View contactTv;

  @UiThread
  public ApplyAnnualSuccessFragment_ViewBinding(final ApplyAnnualSuccessFragment target,
      View source) {
    this.target = target;

    // Throws if R.id.phoneTv is missing or is not a TextView, so layout mismatches fail at bind
    // time.
    target.textView = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'textView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backBt, "method 'onBackClick'");
    backBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // The same local is reused for the second clickable view; the field contactTv keeps its own
    // reference.
    view = Utils.findRequiredView(source, R.id.contactTv, "method 'onSeeClick'");
    contactTv = view;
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
    ApplyAnnualSuccessFragment target = this.target;
    // Guards against unbinding twice; the first unbind nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

    // Listeners are detached before the references are dropped, so the views no longer point back
    // at the fragment.
    backBt.setOnClickListener(null);
    backBt = null;
    contactTv.setOnClickListener(null);
    contactTv = null;
  }
}
