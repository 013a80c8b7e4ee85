/*
 * Binds an IntegralMallDetailFragment's views from a source view tree into its fields, and sends
 * clicks on the changeTv view to the fragment's onChangeClick. The constructor does every lookup
 * at once. unbind undoes it: it nulls the fields and removes the click listener. It may run only
 * once, because the target field doubles as the "still bound" flag.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.galvafen.cheguanjia.R;

public class IntegralMallDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards, so a second unbind throws instead of
   * silently doing nothing.
   */
  private IntegralMallDetailFragment target;

  /**
   * Keeps the clickable view so unbind can detach its listener; without it the listener would keep
   * the fragment reachable from the view.
   */
  private View view2131296389;

  @UiThread
  public IntegralMallDetailFragment_ViewBinding(final IntegralMallDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not the requested type; the quoted string names
    // the field in that error message.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'convenientBanner'", ConvenientBanner.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.discountTv = Utils.findRequiredViewAsType(source, R.id.discountTv, "field 'discountTv'", TextView.class);
    target.standardTv = Utils.findRequiredViewAsType(source, R.id.standardTv, "field 'standardTv'", TextView.class);
    target.brandTv = Utils.findRequiredViewAsType(source, R.id.brandTv, "field 'brandTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.changeTv, "method 'onChangeClick'");
    view2131296389 = view;
    // A debouncing listener drops repeated clicks that arrive in quick succession, so a double tap
    // calls onChangeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralMallDetailFragment target = this.target;
    // The target is read into a local and then cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.convenientBanner = null;
    target.nameTv = null;
    target.priceTv = null;
    target.discountTv = null;
    target.standardTv = null;
    target.brandTv = null;
    target.webView = null;

    view2131296389.setOnClickListener(null);
    view2131296389 = null;
  }
}
