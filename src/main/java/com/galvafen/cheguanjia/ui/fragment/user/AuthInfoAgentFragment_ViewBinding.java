/*
 * Connects AuthInfoAgentFragment's image and row fields to views found by id in the source layout.
 * It also attaches click handlers: the level row calls onLevelClick, the station row calls
 * onStationClick, and the withdraw text calls onWithClick. Each of these three views is both a
 * fragment field and a click target, so one lookup feeds both. The raw views are kept so unbind
 * can detach their listeners.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.PureRowTextView;

public class AuthInfoAgentFragment_ViewBinding implements Unbinder {
  private AuthInfoAgentFragment target;

  private View levelTv;

  private View stationTv;

  private View withdrawTv;

  @UiThread
  public AuthInfoAgentFragment_ViewBinding(final AuthInfoAgentFragment target, View source) {
    this.target = target;

    // Throws if avatarIv is missing or is not a QMUIRadiusImageView.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", QMUIRadiusImageView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", PureRowTextView.class);
    View view;
    // One lookup serves both the field and the click handler; the error text names both so a
    // missing view is reported against each use.
    view = Utils.findRequiredView(source, R.id.levelTv, "field 'levelTv' and method 'onLevelClick'");
    // castView checks the found view's type before storing it as a PureRowTextView.
    target.levelTv = Utils.castView(view, R.id.levelTv, "field 'levelTv'", PureRowTextView.class);
    // The untyped reference is kept here so unbind can remove the listener after the fragment
    // field is nulled.
    levelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLevelClick();
      }
    });
    target.idCardTv = Utils.findRequiredViewAsType(source, R.id.idCardTv, "field 'idCardTv'", PureRowTextView.class);
    // Same field-plus-click pattern as levelTv, this time for the station row.
    view = Utils.findRequiredView(source, R.id.stationTv, "field 'stationTv' and method 'onStationClick'");
    target.stationTv = Utils.castView(view, R.id.stationTv, "field 'stationTv'", PureRowTextView.class);
    stationTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStationClick();
      }
    });
    // Withdraw is cast to a plain TextView, unlike the PureRowTextView rows above.
    view = Utils.findRequiredView(source, R.id.withdrawTv, "field 'withdrawTv' and method 'onWithClick'");
    target.withdrawTv = Utils.castView(view, R.id.withdrawTv, "field 'withdrawTv'", TextView.class);
    withdrawTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWithClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthInfoAgentFragment target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fragment fields are nulled, including the three that also carry click listeners.
    target.avatarIv = null;
    target.typeTv = null;
    target.levelTv = null;
    target.idCardTv = null;
    target.stationTv = null;
    target.withdrawTv = null;

    // Each of the three listeners is detached so the views stop referencing the fragment.
    levelTv.setOnClickListener(null);
    levelTv = null;
    stationTv.setOnClickListener(null);
    stationTv = null;
    withdrawTv.setOnClickListener(null);
    withdrawTv = null;
  }
}
