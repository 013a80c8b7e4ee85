/*
 * Logs a user in with two chained requests: getToken exchanges account and password for a token,
 * then getUserProfile fetches the profile with that token. The token is kept in a field between
 * the two steps, put onto the profile, and the user is stored with App.setUser. On success the
 * user id is set as the JPush alias. A failed first step becomes an error carrying the server
 * message, so both that case and network errors reach the view as onLoginResult(false, null, msg).
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.api.mode.Response;
import com.galvafen.cheguanjia.api.mode.User;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class LoginPresenter extends BasePresenter<LoginPresenter.View> {
    private String token;

    public LoginPresenter(View view) {
        super(view);
    }

    public void login(String account, String password) {
        String loginType;
        // Any account containing "@" is sent with loginType "M", any other with "P"; for example
        // "user01@mail" gives M and "user01" gives P.
        if (account.contains("@")) {
            loginType = "M";
        } else {
            loginType = "P";
        }
        getView().showProgress(true);
        ApiService.api().getToken(account, password, loginType)
                .flatMap((Function<Response<JsonObject>, ObservableSource<Response<User>>>) response -> {
                    if (response.isSuccess()) {
                        // Kept in a field because the subscriber later sees only the profile
                        // response and must attach this token to it.
                        token = response.data.get("token").getAsString();
                        return ApiService.api().getUserProfile(token);
                    } else {
                        // Turning a failed body into an error skips the profile request and sends
                        // the flow to the error callback below.
                        return Observable.error(new Throwable(response.msg));
                    }
                })
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    response.data.token = token;
                    App.getInstance().setUser(response.data);
                    if (response.isSuccess()) {
                        // The alias is set only after the user is stored, using the profile's id
                        // as a string and 1 as the sequence.
                        JPushInterface.setAlias(getView().context(), 1, String.valueOf(response.data.getId()));
                    }
                    getView().onLoginResult(response.isSuccess(), response.data, response.msg);
                }, e -> {
                    getView().onLoginResult(false, null, e.getMessage());
                });
    }

    public interface View extends IBaseView.IFragmentView {
        void onLoginResult(boolean isSuccess, User user, String msg);
    }
}
