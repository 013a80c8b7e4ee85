/*
 * Wires an IntegralHistoryViewBinder.Holder to the views of one inflated row. The constructor
 * looks up each required view by id, stores it in the holder's fields, and hooks the rightTv and
 * leftTv clicks to the holder's onRightClick and onLeftClick. unbind undoes this once: it nulls
 * the holder fields and detaches both click listeners.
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

public class IntegralHistoryViewBinder$Holder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value here means the bindings were
   * already released.
   */
  private IntegralHistoryViewBinder.Holder target;

  /**
   * Kept so that unbind can remove the rightTv click listener. view7f09013b below does the same
   * for leftTv.
   */
  private View view7f0901cb;

  private View view7f09013b;

  @UiThread
  public IntegralHistoryViewBinder$Holder_ViewBinding(final IntegralHistoryViewBinder.Holder target,
      View source) {
    this.target = target;

    View view;
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.infoTv, "field 'infoTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    // findRequiredView throws an exception naming this field and method if the layout lacks the
    // view. A missing id therefore shows up when the row is created, not on the first click.
    view = Utils.findRequiredView(source, R.id.rightTv, "field 'rightTv' and method 'onRightClick'");
    target.rightTv = Utils.castView(view, R.id.rightTv, "field 'rightTv'", TextView.class);
    view7f0901cb = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly, so a fast double tap
    // reaches onRightClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.leftTv, "field 'leftTv' and method 'onLeftClick'");
    target.leftTv = Utils.castView(view, R.id.leftTv, "field 'leftTv'", TextView.class);
    view7f09013b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralHistoryViewBinder.Holder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.statusTv = null;
    target.nameTv = null;
    target.infoTv = null;
    target.priceTv = null;
    target.rightTv = null;
    target.leftTv = null;
    target.dateTv = null;

    // Removing the listeners drops the anonymous classes' captured references to the holder, which
    // the views would otherwise keep alive.
    view7f0901cb.setOnClickListener(null);
    view7f0901cb = null;
    view7f09013b.setOnClickListener(null);
    view7f09013b = null;
  }
}
