/*
 * Looks up the label TextView and the EditText in a form input row and assigns them to the holder.
 * Unbind sets both to null and forgets the holder. A missing id or a wrong view type throws during
 * lookup, and a second unbind throws because target is already null.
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

/**
 * Sets the holder's label and EditText from the row view and clears them on unbind.
 */
public class FormInputViewBinder$Holder_ViewBinding implements Unbinder {
  private FormInputViewBinder.Holder target;

  @UiThread
  public FormInputViewBinder$Holder_ViewBinding(FormInputViewBinder.Holder target, View source) {
    this.target = target;

    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.itemNameTv, "field 'itemNameTv'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormInputViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNameTv = null;
    target.editText = null;
  }
}
