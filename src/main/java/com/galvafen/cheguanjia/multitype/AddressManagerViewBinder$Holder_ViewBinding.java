/*
 * Fills the four TextView fields of an address list row holder from the row's view tree, and
 * clears them again on unbind. The constructor must run first, and unbind may run only once,
 * because the first call sets target to null.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class AddressManagerViewBinder$Holder_ViewBinding implements Unbinder {
  private AddressManagerViewBinder.Holder target;

  @UiThread
  public AddressManagerViewBinder$Holder_ViewBinding(AddressManagerViewBinder.Holder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent from the row layout or
    // is not a TextView.
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    target.editTv = Utils.findRequiredViewAsType(source, R.id.editTv, "field 'editTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressManagerViewBinder.Holder target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.editTv = null;
  }
}
