/*
 * Connects an IntegralMallViewBinder.Holder to its row: it looks up the four required views by id,
 * stores them in the holder, and clears those fields again in unbind. No click listeners are set
 * here, because the holder installs its own row click.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class IntegralMallViewBinder$Holder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private IntegralMallViewBinder.Holder target;

  @UiThread
  public IntegralMallViewBinder$Holder_ViewBinding(IntegralMallViewBinder.Holder target,
      View source) {
    this.target = target;

    target.topIv = Utils.findRequiredViewAsType(source, R.id.topIv, "field 'topIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.discountTv = Utils.findRequiredViewAsType(source, R.id.discountTv, "field 'discountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralMallViewBinder.Holder target = this.target;
    // Only one unbind is allowed. A second call throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topIv = null;
    target.nameTv = null;
    target.priceTv = null;
    target.discountTv = null;
  }
}
