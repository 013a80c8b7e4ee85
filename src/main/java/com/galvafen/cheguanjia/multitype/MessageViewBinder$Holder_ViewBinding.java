/*
 * Binds the four view fields of MessageViewBinder.Holder to views found by id in a row, and clears
 * them again on unbind. ButterKnife.bind(holder, view) resolves this class by the holder's binary
 * name, so it runs once per holder from the Holder constructor.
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

public class MessageViewBinder$Holder_ViewBinding implements Unbinder {
  private MessageViewBinder.Holder target;

  @UiThread
  public MessageViewBinder$Holder_ViewBinding(MessageViewBinder.Holder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting the field text, when the layout lacks the
    // id or the view has another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.dateTv = null;
    target.contentTv = null;
    target.imageView = null;
  }
}
