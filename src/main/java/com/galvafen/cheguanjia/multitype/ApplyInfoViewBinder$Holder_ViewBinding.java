/*
 * Connects an ApplyInfoViewBinder.Holder to its row view. Besides the title, it gathers the three
 * value views and the three label views into two lists in the same order, tv1 to tv3 and tv1Title
 * to tv3Title. The holder relies on that order, because index i of one list pairs with index i of
 * the other. unbind nulls all three fields and may run only once.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class ApplyInfoViewBinder$Holder_ViewBinding implements Unbinder {
  private ApplyInfoViewBinder.Holder target;

  @UiThread
  public ApplyInfoViewBinder$Holder_ViewBinding(ApplyInfoViewBinder.Holder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // Each of the six lookups must succeed, so the layout must hold all three value views and all
    // three labels.
    target.tvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tvs'", TextView.class));
    target.tvTitles = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv1Title, "field 'tvTitles'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv2Title, "field 'tvTitles'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv3Title, "field 'tvTitles'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyInfoViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.tvs = null;
    target.tvTitles = null;
  }
}
