/*
 * Attaches an OnlineOilCardViewBinder.Holder to its row. It looks up four required text views by
 * id and writes them into the holder's fields; a missing view makes the lookup throw with the
 * field name. unbind nulls those fields and the stored target, so calling it twice throws
 * IllegalStateException.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class OnlineOilCardViewBinder$Holder_ViewBinding implements Unbinder {
  private OnlineOilCardViewBinder.Holder target;

  @UiThread
  public OnlineOilCardViewBinder$Holder_ViewBinding(OnlineOilCardViewBinder.Holder target,
      View source) {
    this.target = target;

    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progressTv, "field 'progressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineOilCardViewBinder.Holder target = this.target;
    // The stored target is the only state showing the bindings are live, so its null check blocks
    // a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusTv = null;
    target.dateTv = null;
    target.nameTv = null;
    target.progressTv = null;
  }
}
