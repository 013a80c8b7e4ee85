/*
 * Attaches CompanyEtcFragment to its view by looking up recyclerView and publishBt, failing if
 * either id is missing. No click listener is set here, since the fragment subscribes to publishBt
 * clicks itself. unbind nulls both fields and throws IllegalStateException if called again.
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

public class CompanyEtcFragment_ViewBinding implements Unbinder {
  private CompanyEtcFragment target;

  @UiThread
  public CompanyEtcFragment_ViewBinding(CompanyEtcFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.publishBt = Utils.findRequiredViewAsType(source, R.id.publishBt, "field 'publishBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyEtcFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.publishBt = null;
  }
}
