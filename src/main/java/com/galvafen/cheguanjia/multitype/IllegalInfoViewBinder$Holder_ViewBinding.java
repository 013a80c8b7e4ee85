/*
 * Connects IllegalInfoViewBinder.Holder to its layout. It fills six view fields and routes clicks
 * on cardNumTv and seeTv to the holder's onCardNumClick and onSeeClick. It keeps those two views
 * so unbind can detach their listeners as well as null the fields.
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

public class IllegalInfoViewBinder$Holder_ViewBinding implements Unbinder {
  private IllegalInfoViewBinder.Holder target;

  /**
   * Kept only so unbind can remove the click listener it set on this view.
   */
  private View cardNumClickView;

  private View seeClickView;

  @UiThread
  public IllegalInfoViewBinder$Holder_ViewBinding(final IllegalInfoViewBinder.Holder target,
      View source) {
    this.target = target;

    View view;
    // cardNumTv is looked up once and used for both the field and the click target; the message
    // names both in case the view is missing.
    view = Utils.findRequiredView(source, R.id.cardNumTv, "field 'cardNumTv' and method 'onCardNumClick'");
    target.cardNumTv = Utils.castView(view, R.id.cardNumTv, "field 'cardNumTv'", TextView.class);
    cardNumClickView = view;
    // The debouncing listener drops a click that comes in while an earlier click is still being
    // handled, so a double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardNumClick();
      }
    });
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.infoTv, "field 'infoTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.numTv, "field 'numTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.seeTv, "field 'seeTv' and method 'onSeeClick'");
    target.seeTv = Utils.castView(view, R.id.seeTv, "field 'seeTv'", TextView.class);
    seeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeClick();
      }
    });
    // defaultBg is only checked to exist, not cast, since the holder declares it as a plain View.
    target.defaultBg = Utils.findRequiredView(source, R.id.defaultBg, "field 'defaultBg'");
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IllegalInfoViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNumTv = null;
    target.infoTv = null;
    target.numTv = null;
    target.seeTv = null;
    target.defaultBg = null;
    target.dateTv = null;

    // Removing the listeners breaks the views' reference to the holder through the anonymous
    // classes.
    cardNumClickView.setOnClickListener(null);
    cardNumClickView = null;
    seeClickView.setOnClickListener(null);
    seeClickView = null;
  }
}
