/*
 * Connects an ApplyCancelReasonViewBinder.Holder to its row by filling dateTv and reasonTv from
 * source by id. unbind clears both fields. There are no listeners to detach.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class ApplyCancelReasonViewBinder$Holder_ViewBinding implements Unbinder {
  private ApplyCancelReasonViewBinder.Holder target;

  @UiThread
  public ApplyCancelReasonViewBinder$Holder_ViewBinding(ApplyCancelReasonViewBinder.Holder target,
      View source) {
    this.target = target;

    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.reasonTv = Utils.findRequiredViewAsType(source, R.id.reasonTv, "field 'reasonTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyCancelReasonViewBinder.Holder target = this.target;
    // A repeated unbind throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTv = null;
    target.reasonTv = null;
  }
}
