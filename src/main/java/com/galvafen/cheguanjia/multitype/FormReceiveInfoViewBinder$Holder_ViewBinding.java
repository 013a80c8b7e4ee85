/*
 * Connects the label, name-and-phone and address views of a receive-info form row to a
 * FormReceiveInfoViewBinder.Holder and clears them on unbind. Each lookup fails at once if its id
 * is missing, and a second unbind throws IllegalStateException.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class FormReceiveInfoViewBinder$Holder_ViewBinding implements Unbinder {
  private FormReceiveInfoViewBinder.Holder target;

  @UiThread
  public FormReceiveInfoViewBinder$Holder_ViewBinding(FormReceiveInfoViewBinder.Holder target,
      View source) {
    this.target = target;

    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.itemNameTv, "field 'itemNameTv'", TextView.class);
    // The holder field valueTv is bound to the view with id namePhoneTv.
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.namePhoneTv, "field 'valueTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormReceiveInfoViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so even a partly finished unbind counts as
    // done.
    this.target = null;

    target.itemNameTv = null;
    target.valueTv = null;
    target.addressTv = null;
  }
}
