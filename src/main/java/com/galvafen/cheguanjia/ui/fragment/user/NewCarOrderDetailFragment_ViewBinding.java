/*
 * Butter Knife binding for NewCarOrderDetailFragment that implements Unbinder directly, with no
 * parent binding. The constructor finds eleven views by id and assigns them to the fragment's
 * fields, and gives contactTv, which has no field, a debounced listener that calls onContactClick.
 * unbind nulls those fields and detaches the listener, and throws IllegalStateException if called
 * twice.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.PureRowTextView;

public class NewCarOrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks cleared bindings.
   */
  private NewCarOrderDetailFragment target;

  /**
   * Kept only so unbind can detach the contact listener.
   */
  private View contactView;

  @UiThread
  public NewCarOrderDetailFragment_ViewBinding(final NewCarOrderDetailFragment target, View source) {
    this.target = target;

    View view;
    // statusTv must be a PureRowTextView in the layout; any other type makes the lookup throw.
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", PureRowTextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    target.carNameTv = Utils.findRequiredViewAsType(source, R.id.carNameTv, "field 'carNameTv'", TextView.class);
    target.truckPriceTv = Utils.findRequiredViewAsType(source, R.id.truckPriceTv, "field 'truckPriceTv'", TextView.class);
    target.personTv = Utils.findRequiredViewAsType(source, R.id.personTv, "field 'personTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shopNameTv, "field 'shopNameTv'", TextView.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.couponTv, "field 'couponTv'", TextView.class);
    target.cancelReasonTv = Utils.findRequiredViewAsType(source, R.id.cancelReasonTv, "field 'cancelReasonTv'", TextView.class);
    target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.orderTimeTv, "field 'orderTimeTv'", TextView.class);
    target.cancelCl = Utils.findRequiredViewAsType(source, R.id.cancelCl, "field 'cancelCl'", ConstraintLayout.class);
    // The contact view has no field, so the error text names only the method.
    view = Utils.findRequiredView(source, R.id.contactTv, "method 'onContactClick'");
    contactView = view;
    // The debouncing listener drops clicks that arrive right after one it passed on, so one fast
    // double tap does not start two dial intents.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClick();
      }
    });
  }

  /**
   * CallSuper requires any subclass overriding unbind to call this one so these fields still get
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewCarOrderDetailFragment target = this.target;
    // A second unbind fails here rather than touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusTv = null;
    target.avatarIv = null;
    target.carNameTv = null;
    target.truckPriceTv = null;
    target.personTv = null;
    target.phoneTv = null;
    target.shopNameTv = null;
    target.couponTv = null;
    target.cancelReasonTv = null;
    target.orderTimeTv = null;
    target.cancelCl = null;

    // Detaching the listener drops the view's reference to the fragment through the captured
    // target.
    contactView.setOnClickListener(null);
    contactView = null;
  }
}
