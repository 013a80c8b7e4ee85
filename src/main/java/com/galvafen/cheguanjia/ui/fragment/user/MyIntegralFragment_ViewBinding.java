/*
 * Butter Knife binding for MyIntegralFragment. The constructor first lets the parent binding
 * handle the base class's views, then finds each annotated view by id in the inflated root,
 * assigns it to the fragment's field, and attaches debounced click listeners that call
 * onRechargeClick and onMallClick. unbind reverses this, clearing this class's fields and
 * listeners before the parent's. Calling unbind a second time throws IllegalStateException.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.ui.fragment.CommonTitlePageFragment_ViewBinding;

public class MyIntegralFragment_ViewBinding extends CommonTitlePageFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; null marks that the bindings are already cleared.
   */
  private MyIntegralFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners without looking them up
   * again.
   */
  private View rechargeView;
  private View mallView;

  @UiThread
  public MyIntegralFragment_ViewBinding(final MyIntegralFragment target, View source) {
    // The parent binding runs first and binds the fields declared in CommonTitlePageFragment.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text only names the field in that error.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", QMUIRadiusImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.integralTv = Utils.findRequiredViewAsType(source, R.id.integralTv, "field 'integralTv'", TextView.class);
    // One lookup serves both the field and the click method, so the error text names both.
    view = Utils.findRequiredView(source, R.id.rechargeTv, "field 'rechargeTv' and method 'onRechargeClick'");
    target.rechargeTv = Utils.castView(view, R.id.rechargeTv, "field 'rechargeTv'", TextView.class);
    rechargeView = view;
    // The debouncing listener drops clicks that arrive right after one it passed on, so a quick
    // double tap does not start two navigations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRechargeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mallTv, "field 'mallTv' and method 'onMallClick'");
    target.mallTv = Utils.castView(view, R.id.mallTv, "field 'mallTv'", TextView.class);
    mallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMallClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyIntegralFragment target = this.target;
    // A second unbind fails here instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.nameTv = null;
    target.integralTv = null;
    target.rechargeTv = null;
    target.mallTv = null;
    target.recyclerView = null;

    // Removing the listeners drops the views' references to the fragment, which the anonymous
    // listeners hold through target.
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    mallView.setOnClickListener(null);
    mallView = null;

    // The parent's fields are cleared last, mirroring the constructor's order.
    super.unbind();
  }
}
