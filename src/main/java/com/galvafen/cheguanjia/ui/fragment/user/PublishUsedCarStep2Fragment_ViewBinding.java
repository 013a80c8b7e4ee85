/*
 * Binds the recycler list and the button of a PublishUsedCarStep2Fragment to views in its layout
 * by id. The lookup fails if either view is missing. unbind sets both fields back to null and
 * drops the target.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class PublishUsedCarStep2Fragment_ViewBinding implements Unbinder {
  private PublishUsedCarStep2Fragment target;

  @UiThread
  public PublishUsedCarStep2Fragment_ViewBinding(PublishUsedCarStep2Fragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.publishBt = Utils.findRequiredViewAsType(source, R.id.publishBt, "field 'publishBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishUsedCarStep2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped here, so a repeated unbind throws instead of clearing again.
    this.target = null;

    target.recyclerView = null;
    target.publishBt = null;
  }
}
