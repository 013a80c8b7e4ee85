/*
 * Requests a verification code for a user name and chooses mail or phone by whether the name
 * contains "@". It does not extend BasePresenter; it holds the activity directly and binds the
 * request to that activity's lifecycle. Progress is shown on the activity, cleared in doFinally,
 * and the result goes to the View callback.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.miviro.base.BaseActivity;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.api.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VerifyCodePresenter {

    private BaseActivity mContext;
    private View mView;

    public VerifyCodePresenter(View view, BaseActivity base) {
        mContext = base;
        mView = view;
    }

    public void send(String userName) {
        String type = userName.contains("@") ? AuthType.MAIL : AuthType.PHONE;
        mContext.showProgress(true);
        ApiService.api().getVerifyCode(userName, type)
                .compose(mContext.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> {
                    mContext.showProgress(false);
                })
                .subscribe((response) -> {
                    if (response.isSuccess()) {
                        ToastUtils.showShort("验证码发送成功");
                    }
                    mView.onSendResult(response.isSuccess(), response.msg);
                });
    }

    /**
     * SOURCE retention keeps the annotation only at compile time; code uses its two String
     * constants directly.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AuthType {
        String MAIL = "M";
        String PHONE = "P";
    }

    public interface View {
        void onSendResult(boolean success, String msg);
    }
}
