/*
 * Binds AddAnnualSurveyStep2Fragment's recyclerView and publishBt fields to the views with those
 * ids in the inflated layout, and nulls both fields on unbind.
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

public class AddAnnualSurveyStep2Fragment_ViewBinding implements Unbinder {
  private AddAnnualSurveyStep2Fragment target;

  @UiThread
  public AddAnnualSurveyStep2Fragment_ViewBinding(AddAnnualSurveyStep2Fragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // contain both views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.publishBt = Utils.findRequiredViewAsType(source, R.id.publishBt, "field 'publishBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAnnualSurveyStep2Fragment target = this.target;
    // Nulling target here makes any later unbind throw, so unbinding can happen only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.publishBt = null;
  }
}
