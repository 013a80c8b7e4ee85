/*
 * Connects AgentAnnualDetailFragment's annotated fields and click handlers to an inflated view
 * hierarchy. The constructor looks up each id in source and casts it to the field's type;
 * ButterKnife's findRequired methods throw when a view is missing. For the five clickable views it
 * keeps a reference and installs a DebouncingOnClickListener that forwards to the fragment's
 * handler. unbind reverses all of this by clearing every fragment field, removing the five
 * listeners and dropping the kept views. A second call to unbind throws.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.PureRowTextView;
import com.galvafen.cheguanjia.widget.UploadImageView;
import com.galvafen.cheguanjia.widget.tablayout.TagLayout;

public class AgentAnnualDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private AgentAnnualDetailFragment target;

  /**
   * Kept so unbind can detach the listener; plate2Tv and plateDateTv both forward to
   * onCarInfoClick.
   */
  private View plate2TvView;

  private View plateDateTvView;

  private View commentNowTvView;

  private View leftBtView;

  private View rightBtView;

  /**
   * Must run on the UI thread with the fragment's inflated layout as source, before any bound
   * field or click handler is used.
   */
  @UiThread
  public AgentAnnualDetailFragment_ViewBinding(final AgentAnnualDetailFragment target, View source) {
    this.target = target;

    // Reused holder for each view that needs both a field assignment and a listener.
    View view;
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", PureRowTextView.class);
    target.plateTv = Utils.findRequiredViewAsType(source, R.id.plateTv, "field 'plateTv'", TextView.class);
    target.namePhoneTv = Utils.findRequiredViewAsType(source, R.id.namePhoneTv, "field 'namePhoneTv'", TextView.class);
    // Looked up as a plain View first so the same instance can be cast into the field and also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.plate2Tv, "field 'plate2Tv' and method 'onCarInfoClick'");
    target.plate2Tv = Utils.castView(view, R.id.plate2Tv, "field 'plate2Tv'", TextView.class);
    plate2TvView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap does not open the car-info screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarInfoClick();
      }
    });
    // Same handler as plate2Tv, wired separately so each view has its own saved reference for
    // unbind.
    view = Utils.findRequiredView(source, R.id.plateDateTv, "field 'plateDateTv' and method 'onCarInfoClick'");
    target.plateDateTv = Utils.castView(view, R.id.plateDateTv, "field 'plateDateTv'", TextView.class);
    plateDateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarInfoClick();
      }
    });
    target.checkResultTv = Utils.findRequiredViewAsType(source, R.id.checkResultTv, "field 'checkResultTv'", TextView.class);
    // The comment-now link forwards to onCommentClick, which opens the rating dialog.
    view = Utils.findRequiredView(source, R.id.commentNowTv, "field 'commentNowTv' and method 'onCommentClick'");
    target.commentNowTv = Utils.castView(view, R.id.commentNowTv, "field 'commentNowTv'", TextView.class);
    commentNowTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick();
      }
    });
    target.myRatingBar = Utils.findRequiredViewAsType(source, R.id.myRatingBar, "field 'myRatingBar'", AppCompatRatingBar.class);
    target.myTagLayout = Utils.findRequiredViewAsType(source, R.id.myTagLayout, "field 'myTagLayout'", TagLayout.class);
    target.myCommentTv = Utils.findRequiredViewAsType(source, R.id.myCommentTv, "field 'myCommentTv'", TextView.class);
    target.driverRatingBar = Utils.findRequiredViewAsType(source, R.id.driverRatingBar, "field 'driverRatingBar'", AppCompatRatingBar.class);
    target.driverTagLayout = Utils.findRequiredViewAsType(source, R.id.driverTagLayout, "field 'driverTagLayout'", TagLayout.class);
    target.driverCommentTv = Utils.findRequiredViewAsType(source, R.id.driverCommentTv, "field 'driverCommentTv'", TextView.class);
    target.cancelReasonTv = Utils.findRequiredViewAsType(source, R.id.cancelReasonTv, "field 'cancelReasonTv'", TextView.class);
    target.failReasonTv = Utils.findRequiredViewAsType(source, R.id.failReasonTv, "field 'failReasonTv'", TextView.class);
    target.failIv = Utils.findRequiredViewAsType(source, R.id.failIv, "field 'failIv'", UploadImageView.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottomLl, "field 'bottomLl'", LinearLayout.class);
    target.commentLl = Utils.findRequiredViewAsType(source, R.id.commentLl, "field 'commentLl'", LinearLayout.class);
    target.cancelLl = Utils.findRequiredViewAsType(source, R.id.cancelLl, "field 'cancelLl'", LinearLayout.class);
    target.resultLl = Utils.findRequiredViewAsType(source, R.id.resultLl, "field 'resultLl'", LinearLayout.class);
    target.driverCommentLl = Utils.findRequiredViewAsType(source, R.id.driverCommentLl, "field 'driverCommentLl'", LinearLayout.class);
    // These listeners reach onLeftClick and onRightClick, whose effect depends on the loaded
    // order's status.
    view = Utils.findRequiredView(source, R.id.leftBt, "field 'leftBt' and method 'onLeftClick'");
    target.leftBt = Utils.castView(view, R.id.leftBt, "field 'leftBt'", Button.class);
    leftBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rightBt, "field 'rightBt' and method 'onRightClick'");
    target.rightBt = Utils.castView(view, R.id.rightBt, "field 'rightBt'", Button.class);
    rightBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared up front; a null field means unbind already
    // ran.
    AgentAnnualDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so any code touching these views after unbind sees null.
    target.statusTv = null;
    target.plateTv = null;
    target.namePhoneTv = null;
    target.plate2Tv = null;
    target.plateDateTv = null;
    target.checkResultTv = null;
    target.commentNowTv = null;
    target.myRatingBar = null;
    target.myTagLayout = null;
    target.myCommentTv = null;
    target.driverRatingBar = null;
    target.driverTagLayout = null;
    target.driverCommentTv = null;
    target.cancelReasonTv = null;
    target.failReasonTv = null;
    target.failIv = null;
    target.bottomLl = null;
    target.commentLl = null;
    target.cancelLl = null;
    target.resultLl = null;
    target.driverCommentLl = null;
    target.leftBt = null;
    target.rightBt = null;

    // The listeners reference the fragment, so they are removed from the saved views as well as
    // dropping the views themselves.
    plate2TvView.setOnClickListener(null);
    plate2TvView = null;
    plateDateTvView.setOnClickListener(null);
    plateDateTvView = null;
    commentNowTvView.setOnClickListener(null);
    commentNowTvView = null;
    leftBtView.setOnClickListener(null);
    leftBtView = null;
    rightBtView.setOnClickListener(null);
    rightBtView = null;
  }
}
