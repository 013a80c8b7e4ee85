/*
 * Wires the settings screen's views into the fragment's fields, routes each row's tap to its
 * handler, and undoes both on unbind. Each lookup is required, so a layout missing one of these
 * ids fails at binding time with the quoted field or method named in the message. The view
 * references kept in this class exist only so unbind can detach the listeners.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miviro.base.widget.CenterToolbar;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.PureRowTextView;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and null marks the binding as already released.
   */
  private SettingFragment target;

  private View nickNameView;
  private View wechatView;
  private View phoneView;
  private View cacheView;
  private View serviceView;
  private View areaView;
  private View shareView;
  /**
   * Holds the exit button only for its listener, since it has no matching field on the fragment.
   */
  private View exitView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // The toolbar is bound as a field only and gets no click handler here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CenterToolbar.class);
    View view;
    // findRequiredView finds the view and castView then checks its type, so a single lookup serves
    // both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.nickNameTv, "field 'nickNameTv' and method 'onNickNameClick'");
    target.nickNameTv = Utils.castView(view, R.id.nickNameTv, "field 'nickNameTv'", PureRowTextView.class);
    nickNameView = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first, so a
    // quick double tap does not open two dialogs or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNickNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatTv, "field 'wechatTv' and method 'onWeChatClick'");
    target.wechatTv = Utils.castView(view, R.id.wechatTv, "field 'wechatTv'", PureRowTextView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeChatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneTv, "field 'phoneTv' and method 'onPhoneClick'");
    target.phoneTv = Utils.castView(view, R.id.phoneTv, "field 'phoneTv'", PureRowTextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cacheTv, "field 'cacheTv' and method 'onClearCacheClick'");
    target.cacheTv = Utils.castView(view, R.id.cacheTv, "field 'cacheTv'", PureRowTextView.class);
    cacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCacheClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.serviceTv, "field 'serviceTv' and method 'onServiceClick'");
    target.serviceTv = Utils.castView(view, R.id.serviceTv, "field 'serviceTv'", PureRowTextView.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.areaTv, "field 'areaTv' and method 'onAreaClick'");
    target.areaTv = Utils.castView(view, R.id.areaTv, "field 'areaTv'", PureRowTextView.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTv, "field 'shareTv' and method 'onShareClick'");
    target.shareTv = Utils.castView(view, R.id.shareTv, "field 'shareTv'", PureRowTextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    // Bound by method only, so this view is never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.exitBt, "method 'onExitClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment no longer holds views from a destroyed layout.
    target.toolbar = null;
    target.nickNameTv = null;
    target.wechatTv = null;
    target.phoneTv = null;
    target.cacheTv = null;
    target.serviceTv = null;
    target.areaTv = null;
    target.shareTv = null;

    // Detaching the listeners drops each view's reference to the fragment, which the anonymous
    // listener classes hold through the captured target.
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    cacheView.setOnClickListener(null);
    cacheView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
