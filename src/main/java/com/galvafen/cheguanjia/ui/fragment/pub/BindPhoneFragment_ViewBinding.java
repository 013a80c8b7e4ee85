/*
 * Connects a BindPhoneFragment to its inflated layout. The constructor looks up four required
 * views by id and stores them in the fragment's fields. It also gives the enter button a debounced
 * click listener that calls onBindClick. unbind undoes this by nulling the fields and detaching
 * that listener. Construction must happen on the UI thread before the fragment uses those fields,
 * and unbind can run only once.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.VerifyView;

public class BindPhoneFragment_ViewBinding implements Unbinder {
  private BindPhoneFragment target;

  /**
   * The raw enter button view is kept apart from target.enterBt so unbind can still detach its
   * listener after the fragment's field has been cleared.
   */
  private View enterBtView;

  @UiThread
  public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
    this.target = target;

    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    target.verifyView = Utils.findRequiredViewAsType(source, R.id.verifyView, "field 'verifyView'", VerifyView.class);
    target.verifyEt = Utils.findRequiredViewAsType(source, R.id.verifyEt, "field 'verifyEt'", EditText.class);
    View view;
    // The button is found untyped and cast afterwards because the same object is needed three
    // times: in the field, in enterBtView and for the listener.
    view = Utils.findRequiredView(source, R.id.enterBt, "field 'enterBt' and method 'onBindClick'");
    target.enterBt = Utils.castView(view, R.id.enterBt, "field 'enterBt'", Button.class);
    enterBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneFragment target = this.target;
    // The first unbind sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.verifyView = null;
    target.verifyEt = null;
    target.enterBt = null;

    enterBtView.setOnClickListener(null);
    enterBtView = null;
  }
}
