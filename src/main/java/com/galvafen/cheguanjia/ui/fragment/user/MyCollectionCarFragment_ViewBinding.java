/*
 * Constructing the binding fills the fragment's two view fields from the layout under source, each
 * looked up by id and checked against its widget class. unbind is the only way back: it clears
 * both fields and can run just once.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

/**
 * Binds MyCollectionCarFragment's viewPager and tabLayout; unbind clears both.
 */
public class MyCollectionCarFragment_ViewBinding implements Unbinder {
  private MyCollectionCarFragment target;

  @UiThread
  public MyCollectionCarFragment_ViewBinding(MyCollectionCarFragment target, View source) {
    this.target = target;

    // The quoted description names the field in the error ButterKnife raises when the id is absent
    // or the view has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionCarFragment target = this.target;
    // Nulling this.target before the fields are cleared is what makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
