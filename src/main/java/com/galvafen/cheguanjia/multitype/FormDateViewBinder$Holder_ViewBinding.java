/*
 * Wires the label and value TextViews of a FormDateViewBinder.Holder from its row view and
 * releases them on unbind, after which the holder's view fields are null.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class FormDateViewBinder$Holder_ViewBinding implements Unbinder {
  private FormDateViewBinder.Holder target;

  @UiThread
  public FormDateViewBinder$Holder_ViewBinding(FormDateViewBinder.Holder target, View source) {
    this.target = target;

    // Fails with the quoted field name in its message if the layout has no view with this id.
    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.itemNameTv, "field 'itemNameTv'", TextView.class);
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.valueTv, "field 'valueTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FormDateViewBinder.Holder target = this.target;
    // Unbind works once; a repeat call sees the nulled target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNameTv = null;
    target.valueTv = null;
  }
}
