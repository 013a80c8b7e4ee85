/*
 * Looks up five views for SelectCityFragment in the root view and assigns them to its fields. No
 * click listeners are attached here; the fragment registers its own on these views. unbind nulls
 * the fields and may run only once, throwing on a second call.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.PureRowTextView;

public class SelectCityFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. unbind nulls it, and that null marks the bindings as already
   * cleared.
   */
  private SelectCityFragment target;

  @UiThread
  public SelectCityFragment_ViewBinding(SelectCityFragment target, View source) {
    this.target = target;

    // Each lookup throws, with a message naming the field, if the id is missing or the view has
    // another type. That includes the custom PureRowTextView and the side-bar views.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.currentCityTv = Utils.findRequiredViewAsType(source, R.id.currentCityTv, "field 'currentCityTv'", PureRowTextView.class);
    target.quickSideBarTipsView = Utils.findRequiredViewAsType(source, R.id.quickSideBarTipsView, "field 'quickSideBarTipsView'", QuickSideBarTipsView.class);
    target.quickSideBarView = Utils.findRequiredViewAsType(source, R.id.quickSideBarView, "field 'quickSideBarView'", QuickSideBarView.class);
    target.cityRv = Utils.findRequiredViewAsType(source, R.id.cityRv, "field 'cityRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are null, so its listeners and callbacks must
    // not touch them once unbound.
    target.searchEt = null;
    target.currentCityTv = null;
    target.quickSideBarTipsView = null;
    target.quickSideBarView = null;
    target.cityRv = null;
  }
}
