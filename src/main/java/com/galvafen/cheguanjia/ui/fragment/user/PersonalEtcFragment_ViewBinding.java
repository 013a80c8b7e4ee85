/*
 * Binds the recycler list and the button of a PersonalEtcFragment to views in its inflated layout,
 * and clears them again. The constructor looks each view up by id and fails if one is missing.
 * unbind then sets both fields back to null.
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

public class PersonalEtcFragment_ViewBinding implements Unbinder {
  private PersonalEtcFragment target;

  @UiThread
  public PersonalEtcFragment_ViewBinding(PersonalEtcFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.publishBt = Utils.findRequiredViewAsType(source, R.id.publishBt, "field 'publishBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalEtcFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.publishBt = null;
  }
}
