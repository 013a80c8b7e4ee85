/*
 * Binds the map view field, sends back-button taps to onBackClick, and releases both on unbind. A
 * second unbind throws because the target is already cleared.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.galvafen.cheguanjia.R;

public class StationMapFragment_ViewBinding implements Unbinder {
  private StationMapFragment target;

  private View backView;

  @UiThread
  public StationMapFragment_ViewBinding(final StationMapFragment target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onBackClick'");
    backView = view;
    // The debouncing listener ignores a second tap that comes right after the first, so a fast
    // double tap does not trigger two back presses.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StationMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
