/*
 * Connects CompanyCenterFragment's fields to views in an inflated layout and forwards taps on the
 * logo and manager text to its click methods. The constructor looks up each view by id and casts
 * it to the field's type. unbind nulls those fields and detaches the two listeners. The two click
 * views are kept in their own fields so unbind can still reach them after the fragment's fields
 * are cleared.
 */
package com.galvafen.cheguanjia.ui.fragment.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class CompanyCenterFragment_ViewBinding implements Unbinder {
  private CompanyCenterFragment target;

  private View avatarIvView;

  private View managerTvView;

  @UiThread
  public CompanyCenterFragment_ViewBinding(final CompanyCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is not found in
    // source, so a layout missing any bound view fails at bind time.
    view = Utils.findRequiredView(source, R.id.avatarIv, "field 'avatarIv' and method 'onCompanyClick'");
    target.avatarIv = Utils.castView(view, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    avatarIvView = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, then calls the
    // fragment's click method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompanyClick();
      }
    });
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.companyNameTv, "field 'companyNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.managerTv, "field 'managerTv' and method 'onManagerClick'");
    target.managerTv = Utils.castView(view, R.id.managerTv, "field 'managerTv'", TextView.class);
    managerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManagerClick();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyCenterFragment target = this.target;
    // A second unbind throws, because target is set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.companyNameTv = null;
    target.managerTv = null;
    target.tabLayout = null;
    target.viewPager = null;

    avatarIvView.setOnClickListener(null);
    avatarIvView = null;
    managerTvView.setOnClickListener(null);
    managerTvView = null;
  }
}
