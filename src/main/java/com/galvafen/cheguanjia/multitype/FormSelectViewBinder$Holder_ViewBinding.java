/*
 * Connects the label and value views of a select form row to a FormSelectViewBinder.Holder and
 * clears them on unbind. Each lookup fails at once if its id is missing, and a second unbind
 * throws.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class FormSelectViewBinder$Holder_ViewBinding implements Unbinder {
  private FormSelectViewBinder.Holder target;

  @UiThread
  public FormSelectViewBinder$Holder_ViewBinding(FormSelectViewBinder.Holder target, View source) {
    this.target = target;

    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.itemNameTv, "field 'itemNameTv'", TextView.class);
    // valueTv here is the row's value text, and the select binder adds the arrow drawable to it.
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.valueTv, "field 'valueTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormSelectViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNameTv = null;
    target.valueTv = null;
  }
}
