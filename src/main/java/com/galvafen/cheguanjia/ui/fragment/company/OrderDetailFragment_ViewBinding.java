/*
 * Wires every view field of OrderDetailFragment from the layout root and attaches click handlers:
 * phoneTv to onPhoneClick, commentNowTv to onCommentClick, both cancelBt and leftBt to
 * onCancelClick, and rightBt to onRightBtClick. Each clickable view is also kept in a field of its
 * own, so unbind can detach its listener after nulling every field on the target. The constructor
 * runs on the UI thread against an inflated layout, and unbind may be called only once.
 */
package com.galvafen.cheguanjia.ui.fragment.company;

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
import com.galvafen.cheguanjia.widget.tablayout.TagLayout;

public class OrderDetailFragment_ViewBinding implements Unbinder {
  private OrderDetailFragment target;

  /**
   * This field and the four below each hold one clickable view (phoneTv, commentNowTv, cancelBt,
   * leftBt, rightBt in that order) so unbind can clear its listener.
   */
  private View view2131296657;

  private View view2131296413;

  private View view2131296368;

  private View view2131296570;

  private View view2131296714;

  @UiThread
  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    this.target = target;

    View view;
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", PureRowTextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", AppCompatRatingBar.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagLayout.class);
    target.contactNameTv = Utils.findRequiredViewAsType(source, R.id.contactNameTv, "field 'contactNameTv'", TextView.class);
    // Clickable views are found once and then cast, so the same View object is stored on the
    // target and given the listener; castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.phoneTv, "field 'phoneTv' and method 'onPhoneClick'");
    target.phoneTv = Utils.castView(view, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    view2131296657 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a reset posted after
    // the first click runs, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick();
      }
    });
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.couponTv, "field 'couponTv'", TextView.class);
    target.couponLl = Utils.findRequiredViewAsType(source, R.id.couponLl, "field 'couponLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.commentNowTv, "field 'commentNowTv' and method 'onCommentClick'");
    target.commentNowTv = Utils.castView(view, R.id.commentNowTv, "field 'commentNowTv'", TextView.class);
    view2131296413 = view;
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
    target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.orderTimeTv, "field 'orderTimeTv'", TextView.class);
    target.cancelReasonTxt = Utils.findRequiredViewAsType(source, R.id.cancelReasonTxt, "field 'cancelReasonTxt'", TextView.class);
    target.cancelReasonTv = Utils.findRequiredViewAsType(source, R.id.cancelReasonTv, "field 'cancelReasonTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancelBt, "field 'cancelBt' and method 'onCancelClick'");
    target.cancelBt = Utils.castView(view, R.id.cancelBt, "field 'cancelBt'", Button.class);
    view2131296368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    // leftBt shares onCancelClick with cancelBt, so the left button opens the cancel dialog
    // whatever label or style setOrderInfo gives it.
    view = Utils.findRequiredView(source, R.id.leftBt, "field 'leftBt' and method 'onCancelClick'");
    target.leftBt = Utils.castView(view, R.id.leftBt, "field 'leftBt'", Button.class);
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rightBt, "field 'rightBt' and method 'onRightBtClick'");
    target.rightBt = Utils.castView(view, R.id.rightBt, "field 'rightBt'", Button.class);
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightBtClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.statusTv = null;
    target.nameTv = null;
    target.ratingBar = null;
    target.tagLayout = null;
    target.contactNameTv = null;
    target.phoneTv = null;
    target.couponTv = null;
    target.couponLl = null;
    target.commentNowTv = null;
    target.myRatingBar = null;
    target.myTagLayout = null;
    target.myCommentTv = null;
    target.driverRatingBar = null;
    target.driverTagLayout = null;
    target.driverCommentTv = null;
    target.orderTimeTv = null;
    target.cancelReasonTxt = null;
    target.cancelReasonTv = null;
    target.cancelBt = null;
    target.leftBt = null;
    target.rightBt = null;

    // Listeners are removed through the stored views rather than target fields, since those fields
    // were nulled just above.
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
  }
}
