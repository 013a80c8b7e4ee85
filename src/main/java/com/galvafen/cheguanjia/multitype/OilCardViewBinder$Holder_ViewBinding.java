/*
 * Connects an OilCardViewBinder.Holder to its row. It stores the required card-number text view in
 * the holder and routes debounced clicks on the recharge view to onRechargeCLlick. unbind clears
 * that field and the listener, and throws if the bindings were already cleared.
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

public class OilCardViewBinder$Holder_ViewBinding implements Unbinder {
  private OilCardViewBinder.Holder target;

  /**
   * Held only so unbind can remove the click listener from the recharge view.
   */
  private View rechargeTv;

  @UiThread
  public OilCardViewBinder$Holder_ViewBinding(final OilCardViewBinder.Holder target, View source) {
    this.target = target;

    target.cardTv = Utils.findRequiredViewAsType(source, R.id.cardTv, "field 'cardTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rechargeTv, "method 'onRechargeCLlick'");
    rechargeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRechargeCLlick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OilCardViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardTv = null;

    rechargeTv.setOnClickListener(null);
    rechargeTv = null;
  }
}
