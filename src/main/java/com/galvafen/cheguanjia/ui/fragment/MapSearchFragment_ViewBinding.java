/*
 * Looks up five views of MapSearchFragment by id and stores them in its fields. unbind nulls them
 * all and can run only once. No listeners are attached, so unbind only has fields to clear.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.galvafen.cheguanjia.R;

public class MapSearchFragment_ViewBinding implements Unbinder {
  private MapSearchFragment target;

  @UiThread
  public MapSearchFragment_ViewBinding(MapSearchFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type;
    // the quoted name appears in that error.
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.cityTv, "field 'cityTv'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.locationIv = Utils.findRequiredViewAsType(source, R.id.locationIv, "field 'locationIv'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapSearchFragment target = this.target;
    // A cleared target means bindings were already released; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so code that runs after unbind must check
    // them first.
    target.cityTv = null;
    target.editText = null;
    target.mapView = null;
    target.locationIv = null;
    target.recyclerView = null;
  }
}
