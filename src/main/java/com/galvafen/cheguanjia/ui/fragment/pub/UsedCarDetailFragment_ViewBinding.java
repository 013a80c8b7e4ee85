/*
 * Connects a UsedCarDetailFragment's view fields and click handlers to the views in an inflated
 * layout, and later disconnects them. The constructor looks up each view by id in source, casts it
 * and stores it in the fragment. For three of these views it also installs a
 * DebouncingOnClickListener that calls the matching fragment method. unbind must follow the
 * constructor and can run only once: it nulls the fragment's fields and detaches the three
 * listeners.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class UsedCarDetailFragment_ViewBinding implements Unbinder {
  private UsedCarDetailFragment target;

  /**
   * Keeps the views that received click listeners, so unbind can still reach them after the
   * fragment's fields are nulled.
   */
  private View view2131296421;

  private View view2131296408;

  private View view2131296422;

  @UiThread
  public UsedCarDetailFragment_ViewBinding(final UsedCarDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent from source, and the
    // description string is used in that error's message.
    view = Utils.findRequiredView(source, R.id.complainIv, "field 'complainIv' and method 'onComplainClick'");
    target.complainIv = Utils.castView(view, R.id.complainIv, "field 'complainIv'", ImageView.class);
    view2131296421 = view;
    // The debouncing listener ignores clicks that arrive before the previous click has been
    // handled, so a double tap calls onComplainClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComplainClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.collectIv, "field 'collectIv' and method 'onCollectClick'");
    target.collectIv = Utils.castView(view, R.id.collectIv, "field 'collectIv'", ImageView.class);
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.contactBt, "field 'contactBt' and method 'onContactBt'");
    target.contactBt = Utils.castView(view, R.id.contactBt, "field 'contactBt'", Button.class);
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactBt();
      }
    });
    // These views get no listener, so they are cast straight into fields and no reference to them
    // is kept here.
    target.topIv = Utils.findRequiredViewAsType(source, R.id.topIv, "field 'topIv'", ImageView.class);
    target.carNameTv = Utils.findRequiredViewAsType(source, R.id.carNameTv, "field 'carNameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.imageRv = Utils.findRequiredViewAsType(source, R.id.imageRv, "field 'imageRv'", RecyclerView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsedCarDetailFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.complainIv = null;
    target.collectIv = null;
    target.contactBt = null;
    target.topIv = null;
    target.carNameTv = null;
    target.priceTv = null;
    target.addressTv = null;
    target.recyclerView = null;
    target.imageRv = null;
    target.descTv = null;

    // Removing the listeners stops the views from reaching target through the anonymous listeners,
    // which capture it.
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
  }
}
