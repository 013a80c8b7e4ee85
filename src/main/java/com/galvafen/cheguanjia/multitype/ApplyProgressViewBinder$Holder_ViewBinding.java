/*
 * Connects the holder's title, nested list and add views by id and gives the add view a debounced
 * click handler that calls onAddClick. A second reference to that view is kept so unbind can
 * remove its listener after nulling the holder's fields. unbind throws if the binding was already
 * cleared.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class ApplyProgressViewBinder$Holder_ViewBinding implements Unbinder {
  private ApplyProgressViewBinder.Holder target;

  /**
   * This view is retained so unbind can call setOnClickListener(null) on it after the holder's
   * field has been cleared.
   */
  private View addTvView;

  @UiThread
  public ApplyProgressViewBinder$Holder_ViewBinding(ApplyProgressViewBinder.Holder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The description names the field and the method, so the error for a missing id tells which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.addTv, "field 'addTv' and method 'onAddClick'");
    target.addTv = Utils.castView(view, R.id.addTv, "field 'addTv'", TextView.class);
    addTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyProgressViewBinder.Holder target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.recyclerView = null;
    target.addTv = null;

    addTvView.setOnClickListener(null);
    addTvView = null;
  }
}
