/*
 * Screen for moving the signed-in user's account to a new phone number. It shows a masked form of
 * the current number and lets the user request a code for the new number through VerifyView. The
 * new number and code are then sent to ChangePhonePresenter. Two debounced text watchers enable
 * the confirm button only while both fields hold text, and taps on it are throttled before
 * presenter.load is called. When onLoadResult reports success, the new number goes back to the
 * calling activity with RESULT_OK.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.miviro.base.IMessageView;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.ui.fragment.presenter.ChangePhonePresenter;
import com.galvafen.cheguanjia.widget.VerifyView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

@Route(path = "/user/changePhone")
public class ChangePhoneFragment extends ToolbarFragment implements IMessageView {

    @BindView(R.id.phoneEt)
    EditText phoneEt;
    @BindView(R.id.verifyView)
    VerifyView verifyView;
    @BindView(R.id.verifyEt)
    EditText verifyEt;
    @BindView(R.id.sureBt)
    Button sureBt;
    User user;
    @BindView(R.id.currPhoneTv)
    TextView currPhoneTv;

    ChangePhonePresenter presenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle("改绑手机号");
        // Both watchers compute the same condition, so the button reflects both fields no matter
        // which one changed. debounce waits 200 ms after the last edit and emits on a background
        // scheduler, so observeOn moves the enable call back to the main thread.
        RxTextView.afterTextChangeEvents(phoneEt).debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    sureBt.setEnabled(!TextUtils.isEmpty(phoneEt.getText()) &&
                            !TextUtils.isEmpty(verifyEt.getText().toString()));


                });

        RxTextView.afterTextChangeEvents(verifyEt).debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    sureBt.setEnabled(!TextUtils.isEmpty(phoneEt.getText()) &&
                            !TextUtils.isEmpty(verifyEt.getText().toString()));

                });

        RxView.clicks(verifyView).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(o -> {
            // An empty number field shows the field's own hint as a toast instead of requesting a
            // code.
            if (TextUtils.isEmpty(phoneEt.getText())) {
                ToastUtils.showShort(phoneEt.getHint());
                return;
            }

            verifyView.send(phoneEt.getText().toString());

        });

        // user is assigned here, before getSecretPhone reads it on the next line.
        user = App.getInstance().getUser_2();
        currPhoneTv.setText("当前手机号：" + getSecretPhone());
        presenter = new ChangePhonePresenter(this);

        RxView.clicks(sureBt).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(o -> presenter.load(phoneEt.getText().toString(), verifyEt.getText().toString()));


    }

    /**
     * Keeps the first three and last four characters and masks the middle. For example,
     * 13812345678 (11 chars) becomes 138****5678. An empty number, or one shorter than 8
     * characters, gives an empty string, so the label shows only its prefix.
     */
    private String getSecretPhone() {
        String phone = user.getPhone();
        if (TextUtils.isEmpty(phone)) {
            return "";
        }

        if (phone.length() < 8) {
            return "";
        }

        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * On success the new number is taken from phoneEt, not from the presenter, and returned as the
     * "data" extra. The screen then closes through onBackPressed. On failure the presenter's
     * message is shown as a toast.
     */
    @Override
    public void onLoadResult(boolean result, String errmsg) {
        if (result) {
            Intent intent = new Intent();
            intent.putExtra("data", phoneEt.getText().toString());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().onBackPressed();
        } else {
            ToastUtils.showShort(errmsg);
        }
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_change_phone;
    }

}
