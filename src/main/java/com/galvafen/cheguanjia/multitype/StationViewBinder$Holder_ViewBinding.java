/*
 * Wires a StationViewBinder.Holder to the views of its row layout and later undoes that wiring.
 * The constructor finds the four required views under the row root and stores them in the holder's
 * fields. It also attaches debounced click listeners to the select and see text views, which
 * forward to the holder's onSelectClick and onSeeClick. unbind releases all of this once; the two
 * clickable view fields are kept only so their listeners can be removed there.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class StationViewBinder$Holder_ViewBinding implements Unbinder {
  private StationViewBinder.Holder target;

  private View selectTvClickable;
  private View seeTvClickable;

  @UiThread
  public StationViewBinder$Holder_ViewBinding(final StationViewBinder.Holder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is absent from the layout, so
    // a missing selectTv stops construction instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.selectTv, "field 'selectTv' and method 'onSelectClick'");
    target.selectTv = Utils.castView(view, R.id.selectTv, "field 'selectTv'", TextView.class);
    selectTvClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.seeTv, "field 'seeTv' and method 'onSeeClick'");
    target.seeTv = Utils.castView(view, R.id.seeTv, "field 'seeTv'", TextView.class);
    seeTvClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeClick();
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationViewBinder.Holder target = this.target;
    // Unbinding twice throws, because the first call sets target to null before clearing the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectTv = null;
    target.seeTv = null;
    target.nameTv = null;
    target.addressTv = null;

    selectTvClickable.setOnClickListener(null);
    selectTvClickable = null;
    seeTvClickable.setOnClickListener(null);
    seeTvClickable = null;
  }
}
