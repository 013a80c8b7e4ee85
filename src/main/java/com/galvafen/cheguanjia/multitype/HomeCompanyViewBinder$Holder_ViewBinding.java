/*
 * Connects the avatar, name, discount, address and badge views of a company card to a
 * HomeCompanyViewBinder.Holder and clears all five on unbind. The ImageView and TextView lookups
 * each fail at once if an id is missing or the view has the wrong type. Calling unbind a second
 * time throws.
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

public class HomeCompanyViewBinder$Holder_ViewBinding implements Unbinder {
  private HomeCompanyViewBinder.Holder target;

  @UiThread
  public HomeCompanyViewBinder$Holder_ViewBinding(HomeCompanyViewBinder.Holder target, View source) {
    this.target = target;

    // avatarIv and goodIv are looked up as ImageView, while the other three are TextView. The
    // types must match the layout or the lookup fails.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.companyNameTv, "field 'companyNameTv'", TextView.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.couponTv, "field 'couponTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.goodIv = Utils.findRequiredViewAsType(source, R.id.goodIv, "field 'goodIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCompanyViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the five fields are nulled, so any later unbind throws instead of
    // running again.
    this.target = null;

    target.avatarIv = null;
    target.companyNameTv = null;
    target.couponTv = null;
    target.addressTv = null;
    target.goodIv = null;
  }
}
