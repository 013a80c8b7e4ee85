/*
 * Binds the new-car detail fragment's six views to fields and attaches a debounced listener that
 * forwards taps on the order text to onSelectClick. unbind nulls the fields and removes that
 * listener. A second call throws.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class NewCarDetailFragment_ViewBinding implements Unbinder {
  private NewCarDetailFragment target;

  /**
   * The order text has no field on the fragment, so this is the only reference unbind can use to
   * detach its listener.
   */
  private View selectTvViewRef;

  @UiThread
  public NewCarDetailFragment_ViewBinding(final NewCarDetailFragment target, View source) {
    this.target = target;

    // The view with id bannerView is stored in the fragment's convenientBanner field as an
    // ImageView. A different view type throws here.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'convenientBanner'", ImageView.class);
    target.carNameTv = Utils.findRequiredViewAsType(source, R.id.carNameTv, "field 'carNameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    View view;
    // Bound for its click only. The description string names just the method because no field
    // receives the view.
    view = Utils.findRequiredView(source, R.id.selectTv, "method 'onSelectClick'");
    selectTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets the method clear the field and still null the
    // fragment's views through the local.
    NewCarDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.convenientBanner = null;
    target.carNameTv = null;
    target.priceTv = null;
    target.recyclerView = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listener stops the view from holding the fragment through the anonymous
    // listener after unbinding.
    selectTvViewRef.setOnClickListener(null);
    selectTvViewRef = null;
  }
}
