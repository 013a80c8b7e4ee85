/*
 * Connects CommonBottomDialog's wheel field and its confirm and cancel clicks through
 * ButterKnife's Unbinder contract. The constructor looks the views up and attaches debounced
 * listeners, and unbind detaches the listeners and clears the references.
 */
package com.galvafen.cheguanjia.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.galvafen.cheguanjia.R;

public class CommonBottomDialog_ViewBinding implements Unbinder {
  private CommonBottomDialog target;

  private View view7f09021b;

  private View view7f090075;

  @UiThread
  public CommonBottomDialog_ViewBinding(CommonBottomDialog target) {
    // Resolves views from the window's decor view, so it only succeeds after the dialog's content
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonBottomDialog_ViewBinding(CommonBottomDialog target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field name if the wheel id is missing or is not a WheelPicker.
    target.wheelPicker = Utils.findRequiredViewAsType(source, R.id.wheelPicker, "field 'wheelPicker'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.sureTv, "method 'onSureClick'");
    // Kept so that unbind can remove this click listener.
    view7f09021b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelTv, "method 'onCancelClick'");
    view7f090075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonBottomDialog target = this.target;
    // A second call fails here, because the first call nulls target before any other teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelPicker = null;

    view7f09021b.setOnClickListener(null);
    view7f09021b = null;
    view7f090075.setOnClickListener(null);
    view7f090075 = null;
  }
}
