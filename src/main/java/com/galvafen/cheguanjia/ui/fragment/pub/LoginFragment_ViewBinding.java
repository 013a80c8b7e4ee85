/*
 * Binds the login fragment's four input views and the agreement text to fields. It also attaches
 * debounced click listeners that forward taps on the agreement text, the login button and the
 * WeChat text to the fragment's handlers. unbind nulls the fields and detaches those three
 * listeners. It may run only once.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.VerifyView;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Kept only so unbind can remove the listeners. The login and WeChat buttons have no field on
   * the fragment, so these are the only references to them.
   */
  private View protocolTvViewRef;
  private View loginBtViewRef;
  private View wechatTvViewRef;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has a different type, so a layout without one
    // of these ids fails when the binding is created rather than on first use.
    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.userNameEt, "field 'userNameEt'", EditText.class);
    target.verifyView = Utils.findRequiredViewAsType(source, R.id.verifyView, "field 'verifyView'", VerifyView.class);
    target.verifyEt = Utils.findRequiredViewAsType(source, R.id.verifyEt, "field 'verifyEt'", EditText.class);
    target.agreeCb = Utils.findRequiredViewAsType(source, R.id.agreeCb, "field 'agreeCb'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.protocolTv, "field 'protocolTv' and method 'onProtocolClick'");
    target.protocolTv = Utils.castView(view, R.id.protocolTv, "field 'protocolTv'", TextView.class);
    protocolTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProtocolClick();
      }
    });
    // The login button is bound for its click only. Its description names just the method because
    // no field receives the view.
    view = Utils.findRequiredView(source, R.id.loginBt, "method 'onLoginClick'");
    loginBtViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatTv, "method 'onWechatLoginClick'");
    wechatTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechatLoginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameEt = null;
    target.verifyView = null;
    target.verifyEt = null;
    target.agreeCb = null;
    target.protocolTv = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // at the fragment.
    protocolTvViewRef.setOnClickListener(null);
    protocolTvViewRef = null;
    loginBtViewRef.setOnClickListener(null);
    loginBtViewRef = null;
    wechatTvViewRef.setOnClickListener(null);
    wechatTvViewRef = null;
  }
}
