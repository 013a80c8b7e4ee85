/*
 * Connects CarCompanyAuthFragment's image view and list to their views. Taps on the image go to
 * onAvatarCLick and taps on publishBt go to onAuthClick. The publish button has no field in the
 * fragment, so only its listener is bound, and view7f0901ab is the only reference unbind has for
 * clearing it.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class CarCompanyAuthFragment_ViewBinding implements Unbinder {
  private CarCompanyAuthFragment target;

  /**
   * Holds the uploadIv view so unbind can detach its listener.
   */
  private View view7f090281;

  private View view7f0901ab;

  @UiThread
  public CarCompanyAuthFragment_ViewBinding(final CarCompanyAuthFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.uploadIv, "field 'uploadIv' and method 'onAvatarCLick'");
    target.uploadIv = Utils.castView(view, R.id.uploadIv, "field 'uploadIv'", ImageView.class);
    view7f090281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarCLick();
      }
    });
    // The list only needs a field; it has no click handler.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.publishBt, "method 'onAuthClick'");
    view7f0901ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarCompanyAuthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadIv = null;
    target.recyclerView = null;

    // Listeners are detached before the references are dropped, so the views cannot call into an
    // unbound fragment.
    view7f090281.setOnClickListener(null);
    view7f090281 = null;
    view7f0901ab.setOnClickListener(null);
    view7f0901ab = null;
  }
}
