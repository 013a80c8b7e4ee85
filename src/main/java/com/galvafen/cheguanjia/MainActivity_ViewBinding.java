/*
 * Fills MainActivity's bottom bar and view pager from a view tree and sets both to null on unbind.
 * The one-argument constructor searches the activity's whole window through its decor view, and
 * the two-argument one searches any root it is given. After unbind the target is dropped, so a
 * second call to unbind throws.
 */
package com.galvafen.cheguanjia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.widget.BottomNavigationViewEx;

/**
 * Binds MainActivity's bottomNavigationBar and viewPager; unbind clears both.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the window's root, so both ids only need to appear somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type.
    target.bottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomNavigationBar'", BottomNavigationViewEx.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationBar = null;
    target.viewPager = null;
  }
}
