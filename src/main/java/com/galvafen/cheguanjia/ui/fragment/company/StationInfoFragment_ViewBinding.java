/*
 * Butter Knife binding for the station info fragment. The constructor assigns five views found by
 * id to the fragment's fields and makes taps on the call view invoke onCallClick. unbind clears
 * those fields and the listener, and a second call is rejected.
 */
package com.galvafen.cheguanjia.ui.fragment.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class StationInfoFragment_ViewBinding implements Unbinder {
  private StationInfoFragment target;

  /**
   * The call view is not a field of the fragment. It is kept here only so that unbind can remove
   * its listener.
   */
  private View callView;

  @UiThread
  public StationInfoFragment_ViewBinding(final StationInfoFragment target, View source) {
    this.target = target;

    View view;
    target.repairDepotNameTv = Utils.findRequiredViewAsType(source, R.id.repairDepotNameTv, "field 'repairDepotNameTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Only a click method is bound to this id, so the error text names the method and no field.
    view = Utils.findRequiredView(source, R.id.callTv, "method 'onCallClick'");
    callView = view;
    // The debouncing listener ignores repeat taps until the current one has been handled, so a
    // quick double tap starts one dial intent, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StationInfoFragment target = this.target;
    // Throws on a second call, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repairDepotNameTv = null;
    target.nameTv = null;
    target.addressTv = null;
    target.contentTv = null;
    target.recyclerView = null;

    // Clearing the listener drops its reference to the fragment, which is then released along with
    // the view.
    callView.setOnClickListener(null);
    callView = null;
  }
}
