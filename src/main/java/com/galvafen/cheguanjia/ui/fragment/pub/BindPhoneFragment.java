/*
 * Binds a phone number to the user passed in the arguments under data. onViewCreated sets up three
 * Rx streams: two keep the bind button enabled only while both the phone and code fields hold
 * text, and one sends a code to the entered phone when the verify view is tapped. The button
 * passes the phone, the code and the user to BindPhonePresenter. On success, the user becomes the
 * app's current user and the main route opens; otherwise, the message is shown as a toast. All
 * streams are held in one CompositeDisposable that is cleared when the view is destroyed.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.miviro.base.IMessageView;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.ui.fragment.presenter.BindPhonePresenter;
import com.galvafen.cheguanjia.utils.StatusBarUtils;
import com.galvafen.cheguanjia.widget.VerifyView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

/**
 * 绑定手机号页面
 */
@Route(path = "/pub/bindAccount")
public class BindPhoneFragment extends ToolbarFragment implements IMessageView {
    @BindView(R.id.verifyEt)
    EditText verifyEt;
    @BindView(R.id.phoneEt)
    EditText phoneEt;
    @BindView(R.id.verifyView)
    VerifyView verifyView;
    @BindView(R.id.enterBt)
    Button enterBt;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtils.whiteStatusBar(getActivity());
        // The same object is passed to bind and later to setUser.
        user = getArguments().getParcelable("data");
        toolbar.setWhiteMode();
        toolbar.setBackIv(R.drawable.ic_back_gray);

        // Both text watchers run the same check, so editing either field re-evaluates the button.
        // debounce waits 200 ms after the last change, so typing 11 digits quickly gives a single
        // check. observeOn is needed because debounce emits on a computation thread and views may
        // only be touched on the main thread.
        disposables.add(RxTextView.afterTextChangeEvents(phoneEt)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> enterBt.setEnabled(
                        !TextUtils.isEmpty(phoneEt.getText())
                                && !TextUtils.isEmpty(verifyEt.getText().toString()))));

        disposables.add(RxTextView.afterTextChangeEvents(verifyEt)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> enterBt.setEnabled(
                        !TextUtils.isEmpty(phoneEt.getText())
                                && !TextUtils.isEmpty(verifyEt.getText().toString()))));

        // throttleFirst keeps the first click and drops others for 200 ms, so a double tap sends
        // only one code request.
        disposables.add(RxView.clicks(verifyView)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(click -> {
                    // With no phone entered, the field's hint is shown as the toast and no code is
                    // sent.
                    if (TextUtils.isEmpty(phoneEt.getText())) {
                        ToastUtils.showShort(phoneEt.getHint());
                        return;
                    }
                    verifyView.send(phoneEt.getText().toString());
                }));
        presenter = new BindPhonePresenter(this);
    }

    BindPhonePresenter presenter;
    User user;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroyView() {
        // Clearing before super stops the subscriptions while their views still exist. clear,
        // unlike dispose, leaves the container usable when the view is created again.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_bind_phone;
    }

    @OnClick(R.id.enterBt)
    void onBindClick() {
        // The button is enabled only when both fields are non-empty, so both strings normally hold
        // text here.
        presenter.bind(phoneEt.getText().toString(), verifyEt.getText().toString(),user);
    }

    @Override
    public void onLoadResult(boolean success, String message) {
        if (success) {
            // Stores the user taken from the arguments, not an object returned by the presenter.
            App.getInstance().setUser(this.user);
            ARouter.getInstance().build(RouteUtils.create("/app/main").build())
                    .navigation(getActivity());
        } else {
            ToastUtils.showShort(message);
        }
    }
}
