/*
 * Binds EditPlateFragment's recyclerView and cardNumTv fields to required layout views and
 * attaches a debouncing click listener to saveBt that calls onPublishClick; saveBt itself is not
 * stored in the fragment. unbind clears those fields and the listener, and throws if called a
 * second time.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class EditPlateFragment_ViewBinding implements Unbinder {
  private EditPlateFragment target;

  /**
   * Held only so unbind can remove the listener from the save button.
   */
  private View view2131296723;

  @UiThread
  public EditPlateFragment_ViewBinding(final EditPlateFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the view or it has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cardNumTv = Utils.findRequiredViewAsType(source, R.id.cardNumTv, "field 'cardNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.saveBt, "method 'onPublishClick'");
    view2131296723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPlateFragment target = this.target;
    // target is nulled on the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.cardNumTv = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    view2131296723.setOnClickListener(null);
    view2131296723 = null;
  }
}
