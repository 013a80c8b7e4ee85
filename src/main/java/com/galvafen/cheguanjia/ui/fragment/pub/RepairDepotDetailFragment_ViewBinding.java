/*
 * Looks up the views of RepairDepotDetailFragment, assigns them to its fields and connects the
 * back and call buttons to onBackClick and onCallClick. unbind reverses all of this. Unlike the
 * other bindings shown, it implements Unbinder directly and has no parent binding to call.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.galvafen.cheguanjia.R;

public class RepairDepotDetailFragment_ViewBinding implements Unbinder {
  private RepairDepotDetailFragment target;

  private View view2131296335;

  private View view2131296367;

  @UiThread
  public RepairDepotDetailFragment_ViewBinding(final RepairDepotDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has another type; the text names
    // the field in that error.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.repairDepotNameTv = Utils.findRequiredViewAsType(source, R.id.repairDepotNameTv, "field 'repairDepotNameTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.imageRv = Utils.findRequiredViewAsType(source, R.id.imageRv, "field 'imageRv'", RecyclerView.class);
    // backIv only gets a click handler and is not stored in any fragment field.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onBackClick'");
    // Each clickable view is kept so unbind can detach its listener.
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.callTv, "method 'onCallClick'");
    view2131296367 = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so a double tap
    // starts only one dial intent.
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
    RepairDepotDetailFragment target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.repairDepotNameTv = null;
    target.nameTv = null;
    target.addressTv = null;
    target.contentTv = null;
    target.imageRv = null;

    // Listeners are removed so the views no longer refer to the fragment.
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
  }
}
