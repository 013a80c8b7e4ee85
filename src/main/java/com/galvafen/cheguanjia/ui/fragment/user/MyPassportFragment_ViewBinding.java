/*
 * Binds statusTv in MyPassportFragment and wires its click to onStatusClick through a debounced
 * listener, after the parent binding handles the base class's views. unbind clears the field and
 * listener, then defers to the parent, and throws if called twice.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.ui.fragment.CommonTitlePageFragment_ViewBinding;

public class MyPassportFragment_ViewBinding extends CommonTitlePageFragment_ViewBinding {
  private MyPassportFragment target;

  private View statusView;

  @UiThread
  public MyPassportFragment_ViewBinding(final MyPassportFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup feeds both the field and the click method, so the error text names both.
    view = Utils.findRequiredView(source, R.id.statusTv, "field 'statusTv' and method 'onStatusClick'");
    target.statusTv = Utils.castView(view, R.id.statusTv, "field 'statusTv'", TextView.class);
    // Kept only so unbind can detach the listener.
    statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatusClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyPassportFragment target = this.target;
    // A second unbind fails here rather than touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusTv = null;

    // Detaching the listener drops the view's reference to the fragment.
    statusView.setOnClickListener(null);
    statusView = null;

    super.unbind();
  }
}
