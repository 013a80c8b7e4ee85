/*
 * Connects AuthLevelFragment's three row fields to their views and routes taps on the two VIP rows
 * to onVip1Click and onVip2Click. The tapped views are also kept in their own fields so that
 * unbind can detach the listeners. unbind then nulls both the fragment's fields and these
 * references, and calling it twice throws.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.PureRowTextView;

public class AuthLevelFragment_ViewBinding implements Unbinder {
  private AuthLevelFragment target;

  /**
   * Kept only so unbind can remove the listener set on the vip1Tv view.
   */
  private View view7f09029a;

  private View view7f09029b;

  @UiThread
  public AuthLevelFragment_ViewBinding(final AuthLevelFragment target, View source) {
    this.target = target;

    View view;
    target.currLevelTv = Utils.findRequiredViewAsType(source, R.id.currLevelTv, "field 'currLevelTv'", PureRowTextView.class);
    view = Utils.findRequiredView(source, R.id.vip1Tv, "field 'vip1Tv' and method 'onVip1Click'");
    target.vip1Tv = Utils.castView(view, R.id.vip1Tv, "field 'vip1Tv'", PureRowTextView.class);
    view7f09029a = view;
    // A debounced listener keeps a rapid double tap from calling the handler twice in the same
    // frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVip1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.vip2Tv, "field 'vip2Tv' and method 'onVip2Click'");
    target.vip2Tv = Utils.castView(view, R.id.vip2Tv, "field 'vip2Tv'", PureRowTextView.class);
    view7f09029b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVip2Click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthLevelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currLevelTv = null;
    target.vip1Tv = null;
    target.vip2Tv = null;

    // Listeners are removed so that the views stop holding the fragment through the anonymous
    // click handlers.
    view7f09029a.setOnClickListener(null);
    view7f09029a = null;
    view7f09029b.setOnClickListener(null);
    view7f09029b = null;
  }
}
