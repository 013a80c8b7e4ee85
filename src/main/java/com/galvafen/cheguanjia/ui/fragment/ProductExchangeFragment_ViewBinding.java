/*
 * Connects ProductExchangeFragment to its layout. The constructor fills thirteen view fields on
 * the fragment, then attaches click listeners to addressLl and submitTv that call onAddressClick
 * and onSubmitCLick. The two view fields here keep those clickable views so unbind can remove
 * their listeners. unbind clears the target and every field, and a second call throws.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class ProductExchangeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. unbind sets it to null, and a later unbind detects that null and
   * throws.
   */
  private ProductExchangeFragment target;

  private View view2131296291;

  private View view2131296791;

  @UiThread
  public ProductExchangeFragment_ViewBinding(final ProductExchangeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, with a message naming the field, if the id is absent or the view's type
    // differs. So all thirteen views must exist in the layout before the fragment can work.
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.infoTv, "field 'infoTv'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.productNameTv = Utils.findRequiredViewAsType(source, R.id.productNameTv, "field 'productNameTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remarkEt, "field 'remarkEt'", EditText.class);
    target.payTypeTv = Utils.findRequiredViewAsType(source, R.id.payTypeTv, "field 'payTypeTv'", TextView.class);
    target.wechatRb = Utils.findRequiredViewAsType(source, R.id.wechatRb, "field 'wechatRb'", RadioButton.class);
    target.alipayRb = Utils.findRequiredViewAsType(source, R.id.alipayRb, "field 'alipayRb'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.totalPriceTv, "field 'totalPriceTv'", TextView.class);
    target.pointCb = Utils.findRequiredViewAsType(source, R.id.pointCb, "field 'pointCb'", CheckBox.class);
    // addressLl has no field on the fragment. It is looked up only to carry this listener.
    view = Utils.findRequiredView(source, R.id.addressLl, "method 'onAddressClick'");
    view2131296291 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open the address
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handlers take no arguments, so the clicked view is not passed on.
        target.onAddressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitTv, "method 'onSubmitCLick'");
    view2131296791 = view;
    // Debouncing here keeps a quick double tap from sending two exchange requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitCLick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductExchangeFragment target = this.target;
    // The target is copied and nulled before clearing, so a second unbind fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, fragment code that touches views after unbinding sees null rather than
    // views from the old layout.
    target.addressTv = null;
    target.infoTv = null;
    target.iv2 = null;
    target.productNameTv = null;
    target.countTv = null;
    target.priceTv = null;
    target.remarkEt = null;
    target.payTypeTv = null;
    target.wechatRb = null;
    target.alipayRb = null;
    target.radioGroup = null;
    target.totalPriceTv = null;
    target.pointCb = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment.
    view2131296291.setOnClickListener(null);
    view2131296291 = null;
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
  }
}
