/*
 * Wires a FormAddressViewBinder.Holder to its item view. The constructor finds the item name and
 * value text views by id and assigns them to the holder. unbind sets both fields to null, so the
 * holder no longer refers to the views.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class FormAddressViewBinder$Holder_ViewBinding implements Unbinder {
  private FormAddressViewBinder.Holder target;

  @UiThread
  public FormAddressViewBinder$Holder_ViewBinding(FormAddressViewBinder.Holder target,
      View source) {
    this.target = target;

    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.itemNameTv, "field 'itemNameTv'", TextView.class);
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.valueTv, "field 'valueTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormAddressViewBinder.Holder target = this.target;
    // The first unbind already set target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNameTv = null;
    target.valueTv = null;
  }
}
