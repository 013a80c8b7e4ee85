/*
 * Finds the image view and four text views of a UsedCardViewBinder.Holder under its row view and
 * assigns them to the holder's fields. Each lookup throws during construction if its id is missing
 * or the view has the wrong type. unbind sets those fields to null so the holder no longer refers
 * to the views.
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

public class UsedCardViewBinder$Holder_ViewBinding implements Unbinder {
  private UsedCardViewBinder.Holder target;

  @UiThread
  public UsedCardViewBinder$Holder_ViewBinding(UsedCardViewBinder.Holder target, View source) {
    this.target = target;

    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.yearTv = Utils.findRequiredViewAsType(source, R.id.yearTv, "field 'yearTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsedCardViewBinder.Holder target = this.target;
    // target is checked on entry and cleared right after, so a second unbind throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.nameTv = null;
    target.yearTv = null;
    target.addressTv = null;
    target.priceTv = null;
  }
}
