/*
 * Wires a DeleteableImageViewBinder2.Holder to its item view. The constructor finds the content
 * and delete image views by id and assigns them to the holder. unbind sets both fields back to
 * null, so the holder releases its views.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class DeleteableImageViewBinder2$Holder_ViewBinding implements Unbinder {
  private DeleteableImageViewBinder2.Holder target;

  @UiThread
  public DeleteableImageViewBinder2$Holder_ViewBinding(DeleteableImageViewBinder2.Holder target,
      View source) {
    this.target = target;

    target.contentIv = Utils.findRequiredViewAsType(source, R.id.contentIv, "field 'contentIv'", ImageView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.deleteIv, "field 'deleteIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteableImageViewBinder2.Holder target = this.target;
    // Throws if the bindings were already cleared, because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentIv = null;
    target.deleteIv = null;
  }
}
