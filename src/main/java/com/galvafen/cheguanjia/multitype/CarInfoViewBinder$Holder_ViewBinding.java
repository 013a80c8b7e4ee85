/*
 * Connects the five view fields of CarInfoViewBinder.Holder to views found by id inside one item
 * view, and clears them again on unbind.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class CarInfoViewBinder$Holder_ViewBinding implements Unbinder {
  private CarInfoViewBinder.Holder target;

  /**
   * Each lookup throws if the id is missing from source or the view has a different type, so the
   * car row layout must contain all five ids.
   */
  @UiThread
  public CarInfoViewBinder$Holder_ViewBinding(CarInfoViewBinder.Holder target, View source) {
    this.target = target;

    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    target.collectIv = Utils.findRequiredViewAsType(source, R.id.collectIv, "field 'collectIv'", ImageView.class);
    target.carNameTv = Utils.findRequiredViewAsType(source, R.id.carNameTv, "field 'carNameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.couponTv, "field 'couponTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarInfoViewBinder.Holder target = this.target;
    // A second call finds target already null and throws, so unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.collectIv = null;
    target.carNameTv = null;
    target.priceTv = null;
    target.couponTv = null;
  }
}
