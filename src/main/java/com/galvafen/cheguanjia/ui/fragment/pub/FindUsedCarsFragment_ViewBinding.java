/*
 * Wires the used-car fragment's views and click handlers after the parent binding has set up its
 * own part of the layout. Three views each get a field and a debounced click listener that
 * forwards to a method on the fragment. The filter and the two lists get a field only. unbind
 * reverses the work: it clears the fields, detaches the listeners and then lets the parent clear
 * its share, so it must run exactly once.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.ui.fragment.CommonTitlePageFragment_ViewBinding;
import com.galvafen.cheguanjia.widget.FilterView2;

public class FindUsedCarsFragment_ViewBinding extends CommonTitlePageFragment_ViewBinding {
  private FindUsedCarsFragment target;

  /**
   * These references to the clickable views are kept only so unbind can detach their listeners
   * later. The fragment's fields are nulled before that happens.
   */
  private View bannerViewRef;
  private View saleTvViewRef;
  private View myCollectedTvViewRef;

  @UiThread
  public FindUsedCarsFragment_ViewBinding(final FindUsedCarsFragment target, View source) {
    // The parent binds the common title-page views first, so the target is already partly bound
    // before this subclass adds its own fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout. The description string names the
    // field and the method so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.bannerView, "field 'convenientBanner' and method 'onBannerClick'");
    target.convenientBanner = Utils.castView(view, R.id.bannerView, "field 'convenientBanner'", ImageView.class);
    bannerViewRef = view;
    // The debouncing listener drops repeated taps that arrive before the previous click has been
    // handled, so a double tap calls onBannerClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBannerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.saleTv, "field 'saleTv' and method 'onSaleClick'");
    target.saleTv = Utils.castView(view, R.id.saleTv, "field 'saleTv'", TextView.class);
    saleTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.myCollectedTv, "field 'myCollectedTv' and method 'onMyCollectedCar'");
    target.myCollectedTv = Utils.castView(view, R.id.myCollectedTv, "field 'myCollectedTv'", TextView.class);
    myCollectedTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyCollectedCar();
      }
    });
    // The filter and the two recycler views need no click handling, so they are looked up and
    // type-checked in a single call.
    target.filterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'filterView'", FilterView2.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tagRv = Utils.findRequiredViewAsType(source, R.id.tagRv, "field 'tagRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FindUsedCarsFragment target = this.target;
    // A second unbind finds target already null and throws instead of detaching the listeners
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.convenientBanner = null;
    target.saleTv = null;
    target.myCollectedTv = null;
    target.filterView = null;
    target.recyclerView = null;
    target.tagRv = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the fragment, alive after unbinding.
    bannerViewRef.setOnClickListener(null);
    bannerViewRef = null;
    saleTvViewRef.setOnClickListener(null);
    saleTvViewRef = null;
    myCollectedTvViewRef.setOnClickListener(null);
    myCollectedTvViewRef = null;

    // The parent is unbound last, after this class has released everything it added.
    super.unbind();
  }
}
