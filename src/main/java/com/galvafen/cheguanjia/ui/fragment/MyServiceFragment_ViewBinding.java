/*
 * Connects MyServiceFragment to its layout. The constructor looks up a RecyclerView and six
 * clickable views in the given root view. It stores five of the clickable views in TextView fields
 * on the fragment, and routes every click to the fragment's single onViewClicked method, passing
 * the clicked view. The six view fields here keep the clickable views so unbind can detach their
 * listeners later. The constructor must run before the fragment reads those fields, and unbind
 * works once: a second call throws.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class MyServiceFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private MyServiceFragment target;

  private View view2131296533;

  private View view2131296321;

  private View view2131296650;

  private View view2131296705;

  private View view2131296437;

  private View view2131296626;

  @UiThread
  public MyServiceFragment_ViewBinding(final MyServiceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with a message naming the field, if the id is missing from
    // the layout or the view has another type. A layout change therefore fails here rather than
    // later in the fragment.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The same lookup supplies both the historyTv field and the click target, so the view is
    // fetched once and then cast.
    view = Utils.findRequiredView(source, R.id.historyTv, "field 'historyTv' and method 'onViewClicked'");
    target.historyTv = Utils.castView(view, R.id.historyTv, "field 'historyTv'", TextView.class);
    view2131296533 = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession before it
    // hands the view to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method with the clicked view p0. onViewClicked must
        // therefore tell the buttons apart by that view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.applyTv, "field 'applyTv' and method 'onViewClicked'");
    target.applyTv = Utils.castView(view, R.id.applyTv, "field 'applyTv'", TextView.class);
    view2131296321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.passportTv, "field 'passportTv' and method 'onViewClicked'");
    target.passportTv = Utils.castView(view, R.id.passportTv, "field 'passportTv'", TextView.class);
    view2131296650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechargeTv, "field 'rechargeTv' and method 'onViewClicked'");
    target.rechargeTv = Utils.castView(view, R.id.rechargeTv, "field 'rechargeTv'", TextView.class);
    view2131296705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.couponTv, "field 'couponTv' and method 'onViewClicked'");
    target.couponTv = Utils.castView(view, R.id.couponTv, "field 'couponTv'", TextView.class);
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // newCarOrderTv is bound for its click only. The fragment has no field for it, so unbind
    // clears just its listener.
    view = Utils.findRequiredView(source, R.id.newCarOrderTv, "method 'onViewClicked'");
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyServiceFragment target = this.target;
    // The field is copied to a local and then nulled, so the clearing below still works and any
    // later call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, fragment code that reads these fields sees null instead of views from the
    // old layout.
    target.recyclerView = null;
    target.historyTv = null;
    target.applyTv = null;
    target.passportTv = null;
    target.rechargeTv = null;
    target.couponTv = null;

    // Clearing each listener stops the views from holding the anonymous listeners, which reference
    // the fragment.
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296650.setOnClickListener(null);
    view2131296650 = null;
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
  }
}
