/*
 * Looks up the label TextView and the SwitchCompat in a form switch row and assigns them to the
 * holder. Unbind sets both to null and forgets the holder. A missing id or a wrong view type
 * throws during lookup, and calling unbind a second time throws because target is already null.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

/**
 * Sets the holder's label and switch from the row view and clears them on unbind.
 */
public class FormSwitchViewBinder$Holder_ViewBinding implements Unbinder {
  private FormSwitchViewBinder.Holder target;

  @UiThread
  public FormSwitchViewBinder$Holder_ViewBinding(FormSwitchViewBinder.Holder target, View source) {
    this.target = target;

    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.itemNameTv, "field 'itemNameTv'", TextView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchView'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormSwitchViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNameTv = null;
    target.switchView = null;
  }
}
