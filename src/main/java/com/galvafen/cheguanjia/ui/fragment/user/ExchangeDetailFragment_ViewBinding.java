/*
 * Connects the exchange-detail layout to an ExchangeDetailFragment, filling its view fields and
 * routing taps on four views (dateTv, view1, iv1 and arrowIv) to the fragment's single
 * onProgressClick handler. The constructor has to run on the UI thread with the already inflated
 * root view. Every lookup is required, so a missing id or a view of the wrong type fails while
 * binding rather than later. unbind() undoes all of it once: it releases the fragment, nulls each
 * field and detaches the four listeners.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.PureRowTextView;

public class ExchangeDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind() runs; a null value is how a second unbind call is detected.
   */
  private ExchangeDetailFragment target;

  /**
   * Kept only so unbind() can detach the listener; the same holds for the three view fields below.
   */
  private View dateTvView;

  private View view1View;

  private View iv1View;

  private View arrowIvView;

  @UiThread
  public ExchangeDetailFragment_ViewBinding(final ExchangeDetailFragment target, View source) {
    this.target = target;

    View view;
    // dateTv is both a field and a click target, so it is looked up once as a plain View and then
    // cast, instead of using findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.dateTv, "field 'dateTv' and method 'onProgressClick'");
    target.dateTv = Utils.castView(view, R.id.dateTv, "field 'dateTv'", TextView.class);
    dateTvView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one, so a
    // quick double tap does not run onProgressClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProgressClick();
      }
    });
    // Each of these lookups throws if the id is absent from the layout or the view is not of the
    // given class.
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", PureRowTextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.infoTv, "field 'infoTv'", TextView.class);
    target.productIv = Utils.findRequiredViewAsType(source, R.id.productIv, "field 'productIv'", ImageView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.productNameTv = Utils.findRequiredViewAsType(source, R.id.productNameTv, "field 'productNameTv'", TextView.class);
    target.standardTv = Utils.findRequiredViewAsType(source, R.id.standardTv, "field 'standardTv'", PureRowTextView.class);
    target.pointTv = Utils.findRequiredViewAsType(source, R.id.pointTv, "field 'pointTv'", TextView.class);
    target.pointPriceTv = Utils.findRequiredViewAsType(source, R.id.pointPriceTv, "field 'pointPriceTv'", TextView.class);
    target.actualPriceTv = Utils.findRequiredViewAsType(source, R.id.actualPriceTv, "field 'actualPriceTv'", TextView.class);
    target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.orderTimeTv, "field 'orderTimeTv'", TextView.class);
    target.payTimeTv = Utils.findRequiredViewAsType(source, R.id.payTimeTv, "field 'payTimeTv'", TextView.class);
    target.payTypeTv = Utils.findRequiredViewAsType(source, R.id.payTypeTv, "field 'payTypeTv'", TextView.class);
    target.dealTime = Utils.findRequiredViewAsType(source, R.id.dealTime, "field 'dealTime'", TextView.class);
    target.cancelReasonTxt = Utils.findRequiredViewAsType(source, R.id.cancelReasonTxt, "field 'cancelReasonTxt'", TextView.class);
    target.cancelReasonTv = Utils.findRequiredViewAsType(source, R.id.cancelReasonTv, "field 'cancelReasonTv'", TextView.class);
    // view1 is a click target only, with no field on the fragment, so its View is kept here solely
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.view1, "method 'onProgressClick'");
    view1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProgressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv1, "method 'onProgressClick'");
    iv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProgressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.arrowIv, "method 'onProgressClick'");
    arrowIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProgressClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeDetailFragment target = this.target;
    // Calling unbind() twice ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view hierarchy without holding on to it.
    target.dateTv = null;
    target.statusTv = null;
    target.addressTv = null;
    target.infoTv = null;
    target.productIv = null;
    target.priceTv = null;
    target.productNameTv = null;
    target.standardTv = null;
    target.pointTv = null;
    target.pointPriceTv = null;
    target.actualPriceTv = null;
    target.orderTimeTv = null;
    target.payTimeTv = null;
    target.payTypeTv = null;
    target.dealTime = null;
    target.cancelReasonTxt = null;
    target.cancelReasonTv = null;

    // Each anonymous listener captures the fragment, so it is cleared from the view before the
    // reference is dropped.
    dateTvView.setOnClickListener(null);
    dateTvView = null;
    view1View.setOnClickListener(null);
    view1View = null;
    iv1View.setOnClickListener(null);
    iv1View = null;
    arrowIvView.setOnClickListener(null);
    arrowIvView = null;
  }
}
