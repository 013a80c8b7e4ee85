/*
 * Assigns CommonSelectFragment's five view fields from the given root view by id, and sets them
 * back to null in unbind. If any id is missing or has another type, findRequiredViewAsType throws
 * during binding, so the layout must provide all five views with the expected types.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.galvafen.cheguanjia.R;

public class CommonSelectFragment_ViewBinding implements Unbinder {
  private CommonSelectFragment target;

  @UiThread
  public CommonSelectFragment_ViewBinding(CommonSelectFragment target, View source) {
    this.target = target;

    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.quickSideBarTipsView = Utils.findRequiredViewAsType(source, R.id.quickSideBarTipsView, "field 'quickSideBarTipsView'", QuickSideBarTipsView.class);
    target.quickSideBarView = Utils.findRequiredViewAsType(source, R.id.quickSideBarView, "field 'quickSideBarView'", QuickSideBarView.class);
    target.cityRv = Utils.findRequiredViewAsType(source, R.id.cityRv, "field 'cityRv'", RecyclerView.class);
    target.noDataFl = Utils.findRequiredViewAsType(source, R.id.noDataFl, "field 'noDataFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSelectFragment target = this.target;
    // target is cleared before the fields are, so a second unbind fails here instead of touching a
    // fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.quickSideBarTipsView = null;
    target.quickSideBarView = null;
    target.cityRv = null;
    target.noDataFl = null;
  }
}
