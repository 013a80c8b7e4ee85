/*
 * Wires ImageFragment to its layout. It binds the image view and a debounced click listener on
 * backIv that calls onBackClick, and unbind undoes both.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class ImageFragment_ViewBinding implements Unbinder {
  private ImageFragment target;

  /**
   * Kept so unbind can detach the click listener from the back view.
   */
  private View view2131296335;

  @UiThread
  public ImageFragment_ViewBinding(final ImageFragment target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onBackClick'");
    view2131296335 = view;
    // DebouncingOnClickListener ignores clicks that follow too closely, so rapid taps call
    // onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The image field is cleared before the listener is removed; both must be undone for the
    // fragment to drop its views.
    target.imageView = null;

    view2131296335.setOnClickListener(null);
    view2131296335 = null;
  }
}
