/*
 * Binds the identity-verification layout to an IdentityAuthFragment. Three rows are bound both as
 * fields and as debounced click targets that call their own handlers, while protocolTv is bound as
 * a field only. unbind() nulls all four fields, detaches the three listeners and throws if it is
 * called a second time.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.PureRowTextView;

public class IdentityAuthFragment_ViewBinding implements Unbinder {
  private IdentityAuthFragment target;

  /**
   * These three views are kept only so unbind() can remove their listeners.
   */
  private View agentTvView;

  private View driverTvView;

  private View companyTvView;

  @UiThread
  public IdentityAuthFragment_ViewBinding(final IdentityAuthFragment target, View source) {
    this.target = target;

    View view;
    // Each row is both a field and a click target, so it is found once as a View and then cast to
    // PureRowTextView; a missing id or wrong type throws here.
    view = Utils.findRequiredView(source, R.id.agentTv, "field 'agentTv' and method 'onAgentClick'");
    target.agentTv = Utils.castView(view, R.id.agentTv, "field 'agentTv'", PureRowTextView.class);
    agentTvView = view;
    // The debouncing listener drops a tap that comes right after another one, so a double tap does
    // not open two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.driverTv, "field 'driverTv' and method 'onDriverClick'");
    target.driverTv = Utils.castView(view, R.id.driverTv, "field 'driverTv'", PureRowTextView.class);
    driverTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriverClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.companyTv, "field 'companyTv' and method 'onCompanyClick'");
    target.companyTv = Utils.castView(view, R.id.companyTv, "field 'companyTv'", PureRowTextView.class);
    companyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompanyClick();
      }
    });
    // protocolTv gets no listener here, because its clickable span is set up by the fragment
    // itself.
    target.protocolTv = Utils.findRequiredViewAsType(source, R.id.protocolTv, "field 'protocolTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityAuthFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agentTv = null;
    target.driverTv = null;
    target.companyTv = null;
    target.protocolTv = null;

    // Each listener captures the fragment, so it is detached before the stored view is dropped.
    agentTvView.setOnClickListener(null);
    agentTvView = null;
    driverTvView.setOnClickListener(null);
    driverTvView = null;
    companyTvView.setOnClickListener(null);
    companyTvView = null;
  }
}
