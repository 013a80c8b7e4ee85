/*
 * Wires an agent-order row holder to its layout. It fills four display TextViews. For the phone
 * text and the cancel, accept and delete buttons, it stores each view in the holder and attaches a
 * click handler that calls the matching holder method. The handlers are DebouncingOnClickListener
 * instances, so rapid repeated taps trigger the holder method once. Unbind may run only once: it
 * nulls the holder fields, then removes each handler and drops its stored view.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class AgentInfoViewBinder$Holder_ViewBinding implements Unbinder {
  private AgentInfoViewBinder.Holder target;

  /**
   * These four fields keep the clickable views so that unbind can remove their listeners after the
   * holder's own fields have been nulled.
   */
  private View view2131296805;

  private View view2131296368;

  private View view2131296263;

  private View view2131296449;

  @UiThread
  public AgentInfoViewBinder$Holder_ViewBinding(final AgentInfoViewBinder.Holder target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up untyped, cast into the holder field, kept in
    // a view field, and then given a listener.
    View view;
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.contactNameTv = Utils.findRequiredViewAsType(source, R.id.contactNameTv, "field 'contactNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.telTv, "field 'telTv' and method 'onPhoneClick'");
    target.telTv = Utils.castView(view, R.id.telTv, "field 'telTv'", TextView.class);
    view2131296805 = view;
    // target is final so the anonymous handler can capture it; a tap calls the holder method
    // directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBt, "field 'cancelBt' and method 'onCancelClick'");
    target.cancelBt = Utils.castView(view, R.id.cancelBt, "field 'cancelBt'", Button.class);
    view2131296368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.acceptBt, "field 'acceptBt' and method 'onAcceptClick'");
    target.acceptBt = Utils.castView(view, R.id.acceptBt, "field 'acceptBt'", Button.class);
    view2131296263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteBt, "field 'deleteBt' and method 'onDeleteBtClick'");
    target.deleteBt = Utils.castView(view, R.id.deleteBt, "field 'deleteBt'", Button.class);
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteBtClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentInfoViewBinder.Holder target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.statusTv = null;
    target.dateTv = null;
    target.contactNameTv = null;
    target.telTv = null;
    target.cancelBt = null;
    target.acceptBt = null;
    target.deleteBt = null;

    // Removing each handler drops the view's reference to the captured holder.
    view2131296805.setOnClickListener(null);
    view2131296805 = null;
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
    view2131296263.setOnClickListener(null);
    view2131296263 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
  }
}
