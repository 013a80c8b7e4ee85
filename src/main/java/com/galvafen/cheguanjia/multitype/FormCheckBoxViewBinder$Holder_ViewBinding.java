/*
 * Looks up the label TextView and the LinearLayout that holds the check boxes in a form row, and
 * assigns them to the holder. Unbind sets both to null and forgets the holder. A missing id or a
 * wrong view type throws at lookup, and calling unbind twice throws because target is already
 * null.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

/**
 * Sets the holder's label and check box container from the row view and clears them on unbind.
 */
public class FormCheckBoxViewBinder$Holder_ViewBinding implements Unbinder {
  private FormCheckBoxViewBinder.Holder target;

  @UiThread
  public FormCheckBoxViewBinder$Holder_ViewBinding(FormCheckBoxViewBinder.Holder target, View source) {
    this.target = target;

    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.itemNameTv, "field 'itemNameTv'", TextView.class);
    target.checkLayout = Utils.findRequiredViewAsType(source, R.id.checkLayout, "field 'checkLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormCheckBoxViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNameTv = null;
    target.checkLayout = null;
  }
}
