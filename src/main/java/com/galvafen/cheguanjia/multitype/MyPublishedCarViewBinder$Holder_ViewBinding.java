/*
 * Binds the view fields of MyPublishedCarViewBinder.Holder by id and connects editTv to the
 * holder's onEditClick through a debouncing listener. deleteTv is only bound here; its click
 * handler is set in the Holder constructor. unbind throws on a second call, nulls all seven fields
 * and detaches the edit listener.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class MyPublishedCarViewBinder$Holder_ViewBinding implements Unbinder {
  private MyPublishedCarViewBinder.Holder target;

  private View editTvView;

  @UiThread
  public MyPublishedCarViewBinder$Holder_ViewBinding(final MyPublishedCarViewBinder.Holder target,
      View source) {
    this.target = target;

    View view;
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.deleteTv, "field 'deleteTv'", TextView.class);
    // The edit view is looked up once as a View, kept in editTvView for unbind, and cast to
    // TextView for the field; a missing id or wrong type throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.editTv, "field 'editTv' and method 'onEditClick'");
    target.editTv = Utils.castView(view, R.id.editTv, "field 'editTv'", TextView.class);
    editTvView = view;
    // Taps arriving before the debounce reset are dropped, so one tap starts one edit screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    target.carNameTv = Utils.findRequiredViewAsType(source, R.id.carNameTv, "field 'carNameTv'", TextView.class);
    target.yearTv = Utils.findRequiredViewAsType(source, R.id.yearTv, "field 'yearTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPublishedCarViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.deleteTv = null;
    target.editTv = null;
    target.carNameTv = null;
    target.yearTv = null;
    target.nameTv = null;
    target.priceTv = null;

    editTvView.setOnClickListener(null);
    editTvView = null;
  }
}
