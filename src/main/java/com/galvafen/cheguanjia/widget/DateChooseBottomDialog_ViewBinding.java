/*
 * Connects DateChooseBottomDialog's date wheel and its confirm and cancel views through
 * ButterKnife's Unbinder contract. It looks up the required views, routes debounced clicks to
 * onSureClick and onCancelClick, and unbind clears both.
 */
package com.galvafen.cheguanjia.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.galvafen.cheguanjia.R;

public class DateChooseBottomDialog_ViewBinding implements Unbinder {
  private DateChooseBottomDialog target;

  private View view7f09021b;

  private View view7f090075;

  @UiThread
  public DateChooseBottomDialog_ViewBinding(DateChooseBottomDialog target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DateChooseBottomDialog_ViewBinding(DateChooseBottomDialog target, View source) {
    this.target = target;

    View view;
    // The datePicker id is bound to the wheelDatePicker field; a missing or mistyped view throws
    // with that field name.
    target.wheelDatePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'wheelDatePicker'", WheelDatePicker.class);
    view = Utils.findRequiredView(source, R.id.sureTv, "method 'onSureClick'");
    // Stored so that unbind can remove the listener from this exact view.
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
    DateChooseBottomDialog target = this.target;
    // Guards against unbinding twice, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelDatePicker = null;

    view7f09021b.setOnClickListener(null);
    view7f09021b = null;
    view7f090075.setOnClickListener(null);
    view7f090075 = null;
  }
}
