/*
 * Connects CarPlateVerifyFragment's list and publish button to their views and sends button taps
 * to onPublishClick. unbind clears both fields and the listener, and throws if called twice.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class CarPlateVerifyFragment_ViewBinding implements Unbinder {
  private CarPlateVerifyFragment target;

  /**
   * The same view as publishBt, kept so unbind can still detach the listener after the fragment's
   * field is nulled.
   */
  private View view7f0901ab;

  @UiThread
  public CarPlateVerifyFragment_ViewBinding(final CarPlateVerifyFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.publishBt, "field 'publishBt' and method 'onPublishClick'");
    target.publishBt = Utils.castView(view, R.id.publishBt, "field 'publishBt'", Button.class);
    view7f0901ab = view;
    // A debounced listener keeps a rapid double tap from calling onPublishClick twice in the same
    // frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarPlateVerifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.publishBt = null;

    view7f0901ab.setOnClickListener(null);
    view7f0901ab = null;
  }
}
