/*
 * Binds the four view fields of MyCollectionCarViewBinder.Holder to the row's views by id, and
 * nulls them on unbind.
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

public class MyCollectionCarViewBinder$Holder_ViewBinding implements Unbinder {
  private MyCollectionCarViewBinder.Holder target;

  @UiThread
  public MyCollectionCarViewBinder$Holder_ViewBinding(MyCollectionCarViewBinder.Holder target,
      View source) {
    this.target = target;

    // Lookups fail fast with IllegalStateException naming the quoted field if the layout lacks the
    // id or holds another view type.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.companyNameTv, "field 'companyNameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionCarViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are nulled, so a repeat call hits the check above and
    // throws.
    this.target = null;

    target.avatarIv = null;
    target.companyNameTv = null;
    target.priceTv = null;
    target.tv = null;
  }
}
