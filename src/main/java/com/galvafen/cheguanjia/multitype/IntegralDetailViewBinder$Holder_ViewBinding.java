/*
 * Connects IntegralDetailViewBinder.Holder to its layout by filling two TextViews and two plain
 * line views by id. unbind clears them again.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class IntegralDetailViewBinder$Holder_ViewBinding implements Unbinder {
  private IntegralDetailViewBinder.Holder target;

  @UiThread
  public IntegralDetailViewBinder$Holder_ViewBinding(IntegralDetailViewBinder.Holder target,
      View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    // The line views are only checked to exist, not cast, since the holder declares them as plain
    // View.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
    target.topLine = Utils.findRequiredView(source, R.id.topLine, "field 'topLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralDetailViewBinder.Holder target = this.target;
    // A second unbind throws because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.dateTv = null;
    target.bottomLine = null;
    target.topLine = null;
  }
}
