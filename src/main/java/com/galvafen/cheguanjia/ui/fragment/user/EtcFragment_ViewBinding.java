/*
 * Binds EtcFragment's tabLayout, viewPager and convenientBanner fields to required layout views.
 * The bannerView is stored as convenientBanner and also gets a debouncing click listener that
 * calls onBannerClick. unbind nulls the three fields and detaches that listener, and throws if the
 * bindings were already cleared.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class EtcFragment_ViewBinding implements Unbinder {
  private EtcFragment target;

  /**
   * Same view as convenientBanner, kept here so unbind can remove the listener after the
   * fragment's field is nulled.
   */
  private View view2131296336;

  @UiThread
  public EtcFragment_ViewBinding(final EtcFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.bannerView, "field 'convenientBanner' and method 'onBannerClick'");
    // castView checks that the found view is an ImageView before it is assigned.
    target.convenientBanner = Utils.castView(view, R.id.bannerView, "field 'convenientBanner'", ImageView.class);
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBannerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EtcFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.convenientBanner = null;

    view2131296336.setOnClickListener(null);
    view2131296336 = null;
  }
}
