/*
 * Binds ChangePhoneFragment's five view fields to views found by id in the inflated layout, and
 * clears them again in unbind. No click listeners are attached here, because the fragment
 * subscribes to clicks itself through RxView, so unbind only has fields to null.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.VerifyView;

public class ChangePhoneFragment_ViewBinding implements Unbinder {
  private ChangePhoneFragment target;

  @UiThread
  public ChangePhoneFragment_ViewBinding(ChangePhoneFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name goes into the error message.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    target.verifyView = Utils.findRequiredViewAsType(source, R.id.verifyView, "field 'verifyView'", VerifyView.class);
    target.verifyEt = Utils.findRequiredViewAsType(source, R.id.verifyEt, "field 'verifyEt'", EditText.class);
    target.sureBt = Utils.findRequiredViewAsType(source, R.id.sureBt, "field 'sureBt'", Button.class);
    target.currPhoneTv = Utils.findRequiredViewAsType(source, R.id.currPhoneTv, "field 'currPhoneTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneFragment target = this.target;
    // The first unbind sets target to null, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.verifyView = null;
    target.verifyEt = null;
    target.sureBt = null;
    target.currPhoneTv = null;
  }
}
