/*
 * Connects the holder's title and content fields to the row views with those ids;
 * findRequiredViewAsType throws if either id is missing or has another type. unbind nulls both
 * fields and throws if the binding was already cleared.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class ApplyRemarkViewBinder$Holder_ViewBinding implements Unbinder {
  private ApplyRemarkViewBinder.Holder target;

  @UiThread
  public ApplyRemarkViewBinder$Holder_ViewBinding(ApplyRemarkViewBinder.Holder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRemarkViewBinder.Holder target = this.target;
    // Because target is nulled on the first call, any repeat unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
  }
}
