/*
 * Connects the label and value views of a route form row to a FormRouteViewBinder.Holder and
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

public class FormRouteViewBinder$Holder_ViewBinding implements Unbinder {
  private FormRouteViewBinder.Holder target;

  @UiThread
  public FormRouteViewBinder$Holder_ViewBinding(FormRouteViewBinder.Holder target, View source) {
    this.target = target;

    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.itemNameTv, "field 'itemNameTv'", TextView.class);
    // The same ids are looked up as in the normal form row, because FormRouteViewBinder inflates
    // that shared layout.
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.valueTv, "field 'valueTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormRouteViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNameTv = null;
    target.valueTv = null;
  }
}
