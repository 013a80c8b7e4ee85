/*
 * Connects a ServiceInfoViewBinder.Holder to its four views and sends taps on seeTv to the
 * holder's onSeeClick. The constructor finds each view by id and keeps the seeTv view in seeView.
 * unbind uses seeView to remove that listener after nulling the holder's fields.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class ServiceInfoViewBinder$Holder_ViewBinding implements Unbinder {
  private ServiceInfoViewBinder.Holder target;

  /**
   * Kept only so unbind can detach the click listener that the constructor set.
   */
  private View seeView;

  @UiThread
  public ServiceInfoViewBinder$Holder_ViewBinding(final ServiceInfoViewBinder.Holder target,
      View source) {
    this.target = target;

    View view;
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.seeTv, "field 'seeTv' and method 'onSeeClick'");
    target.seeTv = Utils.castView(view, R.id.seeTv, "field 'seeTv'", TextView.class);
    seeView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onSeeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeClick();
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceInfoViewBinder.Holder target = this.target;
    // Throws on a repeat call, since the first unbind nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.seeTv = null;
    target.nameTv = null;
    target.descTv = null;

    seeView.setOnClickListener(null);
    seeView = null;
  }
}
