/*
 * Runs the phone-number and verification-code login screen. Opening the screen clears the stored
 * user and the push alias. The verify view sends a code for the typed number. The login button
 * checks the number, the code and the agreement box in that order, then hands the number and code
 * to LoginPresenter. The presenter reports back through onLoginResult, which opens the main screen
 * on success and shows the message otherwise. WeChat login and the agreement page are started from
 * their own click handlers.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding2.view.RxView;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.ui.fragment.presenter.LoginPresenter;
import com.galvafen.cheguanjia.utils.StatusBarUtils;
import com.galvafen.cheguanjia.utils.ThirdPartUtil;
import com.galvafen.cheguanjia.widget.VerifyView;

import java.util.concurrent.TimeUnit;

/**
 * Registered under "/pub/login", the path NewCarDetailFragment uses to send a user who is not
 * logged in to this screen.
 */
@Route(path = "/pub/login")
public class LoginFragment extends ToolbarFragment implements LoginPresenter.View {

  @BindView(R.id.userNameEt) EditText userNameEt;
  @BindView(R.id.verifyView) VerifyView verifyView;
  @BindView(R.id.verifyEt) EditText verifyEt;
  @BindView(R.id.agreeCb) CheckBox agreeCb;
  @BindView(R.id.protocolTv) TextView protocolTv;

  /**
   * Created in onViewCreated. Until then, a tap on the login button would reach a null presenter.
   */
  LoginPresenter presenter;

  @Override
  public int layoutRes() {
    return R.layout.frag_login;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    StatusBarUtils.whiteStatusBar(getActivity());

    // Entering the login screen always discards any stored user, so the app counts as logged out
    // until onLoginResult succeeds.
    App.getInstance()
        .setUser(null);
    toolbar.setCenterTitle(R.string.label_register_login);
    toolbar.setWhiteMode();
    toolbar.setBackIv(R.drawable.ic_close);

    // Removes the push alias so notifications stop reaching this device while no one is logged in.
    // The 1 is the sequence number passed along with the request.
    JPushInterface.deleteAlias(getActivity(), 1);

    presenter = new LoginPresenter(this);

    // throttleFirst lets the first tap through and drops any further taps within 200 ms. With taps
    // at 0, 150 and 250 ms, only the taps at 0 and 250 ms act.
    RxView.clicks(verifyView)
        .throttleFirst(200, TimeUnit.MILLISECONDS)
        .subscribe(o -> {
          // With no number typed, the field's hint is shown as the toast and no code is sent.
          if (TextUtils.isEmpty(userNameEt.getText())) {
            ToastUtils.showShort(userNameEt.getHint());
            return;
          }
          verifyView.send(userNameEt.getText().toString());
        });
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Each failed check shows one toast and stops, so the user sees only the first problem: number,
   * then code, then agreement.
   */
  @OnClick(R.id.loginBt) void onLoginClick(){
    if (TextUtils.isEmpty(userNameEt.getText())) {
      ToastUtils.showShort(userNameEt.getHint());
      return;
    }
    if (TextUtils.isEmpty(verifyEt.getText())) {
      ToastUtils.showShort(verifyEt.getHint());
      return;
    }
    if (!agreeCb.isChecked()){
      ToastUtils.showShort("请先同意用户注册协议");
      return;
    }
    presenter.login(userNameEt.getText().toString(), verifyEt.getText().toString());
  }

  @OnClick(R.id.wechatTv) void onWechatLoginClick(){
    // The "login" argument is passed to the WeChat authorization request.
    ThirdPartUtil.wxAuth("login");
  }

  @OnClick(R.id.protocolTv) void onProtocolClick(){
    // Opens the protocol page with data "R" and the title shown in its toolbar.
    ARouter.getInstance()
        .build(RouteUtils.createFragment("/pub/protocol").build())
        .withString("data", "R")
        .withString("title", "注册协议")
        .navigation(context());
  }

  /**
   * On success this only navigates to the main screen. It does not finish this fragment's
   * activity.
   */
  @Override
  public void onLoginResult(boolean success, User user, String message) {
    if (success) {
      ARouter.getInstance()
          .build(RouteUtils.create("/app/main").build())
          .navigation(getActivity());
    } else {
      ToastUtils.showShort(message);
    }
  }
}
