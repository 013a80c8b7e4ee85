/*
 * Connects the three child views of a large-input form row to a FormInputLargeViewBinder.Holder,
 * and later disconnects them. The constructor finds each view by id in the row's root view and
 * stores it on the holder. unbind may run only once, and afterwards each of the holder's view
 * fields is null.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class FormInputLargeViewBinder$Holder_ViewBinding implements Unbinder {
  private FormInputLargeViewBinder.Holder target;

  @UiThread
  public FormInputLargeViewBinder$Holder_ViewBinding(FormInputLargeViewBinder.Holder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing from the inflated layout or the
    // view is not of the given type, so a layout change shows up when the holder is created.
    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.itemNameTv, "field 'itemNameTv'", TextView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tipTv, "field 'tipTv'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormInputLargeViewBinder.Holder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNameTv = null;
    target.tipTv = null;
    target.editText = null;
  }
}
