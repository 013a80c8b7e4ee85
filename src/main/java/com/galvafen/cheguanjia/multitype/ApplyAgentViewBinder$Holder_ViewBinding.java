/*
 * Connects an ApplyAgentViewBinder.Holder to its row views and later disconnects it. The
 * constructor fills five view fields from source by id, with avatarIv as a plain ImageView. It
 * also attaches a debounced click listener on contactTv that calls onPhoneClick. unbind nulls the
 * fields, removes that listener and rejects a repeated call.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class ApplyAgentViewBinder$Holder_ViewBinding implements Unbinder {
  private ApplyAgentViewBinder.Holder target;

  /**
   * The contactTv view, kept so unbind can remove its listener.
   */
  private View view2131296424;

  @UiThread
  public ApplyAgentViewBinder$Holder_ViewBinding(ApplyAgentViewBinder.Holder target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.couponTv, "field 'couponTv'", TextView.class);
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.companyNameTv, "field 'companyNameTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.contactTv, "method 'onPhoneClick'");
    view2131296424 = view;
    // The debouncing listener ignores taps that arrive close together, so a quick double tap calls
    // onPhoneClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyAgentViewBinder.Holder target = this.target;
    // Throws when unbind runs twice, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.avatarIv = null;
    target.couponTv = null;
    target.companyNameTv = null;
    target.nameTv = null;

    view2131296424.setOnClickListener(null);
    view2131296424 = null;
  }
}
