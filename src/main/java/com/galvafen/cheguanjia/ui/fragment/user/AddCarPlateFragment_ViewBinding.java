/*
 * Wires an AddCarPlateFragment to its inflated layout. The constructor finds the add button and
 * the upload image by id, stores the button in the fragment's addBt field, and sends debounced
 * clicks on them to onAddClick and onScanClick. unbind undoes all of this and may run once per
 * binding.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class AddCarPlateFragment_ViewBinding implements Unbinder {
  private AddCarPlateFragment target;

  private View addBtView;

  private View uploadIvView;

  @UiThread
  public AddCarPlateFragment_ViewBinding(final AddCarPlateFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.addBt, "field 'addBt' and method 'onAddClick'");
    target.addBt = Utils.castView(view, R.id.addBt, "field 'addBt'", Button.class);
    addBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    // The upload image has no field on the fragment; its view is kept here only so unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.uploadIv, "method 'onScanClick'");
    uploadIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCarPlateFragment target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addBt = null;

    addBtView.setOnClickListener(null);
    addBtView = null;
    uploadIvView.setOnClickListener(null);
    uploadIvView = null;
  }
}
