/*
 * Connects AuthInfoCompanyFragment's image, row and text fields to views found by id in the source
 * layout. Only withdrawTv gets a click handler, which calls onWithClick. unbind nulls all seven
 * fields and detaches that one listener, and it may run only once.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.PureRowTextView;

public class AuthInfoCompanyFragment_ViewBinding implements Unbinder {
  private AuthInfoCompanyFragment target;

  private View withdrawTv;

  @UiThread
  public AuthInfoCompanyFragment_ViewBinding(final AuthInfoCompanyFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has the wrong type, so layout
    // mismatches surface at bind time.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", PureRowTextView.class);
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.companyNameTv, "field 'companyNameTv'", PureRowTextView.class);
    target.fileIv = Utils.findRequiredViewAsType(source, R.id.fileIv, "field 'fileIv'", ImageView.class);
    target.agentTypeTv = Utils.findRequiredViewAsType(source, R.id.agentTypeTv, "field 'agentTypeTv'", PureRowTextView.class);
    View view;
    // One lookup serves both the withdrawTv field and its click handler.
    view = Utils.findRequiredView(source, R.id.withdrawTv, "field 'withdrawTv' and method 'onWithClick'");
    target.withdrawTv = Utils.castView(view, R.id.withdrawTv, "field 'withdrawTv'", TextView.class);
    withdrawTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWithClick();
      }
    });
    // depositTv is bound after the listener setup; the order does not matter because no click
    // fires during construction.
    target.depositTv = Utils.findRequiredViewAsType(source, R.id.depositTv, "field 'depositTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthInfoCompanyFragment target = this.target;
    // A repeat unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.typeTv = null;
    target.companyNameTv = null;
    target.fileIv = null;
    target.agentTypeTv = null;
    target.withdrawTv = null;
    target.depositTv = null;

    // Removing the listener releases the anonymous listener that references the fragment.
    withdrawTv.setOnClickListener(null);
    withdrawTv = null;
  }
}
