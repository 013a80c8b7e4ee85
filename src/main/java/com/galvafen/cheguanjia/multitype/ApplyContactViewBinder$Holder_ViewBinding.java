/*
 * Connects an ApplyContactViewBinder.Holder to its row view. The constructor assigns the title and
 * contact-name text views, then attaches a click listener to the phone view that calls the
 * holder's onPhoneClick. unbind clears both fields, removes that listener and drops the phone view
 * reference. Calling it a second time throws IllegalStateException.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class ApplyContactViewBinder$Holder_ViewBinding implements Unbinder {
  private ApplyContactViewBinder.Holder target;

  /**
   * Kept only so unbind can detach the phone click listener again.
   */
  private View view2131296657;

  @UiThread
  public ApplyContactViewBinder$Holder_ViewBinding(final ApplyContactViewBinder.Holder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.contactNameTv = Utils.findRequiredViewAsType(source, R.id.contactNameTv, "field 'contactNameTv'", TextView.class);
    view2131296657 = Utils.findRequiredView(source, R.id.phoneTv, "method 'onPhoneClick'");
    // The debouncing listener keeps a rapid double tap from calling onPhoneClick twice.
    view2131296657.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyContactViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contactNameTv = null;

    view2131296657.setOnClickListener(null);
    view2131296657 = null;
  }
}
