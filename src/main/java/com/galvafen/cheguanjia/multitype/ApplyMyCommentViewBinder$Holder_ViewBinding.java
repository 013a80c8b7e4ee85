/*
 * Connects a comment row's holder to its views: the constructor finds the title, comment,
 * comment-now, rating bar, tag layout and description views by id in the row and stores them in
 * the holder's fields. It also gives the comment-now view a click handler that calls the holder's
 * onCommentClick. unbind reverses this by clearing every field and that click listener, and it can
 * succeed only once per binding.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.tablayout.TagLayout;

public class ApplyMyCommentViewBinder$Holder_ViewBinding implements Unbinder {
  private ApplyMyCommentViewBinder.Holder target;

  /**
   * The view is kept here as well as in the holder so that unbind can still detach its listener
   * after the holder's field has been nulled.
   */
  private View commentNowTvView;

  @UiThread
  public ApplyMyCommentViewBinder$Holder_ViewBinding(ApplyMyCommentViewBinder.Holder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.commentTv, "field 'commentTv'", TextView.class);
    View view;
    // The description names both the field and the method, so the error raised for a missing id
    // says what needed the view.
    view = Utils.findRequiredView(source, R.id.commentNowTv, "field 'commentNowTv' and method 'onCommentClick'");
    target.commentNowTv = Utils.castView(view, R.id.commentNowTv, "field 'commentNowTv'", TextView.class);
    commentNowTvView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap calls onCommentClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick();
      }
    });
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", AppCompatRatingBar.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagLayout.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyMyCommentViewBinder.Holder target = this.target;
    // The first unbind nulls target, so a second call fails here with IllegalStateException rather
    // than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.commentTv = null;
    target.commentNowTv = null;
    target.ratingBar = null;
    target.tagLayout = null;
    target.descTv = null;

    commentNowTvView.setOnClickListener(null);
    commentNowTvView = null;
  }
}
