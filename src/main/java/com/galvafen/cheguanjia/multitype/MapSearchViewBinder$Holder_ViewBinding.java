/*
 * Finds the icon, station name and address views of a map search row by id and stores them in a
 * MapSearchViewBinder.Holder. unbind clears them and throws if called twice.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class MapSearchViewBinder$Holder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private MapSearchViewBinder.Holder target;

  @UiThread
  public MapSearchViewBinder$Holder_ViewBinding(MapSearchViewBinder.Holder target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the layout does not contain the view.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.stationNameTv = Utils.findRequiredViewAsType(source, R.id.stationNameTv, "field 'stationNameTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapSearchViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.stationNameTv = null;
    target.addressTv = null;
  }
}
