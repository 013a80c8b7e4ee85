/*
 * Binds the FrameLayout of a PublishUsedCarMainFragment by id, failing if the view is missing, and
 * nulls it again on unbind. The step fragments are swapped into this frame.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class PublishUsedCarMainFragment_ViewBinding implements Unbinder {
  private PublishUsedCarMainFragment target;

  @UiThread
  public PublishUsedCarMainFragment_ViewBinding(PublishUsedCarMainFragment target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishUsedCarMainFragment target = this.target;
    // Clearing twice throws, because the first unbind drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
