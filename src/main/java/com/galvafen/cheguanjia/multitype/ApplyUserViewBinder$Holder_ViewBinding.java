/*
 * Connects the four view fields of ApplyUserViewBinder.Holder to views found by id inside one item
 * view, and later clears them. The constructor fills the fields, and unbind then releases them
 * once.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.tablayout.TagLayout;

public class ApplyUserViewBinder$Holder_ViewBinding implements Unbinder {
  private ApplyUserViewBinder.Holder target;

  /**
   * Each lookup throws at once if the id is missing from source or the view has a different type,
   * so the item layout must contain all four ids.
   */
  @UiThread
  public ApplyUserViewBinder$Holder_ViewBinding(ApplyUserViewBinder.Holder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", AppCompatRatingBar.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyUserViewBinder.Holder target = this.target;
    // A second call finds target already null and throws, so unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.nameTv = null;
    target.ratingBar = null;
    target.tagLayout = null;
  }
}
