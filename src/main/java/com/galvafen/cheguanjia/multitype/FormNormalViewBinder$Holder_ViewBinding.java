/*
 * Connects the label and value views of a normal form row to a FormNormalViewBinder.Holder and
 * clears them on unbind. The lookup fails at once if either id is missing from the layout, and a
 * second unbind throws.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class FormNormalViewBinder$Holder_ViewBinding implements Unbinder {
  private FormNormalViewBinder.Holder target;

  @UiThread
  public FormNormalViewBinder$Holder_ViewBinding(FormNormalViewBinder.Holder target, View source) {
    this.target = target;

    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.itemNameTv, "field 'itemNameTv'", TextView.class);
    // The holder field named editText is bound to the view with id valueTv and is typed as a
    // TextView.
    target.editText = Utils.findRequiredViewAsType(source, R.id.valueTv, "field 'editText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormNormalViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNameTv = null;
    target.editText = null;
  }
}
