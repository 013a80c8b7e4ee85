/*
 * Wires the four TextViews of IllegalDescViewBinder.Holder to their views by id when the holder
 * calls ButterKnife.bind. unbind clears those fields again.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class IllegalDescViewBinder$Holder_ViewBinding implements Unbinder {
  private IllegalDescViewBinder.Holder target;

  @UiThread
  public IllegalDescViewBinder$Holder_ViewBinding(IllegalDescViewBinder.Holder target, View source) {
    this.target = target;

    // Throws if the id is missing from the inflated layout or is not a TextView; the quoted text
    // names the field in that error message.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'moneyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IllegalDescViewBinder.Holder target = this.target;
    // The target is cleared on the first unbind, so a second unbind on the same binding throws
    // rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.descTv = null;
    target.dateTv = null;
    target.moneyTv = null;
  }
}
