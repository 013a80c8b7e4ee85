/*
 * Copies the tab strip and pager from an inflated layout into the fragment's fields via
 * ButterKnife, and unbind reverses it once.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

/**
 * Binds AbstractViewPagerFragment's tabLayout and viewPager; unbind clears both.
 */
public class AbstractViewPagerFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses null to refuse a second call.
   */
  private AbstractViewPagerFragment target;

  @UiThread
  public AbstractViewPagerFragment_ViewBinding(AbstractViewPagerFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or of another type, so the layout must hold both
    // views.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractViewPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
