/*
 * Connects AnnualSurveyFragment's webView field and its add-car click handler to views looked up
 * in the source layout. It extends the parent binding so the base list views are bound by the
 * super constructor. unbind clears this class's references and listener, then hands off to the
 * parent's unbind.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.ui.fragment.CommonTitleListFragment_ViewBinding;

public class AnnualSurveyFragment_ViewBinding extends CommonTitleListFragment_ViewBinding {
  private AnnualSurveyFragment target;

  private View addCarTv;

  @UiThread
  public AnnualSurveyFragment_ViewBinding(final AnnualSurveyFragment target, View source) {
    // Binds the parent fragment's views first, so the base list fields are ready alongside this
    // subclass's fields.
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.addCarTv, "method 'onAddCarTv'");
    addCarTv = view;
    // The debouncing listener collapses rapid repeated taps into a single onAddCarTv call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCarTv();
      }
    });
  }

  @Override
  public void unbind() {
    AnnualSurveyFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    // Removing the listener stops the view from keeping a reference to the fragment through the
    // anonymous listener.
    addCarTv.setOnClickListener(null);
    addCarTv = null;

    super.unbind();
  }
}
