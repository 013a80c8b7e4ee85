/*
 * Binds the two TextViews of a FormChooseViewBinder.Holder from its row view and clears them on
 * unbind. The holder's view fields are null before this constructor runs and again after unbind.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class FormChooseViewBinder$Holder_ViewBinding implements Unbinder {
  private FormChooseViewBinder.Holder target;

  @UiThread
  public FormChooseViewBinder$Holder_ViewBinding(FormChooseViewBinder.Holder target, View source) {
    this.target = target;

    // Looks the view up by id and casts it to TextView. The quoted field name goes into the
    // exception message if the layout lacks that id.
    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.itemNameTv, "field 'itemNameTv'", TextView.class);
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.valueTv, "field 'valueTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FormChooseViewBinder.Holder target = this.target;
    // A second unbind finds the target already nulled and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNameTv = null;
    target.valueTv = null;
  }
}
