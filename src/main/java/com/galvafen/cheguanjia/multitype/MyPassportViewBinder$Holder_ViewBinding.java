/*
 * Binds the view fields of MyPassportViewBinder.Holder by id and wires the contact and see views
 * to the holder's onPhoneClick and onSeeClick. It keeps its own references to those two views so
 * unbind can remove their listeners as well as null every field in the holder.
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

public class MyPassportViewBinder$Holder_ViewBinding implements Unbinder {
  private MyPassportViewBinder.Holder target;

  private View contactTvView;

  private View seeTvView;

  @UiThread
  public MyPassportViewBinder$Holder_ViewBinding(final MyPassportViewBinder.Holder target,
      View source) {
    this.target = target;

    View view;
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.cardNumTv = Utils.findRequiredViewAsType(source, R.id.cardNumTv, "field 'cardNumTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    // Found as a plain View first so the same instance both gets the click listener and is cast to
    // TextView for the field; a failed lookup's message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.contactTv, "field 'contactTv' and method 'onPhoneClick'");
    target.contactTv = Utils.castView(view, R.id.contactTv, "field 'contactTv'", TextView.class);
    contactTvView = view;
    // DebouncingOnClickListener drops further clicks until its posted reset runs on the main
    // thread, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick();
      }
    });
    // divider is kept as a plain View, so no type cast is needed.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progressTv, "field 'progressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.seeTv, "field 'seeTv' and method 'onSeeClick'");
    target.seeTv = Utils.castView(view, R.id.seeTv, "field 'seeTv'", TextView.class);
    seeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPassportViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusTv = null;
    target.dateTv = null;
    target.cardNumTv = null;
    target.nameTv = null;
    target.contactTv = null;
    target.divider = null;
    target.progressTv = null;
    target.seeTv = null;

    // The listeners capture target, so removing them stops the views from keeping the holder
    // reachable.
    contactTvView.setOnClickListener(null);
    contactTvView = null;
    seeTvView.setOnClickListener(null);
    seeTvView = null;
  }
}
