/*
 * Wires an EmptyViewBinder.Holder to its item view. The constructor stores the text view in the
 * holder and attaches a debouncing click listener to the feedback button that calls the holder's
 * onFeedBackClick. unbind clears the text view field and removes that listener.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class EmptyViewBinder$Holder_ViewBinding implements Unbinder {
  private EmptyViewBinder.Holder target;

  /**
   * Holds the feedback button so that unbind can detach its click listener.
   */
  private View view2131296500;

  @UiThread
  public EmptyViewBinder$Holder_ViewBinding(final EmptyViewBinder.Holder target, View source) {
    this.target = target;

    View view;
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feedbackBt, "method 'onFeedBackClick'");
    view2131296500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyViewBinder.Holder target = this.target;
    // The first unbind already set target to null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;

    view2131296500.setOnClickListener(null);
    view2131296500 = null;
  }
}
