/*
 * Attaches PassportFragment's three click targets. The constructor finds each required view and
 * gives it a debounced listener; both my-passport views call onMyPassportClick. The views are
 * stored only so unbind can detach their listeners, and no fragment fields are set.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class PassportFragment_ViewBinding implements Unbinder {
  private PassportFragment target;

  private View view2131296627;

  private View view2131296616;

  private View view2131296615;

  /**
   * Every lookup is required, so a layout missing newPassportTv, myPassportTv or myPassportIv
   * throws during construction.
   */
  @UiThread
  public PassportFragment_ViewBinding(final PassportFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.newPassportTv, "method 'onAddPassportClick'");
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPassportClick();
      }
    });
    // The first of two views that share onMyPassportClick; each view gets its own listener and its
    // own stored reference.
    view = Utils.findRequiredView(source, R.id.myPassportTv, "method 'onMyPassportClick'");
    view2131296616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyPassportClick();
      }
    });
    // The icon routes to the same handler as the text above.
    view = Utils.findRequiredView(source, R.id.myPassportIv, "method 'onMyPassportClick'");
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyPassportClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PassportFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the three views has its listener removed so none keeps a reference to the fragment.
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
  }
}
