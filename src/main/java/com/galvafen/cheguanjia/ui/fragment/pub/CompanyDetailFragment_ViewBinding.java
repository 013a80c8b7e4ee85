/*
 * Connects CompanyDetailFragment to its layout. The constructor finds twelve required views by id
 * and assigns them to the fragment's fields. It also gives the order button and the discount text
 * debounced click listeners, which call onOrderClick and onDiscountClick. unbind clears all twelve
 * fields, removes both listeners and drops the target; a second call throws.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class CompanyDetailFragment_ViewBinding implements Unbinder {
  private CompanyDetailFragment target;

  /**
   * Raw views kept only so unbind can remove their listeners after the typed fields are nulled.
   */
  private View orderBtView;

  private View discountTvView;

  @UiThread
  public CompanyDetailFragment_ViewBinding(final CompanyDetailFragment target, View source) {
    this.target = target;

    View view;
    // A view that also has a click handler is found untyped, so the same object can be cast into
    // the field and kept for the listener. The message names both the field and the method, for
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.orderBt, "field 'orderBt' and method 'onOrderClick'");
    target.orderBt = Utils.castView(view, R.id.orderBt, "field 'orderBt'", Button.class);
    orderBtView = view;
    // The debouncing listener collapses rapid repeat taps before they reach onOrderClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick();
      }
    });
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.companyNameTv, "field 'companyNameTv'", TextView.class);
    target.agentTypeTv = Utils.findRequiredViewAsType(source, R.id.agentTypeTv, "field 'agentTypeTv'", TextView.class);
    target.contactTv = Utils.findRequiredViewAsType(source, R.id.contactTv, "field 'contactTv'", TextView.class);
    target.telTv = Utils.findRequiredViewAsType(source, R.id.telTv, "field 'telTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    // Same pattern as orderBt. target is a final parameter so the anonymous listener can call it.
    view = Utils.findRequiredView(source, R.id.discountTv, "field 'discountTv' and method 'onDiscountClick'");
    target.discountTv = Utils.castView(view, R.id.discountTv, "field 'discountTv'", TextView.class);
    discountTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiscountClick();
      }
    });
    target.discountDescTv = Utils.findRequiredViewAsType(source, R.id.discountDescTv, "field 'discountDescTv'", TextView.class);
    target.serviceTv = Utils.findRequiredViewAsType(source, R.id.serviceTv, "field 'serviceTv'", TextView.class);
    target.briefTv = Utils.findRequiredViewAsType(source, R.id.briefTv, "field 'briefTv'", TextView.class);
    target.imageRv = Utils.findRequiredViewAsType(source, R.id.imageRv, "field 'imageRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyDetailFragment target = this.target;
    // The first unbind sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderBt = null;
    target.avatarIv = null;
    target.companyNameTv = null;
    target.agentTypeTv = null;
    target.contactTv = null;
    target.telTv = null;
    target.addressTv = null;
    target.discountTv = null;
    target.discountDescTv = null;
    target.serviceTv = null;
    target.briefTv = null;
    target.imageRv = null;

    // Listeners are removed through the raw views, since the typed fields were already cleared
    // above.
    orderBtView.setOnClickListener(null);
    orderBtView = null;
    discountTvView.setOnClickListener(null);
    discountTvView = null;
  }
}
