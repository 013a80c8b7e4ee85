/*
 * Connects the views of a FormImageViewBinder2.Holder and routes taps on the two images and their
 * delete icons to the holder's click methods. Each clickable view is kept in its own field so
 * unbind can remove its listener. Unbind also nulls every holder field it set.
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

public class FormImageViewBinder2$Holder_ViewBinding implements Unbinder {
  private FormImageViewBinder2.Holder target;

  private View iv1Click;
  private View deleteIv1Click;
  private View iv2Click;
  private View deleteIv2Click;

  @UiThread
  public FormImageViewBinder2$Holder_ViewBinding(final FormImageViewBinder2.Holder target,
                                                 View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.maxTv = Utils.findRequiredViewAsType(source, R.id.maxTv, "field 'maxTv'", TextView.class);
    View view;
    // One lookup serves both the iv1 field and its click handler. castView then checks the type
    // and uses the quoted text in the failure message.
    view = Utils.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'onIv1Click'");
    target.iv1 = Utils.castView(view, R.id.iv1, "field 'iv1'", ImageView.class);
    iv1Click = view;
    // ButterKnife's debouncing listener drops a repeat tap until the first has been handled, so a
    // quick double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIv1Click();
      }
    });
    // Same lookup, cast and listener pattern as iv1, applied to the first delete icon.
    view = Utils.findRequiredView(source, R.id.deleteIv1, "field 'deleteIv1' and method 'onDeleteIv1Click'");
    target.deleteIv1 = Utils.castView(view, R.id.deleteIv1, "field 'deleteIv1'", ImageView.class);
    deleteIv1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteIv1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "field 'iv2' and method 'onIv2Click'");
    target.iv2 = Utils.castView(view, R.id.iv2, "field 'iv2'", ImageView.class);
    iv2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIv2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteIv2, "field 'deleteIv2' and method 'onDeleteIv2Click'");
    target.deleteIv2 = Utils.castView(view, R.id.deleteIv2, "field 'deleteIv2'", ImageView.class);
    deleteIv2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteIv2Click();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    FormImageViewBinder2.Holder target = this.target;
    // Unbind may run only once; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.maxTv = null;
    target.iv1 = null;
    target.deleteIv1 = null;
    target.iv2 = null;
    target.deleteIv2 = null;

    // Listeners are removed so these views no longer call into the released holder.
    iv1Click.setOnClickListener(null);
    iv1Click = null;
    deleteIv1Click.setOnClickListener(null);
    deleteIv1Click = null;
    iv2Click.setOnClickListener(null);
    iv2Click = null;
    deleteIv2Click.setOnClickListener(null);
    deleteIv2Click = null;
  }
}
