/*
 * Connects an ApplyCommentViewBinder.Holder to its row view. The constructor finds five views by
 * id (title, edit label, rating bar, tag layout and comment text), checks each against its
 * expected class, and assigns them to the holder's fields. unbind nulls those fields and drops the
 * target, so it works once; a later call throws IllegalStateException.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.tablayout.TagLayout;

public class ApplyCommentViewBinder$Holder_ViewBinding implements Unbinder {
  private ApplyCommentViewBinder.Holder target;

  @UiThread
  public ApplyCommentViewBinder$Holder_ViewBinding(ApplyCommentViewBinder.Holder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.editTv = Utils.findRequiredViewAsType(source, R.id.editTv, "field 'editTv'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    // TagLayout is the app's own widget, so the lookup checks for that class rather than a
    // platform view.
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagLayout.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyCommentViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.editTv = null;
    target.ratingBar = null;
    target.tagLayout = null;
    target.contentTv = null;
  }
}
