/*
 * Binds FilterView's sortTv, sizeTv, brandTv and typeTv fields and routes their clicks to
 * onSortClick, onSizeClick, onBrandClick and onTypeClick. The constructor performs lookup, cast,
 * store and listener attachment for each id in turn. unbind nulls the fields and detaches the
 * listeners, and it refuses to run twice.
 */
package com.galvafen.cheguanjia.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class FilterView_ViewBinding implements Unbinder {
  private FilterView target;

  private View sortTvView;
  private View sizeTvView;
  private View brandTvView;
  private View typeTvView;

  @UiThread
  public FilterView_ViewBinding(FilterView target) {
    // Passing target as source means the ids are looked up inside the target's own children.
    this(target, target);
  }

  @UiThread
  public FilterView_ViewBinding(final FilterView target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing id reports what
    // depends on it.
    view = Utils.findRequiredView(source, R.id.sortTv, "field 'sortTv' and method 'onSortClick'");
    // castView checks that the found view is a TextView before the assignment.
    target.sortTv = Utils.castView(view, R.id.sortTv, "field 'sortTv'", TextView.class);
    sortTvView = view;
    // Clicks are debounced, so rapid repeated taps trigger the handler only once until the first
    // has been processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sizeTv, "field 'sizeTv' and method 'onSizeClick'");
    target.sizeTv = Utils.castView(view, R.id.sizeTv, "field 'sizeTv'", TextView.class);
    sizeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSizeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.brandTv, "field 'brandTv' and method 'onBrandClick'");
    target.brandTv = Utils.castView(view, R.id.brandTv, "field 'brandTv'", TextView.class);
    brandTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrandClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.typeTv, "field 'typeTv' and method 'onTypeClick'");
    target.typeTv = Utils.castView(view, R.id.typeTv, "field 'typeTv'", TextView.class);
    typeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterView target = this.target;
    // Guards against a double unbind. The first call sets target to null, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the target from holding views after they have been released.
    target.sortTv = null;
    target.sizeTv = null;
    target.brandTv = null;
    target.typeTv = null;

    // The listener is detached before the reference is dropped, so no click can reach the target
    // after unbind.
    sortTvView.setOnClickListener(null);
    sortTvView = null;
    sizeTvView.setOnClickListener(null);
    sizeTvView = null;
    brandTvView.setOnClickListener(null);
    brandTvView = null;
    typeTvView.setOnClickListener(null);
    typeTvView = null;
  }
}
