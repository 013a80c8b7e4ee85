/*
 * Connects UserCenterFragment's annotated view fields and click handlers to the views of its
 * layout, and undoes that in unbind. The constructor looks up each required id in source, casts it
 * to the field's type and stores it on the target. For each id with a click handler it also keeps
 * the view privately and attaches a debouncing listener that calls the fragment's method. unbind
 * may run once; afterwards the target's view fields are null and every listener set here is
 * removed.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; null means the bindings were
   * already released.
   */
  private UserCenterFragment target;

  /**
   * One reference per clickable view, so unbind can remove listeners even for views the fragment
   * keeps no field for.
   */
  private View msgIvView;
  private View avatarIvView;
  private View aboutUsTvView;
  private View authTvView;
  private View loginTvView;
  private View settingIvView;
  private View feedbackTvView;
  private View addressTvView;

  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup, so the same view feeds both the field cast and the
    // listener.
    View view;
    // The quoted description only ends up in the exception thrown when the id is absent from
    // source or the view has the wrong type.
    target.topBgIv = Utils.findRequiredViewAsType(source, R.id.topBgIv, "field 'topBgIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.msgIv, "field 'msgIv' and method 'onMsgClick'");
    target.msgIv = Utils.castView(view, R.id.msgIv, "field 'msgIv'", ImageView.class);
    msgIvView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one is
    // handled, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMsgClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.avatarIv, "field 'avatarIv' and method 'onAvatarCLick'");
    target.avatarIv = Utils.castView(view, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    avatarIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarCLick();
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.authStatusTv = Utils.findRequiredViewAsType(source, R.id.authStatusTv, "field 'authStatusTv'", TextView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.accountTv, "field 'accountTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.aboutUsTv, "field 'aboutUsTv' and method 'onAboutUsClick'");
    target.aboutUsTv = Utils.castView(view, R.id.aboutUsTv, "field 'aboutUsTv'", TextView.class);
    aboutUsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutUsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.authTv, "field 'authTv' and method 'onAuthClick'");
    target.authTv = Utils.castView(view, R.id.authTv, "field 'authTv'", TextView.class);
    authTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginTv, "field 'loginTv' and method 'onLoginClick'");
    target.loginTv = Utils.castView(view, R.id.loginTv, "field 'loginTv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    target.authLl = Utils.findRequiredViewAsType(source, R.id.authLl, "field 'authLl'", LinearLayout.class);
    target.agentAuthTv = Utils.findRequiredViewAsType(source, R.id.agentAuthTv, "field 'agentAuthTv'", TextView.class);
    target.driverAuthTv = Utils.findRequiredViewAsType(source, R.id.driverAuthTv, "field 'driverAuthTv'", TextView.class);
    target.companyAuthTv = Utils.findRequiredViewAsType(source, R.id.companyAuthTv, "field 'companyAuthTv'", TextView.class);
    // settingIv, feedbackTv and addressTv have click handlers but no fragment field, so only the
    // view is kept, for unbinding.
    view = Utils.findRequiredView(source, R.id.settingIv, "method 'onSettingClick'");
    settingIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedbackTv, "method 'onFeedbackClick'");
    feedbackTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.addressTv, "method 'onAddressManager'");
    addressTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressManager();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target and nulling the field first makes a second call fail with
    // IllegalStateException instead of touching a released fragment.
    UserCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these fields releases the fragment's hold on the layout views once its view is
    // destroyed.
    target.topBgIv = null;
    target.msgIv = null;
    target.avatarIv = null;
    target.nameTv = null;
    target.authStatusTv = null;
    target.accountTv = null;
    target.recyclerView = null;
    target.aboutUsTv = null;
    target.authTv = null;
    target.loginTv = null;
    target.authLl = null;
    target.agentAuthTv = null;
    target.driverAuthTv = null;
    target.companyAuthTv = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the fragment.
    msgIvView.setOnClickListener(null);
    msgIvView = null;
    avatarIvView.setOnClickListener(null);
    avatarIvView = null;
    aboutUsTvView.setOnClickListener(null);
    aboutUsTvView = null;
    authTvView.setOnClickListener(null);
    authTvView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    settingIvView.setOnClickListener(null);
    settingIvView = null;
    feedbackTvView.setOnClickListener(null);
    feedbackTvView = null;
    addressTvView.setOnClickListener(null);
    addressTvView = null;
  }
}
