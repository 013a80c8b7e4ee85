/*
 * Connects a ShopViewBinder.Holder to its views and click handlers. The constructor fills five
 * view fields by id and sends taps on both couponTv and receiveTv to onCouponClick. Taps on
 * phoneTv go to onPhoneClick, but phoneTv is never stored in the holder. Each clickable view is
 * also kept here so unbind can remove its listener after nulling the holder's fields.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.galvafen.cheguanjia.R;

public class ShopViewBinder$Holder_ViewBinding implements Unbinder {
  private ShopViewBinder.Holder target;

  /**
   * couponView, receiveView and phoneView exist only so unbind can detach the listeners set in the
   * constructor.
   */
  private View couponView;

  private View receiveView;

  private View phoneView;

  @UiThread
  public ShopViewBinder$Holder_ViewBinding(final ShopViewBinder.Holder target,
      View source) {
    this.target = target;

    View view;
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", QMUIRadiusImageView.class);
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.companyNameTv, "field 'companyNameTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.couponTv, "field 'couponTv' and method 'onCouponClick'");
    target.couponTv = Utils.castView(view, R.id.couponTv, "field 'couponTv'", TextView.class);
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCouponClick();
      }
    });
    // receiveTv shares the coupon handler, so tapping either label has the same effect.
    view = Utils.findRequiredView(source, R.id.receiveTv, "field 'receiveTv' and method 'onCouponClick'");
    target.receiveTv = Utils.castView(view, R.id.receiveTv, "field 'receiveTv'", TextView.class);
    receiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCouponClick();
      }
    });
    // phoneTv is used only by a click method, so it is looked up without a cast and never assigned
    // to the holder.
    view = Utils.findRequiredView(source, R.id.phoneTv, "method 'onPhoneClick'");
    phoneView = view;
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
    ShopViewBinder.Holder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.companyNameTv = null;
    target.addressTv = null;
    target.couponTv = null;
    target.receiveTv = null;

    couponView.setOnClickListener(null);
    couponView = null;
    receiveView.setOnClickListener(null);
    receiveView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
