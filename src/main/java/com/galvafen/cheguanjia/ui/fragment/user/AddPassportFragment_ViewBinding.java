/*
 * Wires an AddPassportFragment to its layout. The constructor fills six view fields by id and
 * attaches debounced click listeners that call onSelectClick for the select frame and the agent
 * row, and onAuthClick for the publish button. unbind nulls those fields, removes the three
 * listeners and drops the fragment, and may run once per binding.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class AddPassportFragment_ViewBinding implements Unbinder {
  private AddPassportFragment target;

  private View selectFlView;

  private View agentLlView;

  private View publishBtView;

  @UiThread
  public AddPassportFragment_ViewBinding(final AddPassportFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or the view is not of the
    // given class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.companyTv, "field 'companyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectFl, "field 'selectFl' and method 'onSelectClick'");
    target.selectFl = Utils.castView(view, R.id.selectFl, "field 'selectFl'", FrameLayout.class);
    selectFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick();
      }
    });
    // Both this row and the select frame call onSelectClick, so the company can be changed after
    // one is picked.
    view = Utils.findRequiredView(source, R.id.agentLl, "field 'agentLl' and method 'onSelectClick'");
    target.agentLl = Utils.castView(view, R.id.agentLl, "field 'agentLl'", LinearLayout.class);
    agentLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick();
      }
    });
    // publishBt has no field on the fragment; its view is kept only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.publishBt, "method 'onAuthClick'");
    publishBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPassportFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.webView = null;
    target.scrollView = null;
    target.companyTv = null;
    target.selectFl = null;
    target.agentLl = null;

    // The listeners are cleared through the views kept here, which also covers publishBt, since it
    // has no fragment field.
    selectFlView.setOnClickListener(null);
    selectFlView = null;
    agentLlView.setOnClickListener(null);
    agentLlView = null;
    publishBtView.setOnClickListener(null);
    publishBtView = null;
  }
}
