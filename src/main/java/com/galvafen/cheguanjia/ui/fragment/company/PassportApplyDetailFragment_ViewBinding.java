/*
 * Butter Knife binding for the booking detail fragment. The constructor looks up the status text,
 * the list, the bottom bar and the two buttons by id in the inflated view and assigns them to the
 * fragment's fields. It also routes button clicks to onLeftClick and onRightClick. unbind reverses
 * all of this and may run only once per binding.
 */
package com.galvafen.cheguanjia.ui.fragment.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class PassportApplyDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private PassportApplyDetailFragment target;

  private View leftBtView;

  private View rightBtView;

  @UiThread
  public PassportApplyDetailFragment_ViewBinding(final PassportApplyDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottomLl, "field 'bottomLl'", LinearLayout.class);
    // The error text names both the field and the click method, because this one view serves both.
    view = Utils.findRequiredView(source, R.id.leftBt, "field 'leftBt' and method 'onLeftClick'");
    target.leftBt = Utils.castView(view, R.id.leftBt, "field 'leftBt'", Button.class);
    // Kept only so that unbind can remove the click listener later.
    leftBtView = view;
    // Butter Knife's debouncing listener ignores further clicks until the current one has been
    // handled, so a double tap opens one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rightBt, "field 'rightBt' and method 'onRightClick'");
    target.rightBt = Utils.castView(view, R.id.rightBt, "field 'rightBt'", Button.class);
    rightBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PassportApplyDetailFragment target = this.target;
    // A second call throws here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusTv = null;
    target.recyclerView = null;
    target.bottomLl = null;
    target.leftBt = null;
    target.rightBt = null;

    // Removing the listeners drops their references to the fragment.
    leftBtView.setOnClickListener(null);
    leftBtView = null;
    rightBtView.setOnClickListener(null);
    rightBtView = null;
  }
}
