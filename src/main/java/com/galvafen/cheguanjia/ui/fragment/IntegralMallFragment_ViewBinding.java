/*
 * Extends the base title-page binding with this fragment's three views. The base binds its own
 * fields first; unbind clears these three and then hands off to the base, so every field of both
 * levels is released.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class IntegralMallFragment_ViewBinding extends CommonTitlePageFragment_ViewBinding {
  private IntegralMallFragment target;

  @UiThread
  public IntegralMallFragment_ViewBinding(IntegralMallFragment target, View source) {
    // The base class fills the inherited fields before this subclass adds its own.
    super(target, source);

    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.integralTv = Utils.findRequiredViewAsType(source, R.id.integralTv, "field 'integralTv'", TextView.class);
    target.signTv = Utils.findRequiredViewAsType(source, R.id.signTv, "field 'signTv'", TextView.class);
  }

  @Override
  public void unbind() {
    IntegralMallFragment target = this.target;
    // Guards a second unbind, which would otherwise call super.unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.integralTv = null;
    target.signTv = null;

    // Runs last, after the subclass fields are cleared and the guard has passed.
    super.unbind();
  }
}
