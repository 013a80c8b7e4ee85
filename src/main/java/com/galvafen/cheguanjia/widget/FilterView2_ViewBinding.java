/*
 * Connects FilterView2's four labels to its fields and click handlers. The constructor finds each
 * view by id in source, casts it to TextView, stores it in the target field and attaches a click
 * listener that calls the matching handler method. unbind reverses all of that exactly once.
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

public class FilterView2_ViewBinding implements Unbinder {
  private FilterView2 target;

  private View sortTvView;
  private View sizeTvView;
  private View brandTvView;
  private View typeTvView;

  @UiThread
  public FilterView2_ViewBinding(FilterView2 target) {
    // Uses the target itself as the view tree to search, for a target that already holds the
    // inflated views.
    this(target, target);
  }

  @UiThread
  public FilterView2_ViewBinding(final FilterView2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent. A layout without any
    // of the four ids therefore breaks binding.
    view = Utils.findRequiredView(source, R.id.sortTv, "field 'sortTv' and method 'onSortClick'");
    target.sortTv = Utils.castView(view, R.id.sortTv, "field 'sortTv'", TextView.class);
    // The view is kept so that unbind can remove its listener later.
    sortTvView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so one quick double tap shows a dialog once.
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
    FilterView2 target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortTv = null;
    target.sizeTv = null;
    target.brandTv = null;
    target.typeTv = null;

    // Removing each listener releases the anonymous class's reference to the target, so the view
    // no longer calls into it.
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
