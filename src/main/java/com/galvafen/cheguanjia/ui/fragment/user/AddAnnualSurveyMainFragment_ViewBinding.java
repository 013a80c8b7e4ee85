/*
 * Binds the host fragment's frameLayout field to the view with that id in the inflated layout and
 * nulls it on unbind; unbind may run only once after construction and throws if repeated.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class AddAnnualSurveyMainFragment_ViewBinding implements Unbinder {
  private AddAnnualSurveyMainFragment target;

  @UiThread
  public AddAnnualSurveyMainFragment_ViewBinding(AddAnnualSurveyMainFragment target, View source) {
    this.target = target;

    // Throws if the layout has no frameLayout id or that view is not a FrameLayout.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAnnualSurveyMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
