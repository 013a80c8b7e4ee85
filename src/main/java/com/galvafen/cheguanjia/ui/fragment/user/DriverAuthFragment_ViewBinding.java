/*
 * Attaches DriverAuthFragment to its view. uploadIv and recyclerView are looked up and cast,
 * failing if an id is missing; uploadIv clicks go to onAvatarCLick and publishBt clicks to
 * onAuthClick. unbind clears both fields and both listeners once and throws IllegalStateException
 * on a second call.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class DriverAuthFragment_ViewBinding implements Unbinder {
  private DriverAuthFragment target;

  private View uploadIvView;
  private View publishBtView;

  @UiThread
  public DriverAuthFragment_ViewBinding(final DriverAuthFragment target, View source) {
    this.target = target;

    View view;
    // uploadIv is both a field and a click target, so the view is found once and kept in
    // uploadIvView for removing its listener later.
    view = Utils.findRequiredView(source, R.id.uploadIv, "field 'uploadIv' and method 'onAvatarCLick'");
    target.uploadIv = Utils.castView(view, R.id.uploadIv, "field 'uploadIv'", ImageView.class);
    uploadIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarCLick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // publishBt is only a click target, so it gets no fragment field.
    view = Utils.findRequiredView(source, R.id.publishBt, "method 'onAuthClick'");
    publishBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverAuthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadIv = null;
    target.recyclerView = null;

    uploadIvView.setOnClickListener(null);
    uploadIvView = null;
    publishBtView.setOnClickListener(null);
    publishBtView = null;
  }
}
