/*
 * Hands ProtocolFragment the WebView from its layout through ButterKnife and takes it back on
 * unbind.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

/**
 * Binds ProtocolFragment's webView; unbind clears it.
 */
public class ProtocolFragment_ViewBinding implements Unbinder {
  private ProtocolFragment target;

  @UiThread
  public ProtocolFragment_ViewBinding(ProtocolFragment target, View source) {
    this.target = target;

    // Required lookup: fails at once if the view is missing or is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolFragment target = this.target;
    // Unbinding twice throws here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
