/*
 * Takes the top image, pager and tab strip of AnnualStationDetailFragment's layout into its fields
 * via ButterKnife; unbind gives them up once.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

/**
 * Binds AnnualStationDetailFragment's topIv, viewPager and tabLayout; unbind clears all three.
 */
public class AnnualStationDetailFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what the guard checks.
   */
  private AnnualStationDetailFragment target;

  @UiThread
  public AnnualStationDetailFragment_ViewBinding(AnnualStationDetailFragment target, View source) {
    this.target = target;

    // All three are required lookups; any missing id or mismatched class throws before the later
    // ones run.
    target.topIv = Utils.findRequiredViewAsType(source, R.id.topIv, "field 'topIv'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnualStationDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releases the fragment reference before its three fields, so a repeated call is rejected
    // above.
    this.target = null;

    target.topIv = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
