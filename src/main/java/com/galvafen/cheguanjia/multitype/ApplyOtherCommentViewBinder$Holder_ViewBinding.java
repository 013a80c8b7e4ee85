/*
 * Connects the holder's title, comment, rating bar, tag layout and description fields to the views
 * with those ids in the row. findRequiredViewAsType throws when an id is missing or has another
 * type. No click listeners are attached, so unbind only nulls the fields.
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

public class ApplyOtherCommentViewBinder$Holder_ViewBinding implements Unbinder {
  /**
   * This is nulled by the first unbind, which is how repeated calls are detected.
   */
  private ApplyOtherCommentViewBinder.Holder target;

  @UiThread
  public ApplyOtherCommentViewBinder$Holder_ViewBinding(ApplyOtherCommentViewBinder.Holder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.commentTv, "field 'commentTv'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", AppCompatRatingBar.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagLayout.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyOtherCommentViewBinder.Holder target = this.target;
    // Unbinding twice is rejected, so each binding must be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.commentTv = null;
    target.ratingBar = null;
    target.tagLayout = null;
    target.descTv = null;
  }
}
