/*
 * Wires a NewCarOrderViewBinder.Holder to its inflated row. The constructor looks up the four
 * required text views by id and stores them in the holder's fields. It also puts a debounced click
 * listener on the contact view that calls the holder's onContactClick. unbind undoes this once,
 * clearing the holder fields and the listener; the stored target doubles as a flag, so a second
 * unbind throws.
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

public class NewCarOrderViewBinder$Holder_ViewBinding implements Unbinder {
  private NewCarOrderViewBinder.Holder target;

  /**
   * Kept only so unbind can later detach the click listener from the contact view.
   */
  private View contactTv;

  @UiThread
  public NewCarOrderViewBinder$Holder_ViewBinding(final NewCarOrderViewBinder.Holder target,
      View source) {
    this.target = target;

    target.carNameTv = Utils.findRequiredViewAsType(source, R.id.carNameTv, "field 'carNameTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.contactTv, "method 'onContactClick'");
    contactTv = view;
    // The debouncing listener filters rapid repeated taps, so a quick double tap triggers
    // onContactClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCarOrderViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carNameTv = null;
    target.statusTv = null;
    target.nameTv = null;
    target.dateTv = null;

    contactTv.setOnClickListener(null);
    contactTv = null;
  }
}
