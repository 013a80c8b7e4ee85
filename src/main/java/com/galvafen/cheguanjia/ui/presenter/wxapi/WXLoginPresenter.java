/*
 * Handles WeChat login and account binding for WXEntryActivity. login chains three requests: it
 * swaps appId and secret for a token, calls checkLogin with that token, and fetches the full
 * profile only when checkLogin returns a phone number. A user with a phone is stored in App and
 * registered as a JPush alias; an empty phone tells the view to show the bind UI. bind attaches a
 * WeChat code to the cached user's account and records it in the user's auth list on success. Both
 * methods show progress at the start and hide it in doFinally.
 */
package com.galvafen.cheguanjia.ui.presenter.wxapi;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.mode.Auth;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.wxapi.WXEntryActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WXLoginPresenter {

    WXEntryActivity activity;
    View mView;
    /**
     * Set by the first login step and written into the final user object, so the user handed to
     * the view carries the token.
     */
    private String token;
    private String id;

    public WXLoginPresenter(WXEntryActivity activity, View view) {
        this.activity = activity;
        this.mView = view;
    }

    public void login(String appId, String secret) {
        activity.showProgress(true);
        ApiService.api()
                .getToken(appId, secret, "W")
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        token = result.data.get("token").getAsString();
                        return ApiService.api().checkLogin(token);
                    } else {
                        // A failed step becomes an error carrying the server message. Later steps
                        // are skipped, and the error handler reports failure with isShowBindUI set
                        // to true.
                        return Observable.error(new Throwable(result.msg));
                    }
                })
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        // An empty phone means the account still needs binding. The checkLogin
                        // result is passed on as is and the profile fetch is skipped.
                        if (TextUtils.isEmpty(result.data.getPhone()))
                            return Observable.just(result);
                        else
                            return ApiService.api().getUserProfile(token);
                    } else {
                        return Observable.error(new Throwable(result.msg));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> activity.showProgress(false))
                .subscribe(userResponse -> {
                    userResponse.data.token = token;
                    String phone = userResponse.data.getPhone();
                    // Only a successful response with a phone is saved and used for the push
                    // alias. The alias is the user id as a string, sent with sequence number 1.
                    if (userResponse.isSuccess() && !TextUtils.isEmpty(userResponse.data.getPhone())) {
                        App.getInstance().setUser(userResponse.data);
                        JPushInterface.setAlias(activity, 1, String.valueOf(userResponse.data.getId()));
                    }
                    // isShowBindUI follows the phone alone: it is true whenever the phone is
                    // empty, whatever the success flag.
                    mView.onLoadResult(userResponse.isSuccess(), userResponse.msg,
                            TextUtils.isEmpty(phone), userResponse.data);
                }, throwable -> {
                    mView.onLoadResult(false, throwable.getMessage(), true, null);
                });
    }

    public void bind(String code) {
        activity.showProgress(true);
        // The cached user is read before the request. It supplies the token, and after success it
        // is the object that gets changed.
        User user = App.getInstance().getUser_2();
        Map<String, String> params = new HashMap<>();
        params.put("token", user.token);
        params.put("type", "W");
        params.put("code", code);
        ApiService.user().bindAccount(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> activity.showProgress(false))
                .subscribe(result -> {
                    // The stored user takes the account once the server has it, so the settings
                    // row shows it on resume.
                    if (result.isSuccess()) {
                        // removeWechat runs before the new "W" auth is added, and the bind code
                        // itself is stored as that auth's name.
                        user.removeWechat();
                        Auth auth = new Auth();
                        auth.type = "W";
                        auth.name = code;
                        user.auths.add(auth);
                        App.getInstance().setUser(user);
                    }
                    mView.onBindResult(result.isSuccess(), result.msg);
                });
    }

    public interface View {
        void onLoadResult(boolean success, String msg, boolean isShowBindUI, User user);

        void onBindResult(boolean success, String msg);
    }
}
