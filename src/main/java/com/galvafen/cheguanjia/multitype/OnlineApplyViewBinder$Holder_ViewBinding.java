/*
 * Fills the six text view fields of an OnlineApplyViewBinder.Holder from its row by id. Each
 * lookup throws an exception naming the field if the layout lacks that view. No click listeners
 * are bound here, since the holder sets its own row click. unbind nulls the six fields and marks
 * the binding cleared, so a second call throws.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class OnlineApplyViewBinder$Holder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is the check that rejects a repeated unbind.
   */
  private OnlineApplyViewBinder.Holder target;

  @UiThread
  public OnlineApplyViewBinder$Holder_ViewBinding(OnlineApplyViewBinder.Holder target,
      View source) {
    this.target = target;

    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progressTv, "field 'progressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineApplyViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusTv = null;
    target.dateTv = null;
    target.nameTv = null;
    target.typeTv = null;
    target.tv2 = null;
    target.progressTv = null;
  }
}
