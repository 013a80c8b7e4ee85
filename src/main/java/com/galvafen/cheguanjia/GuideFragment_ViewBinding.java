/*
 * Looks up the iv ImageView in a GuideFragment's view tree and stores it on the fragment. On
 * unbind it drops both that field and its own reference, so a second unbind throws instead of
 * passing silently.
 */
package com.galvafen.cheguanjia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds GuideFragment's iv; unbind clears it.
 */
public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  @UiThread
  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if R.id.iv is absent from source or is not an ImageView, so a
    // bad layout fails at bind time.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}
