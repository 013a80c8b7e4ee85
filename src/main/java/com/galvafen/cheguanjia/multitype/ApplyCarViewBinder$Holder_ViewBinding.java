/*
 * Connects an ApplyCarViewBinder.Holder to its row view. The constructor finds the title and
 * content text views by id, checks that each is a TextView, and stores them on the holder. unbind
 * sets both fields back to null and clears the target, so it can run only once; a second call
 * throws IllegalStateException.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class ApplyCarViewBinder$Holder_ViewBinding implements Unbinder {
  private ApplyCarViewBinder.Holder target;

  @UiThread
  public ApplyCarViewBinder$Holder_ViewBinding(ApplyCarViewBinder.Holder target, View source) {
    this.target = target;

    // Each lookup must succeed, so the layout needs both ids.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyCarViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
  }
}
