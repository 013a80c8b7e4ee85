/*
 * Connects a CompanyPassportViewBinder.Holder to its item layout. The constructor finds ten views
 * by id, assigns them to the holder's fields, and sends clicks on the phone text and the four
 * buttons to the matching holder methods through debounced listeners. unbind undoes the field
 * assignments and detaches those listeners. It may run once only; a repeat call throws.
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

public class CompanyPassportViewBinder$Holder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how a repeated unbind is
   * detected.
   */
  private CompanyPassportViewBinder.Holder target;

  /**
   * These five fields exist only so unbind can reach the clicked views again and clear their
   * listeners.
   */
  private View view2131296805;

  private View view2131296509;

  private View view2131296368;

  private View view2131296411;

  private View view2131296263;

  @UiThread
  public CompanyPassportViewBinder$Holder_ViewBinding(CompanyPassportViewBinder.Holder target,
      View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong class, makes findRequiredViewAsType throw
    // IllegalStateException, so a layout mismatch shows up as soon as the holder is created.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.contactNameTv = Utils.findRequiredViewAsType(source, R.id.contactNameTv, "field 'contactNameTv'", TextView.class);
    // The view is looked up once and used twice: cast into the holder field, and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.telTv, "field 'telTv' and method 'onPhoneClick'");
    target.telTv = Utils.castView(view, R.id.telTv, "field 'telTv'", TextView.class);
    view2131296805 = view;
    // The debounced listener drops a click that comes before the previous click's reset has run on
    // the main thread, so rapid taps reach onPhoneClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick();
      }
    });
    // remarkTv has no click handler, so it is assigned straight to the field and not kept for
    // unbind.
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remarkTv, "field 'remarkTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commentBt, "field 'commentBt' and method 'onCommentCLick'");
    target.commentBt = Utils.castView(view, R.id.commentBt, "field 'commentBt'", Button.class);
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentCLick();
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
    view = Utils.findRequiredView(source, R.id.finishBt, "field 'finishBt' and method 'onFinishClick'");
    target.finishBt = Utils.castView(view, R.id.finishBt, "field 'finishBt'", Button.class);
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClick();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyPassportViewBinder.Holder target = this.target;
    // Throws if bindings were already cleared, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten fields are nulled, including remarkTv, which has no listener to remove.
    target.tv1 = null;
    target.statusTv = null;
    target.dateTv = null;
    target.contactNameTv = null;
    target.telTv = null;
    target.remarkTv = null;
    target.commentBt = null;
    target.cancelBt = null;
    target.finishBt = null;
    target.acceptBt = null;

    // Clearing each listener drops the anonymous instance that holds the holder.
    view2131296805.setOnClickListener(null);
    view2131296805 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296263.setOnClickListener(null);
    view2131296263 = null;
  }
}
