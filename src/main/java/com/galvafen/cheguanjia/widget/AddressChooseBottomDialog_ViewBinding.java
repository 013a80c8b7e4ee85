/*
 * Connects AddressChooseBottomDialog's layout to its picker fields and click handlers through
 * ButterKnife's Unbinder contract. The constructor finds the three wheels and the confirm and
 * cancel views, and it attaches debounced listeners that call onSureClick and onCancelClick.
 * unbind undoes this.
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

public class AddressChooseBottomDialog_ViewBinding implements Unbinder {
  private AddressChooseBottomDialog target;

  private View view7f09021b;

  private View view7f090075;

  @UiThread
  public AddressChooseBottomDialog_ViewBinding(AddressChooseBottomDialog target) {
    // Searches from the window's decor view, so this constructor works only after the dialog's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressChooseBottomDialog_ViewBinding(AddressChooseBottomDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name if the id is missing or the view has
    // another type.
    target.picker1 = Utils.findRequiredViewAsType(source, R.id.picker1, "field 'picker1'", WheelPicker.class);
    target.picker2 = Utils.findRequiredViewAsType(source, R.id.picker2, "field 'picker2'", WheelPicker.class);
    target.picker3 = Utils.findRequiredViewAsType(source, R.id.picker3, "field 'picker3'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.sureTv, "method 'onSureClick'");
    // Holds on to the clicked view so that unbind can detach its listener later.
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
    AddressChooseBottomDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the dialog's view fields so that the binding no longer keeps them referenced.
    target.picker1 = null;
    target.picker2 = null;
    target.picker3 = null;

    view7f09021b.setOnClickListener(null);
    view7f09021b = null;
    view7f090075.setOnClickListener(null);
    view7f090075 = null;
  }
}
