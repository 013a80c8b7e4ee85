/*
 * Connects an AnnualHistoryViewBinder.Holder to the views of its item layout and later disconnects
 * it. The constructor looks up five TextViews by id and stores them in the holder's fields. It
 * then attaches a debounced click listener on contactTv that calls the holder's onContactClick.
 * unbind reverses this: it nulls the holder fields and detaches the listener, and it may run only
 * once per binding.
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

public class AnnualHistoryViewBinder$Holder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private AnnualHistoryViewBinder.Holder target;

  /**
   * The contactTv view, kept so unbind can remove its click listener.
   */
  private View view2131296424;

  @UiThread
  public AnnualHistoryViewBinder$Holder_ViewBinding(AnnualHistoryViewBinder.Holder target,
      View source) {
    this.target = target;

    View view;
    target.cardNumTv = Utils.findRequiredViewAsType(source, R.id.cardNumTv, "field 'cardNumTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.stationNameTv = Utils.findRequiredViewAsType(source, R.id.stationNameTv, "field 'stationNameTv'", TextView.class);
    target.agentTv = Utils.findRequiredViewAsType(source, R.id.agentTv, "field 'agentTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    // The description string names the method this view feeds, for use in the lookup's error
    // message if contactTv is absent from source.
    view = Utils.findRequiredView(source, R.id.contactTv, "method 'onContactClick'");
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnualHistoryViewBinder.Holder target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNumTv = null;
    target.statusTv = null;
    target.stationNameTv = null;
    target.agentTv = null;
    target.dateTv = null;

    view2131296424.setOnClickListener(null);
    view2131296424 = null;
  }
}
