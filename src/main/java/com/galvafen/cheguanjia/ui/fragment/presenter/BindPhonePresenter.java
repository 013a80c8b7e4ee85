/*
 * Binds a phone number to an account and then refreshes the stored profile. bind sends the token,
 * type "P", the code and the phone. Only if the server accepts does flatMap chain a profile fetch,
 * whose result is saved as the app user and used for the push alias before the view gets
 * onLoadResult.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import cn.jpush.android.api.JPushInterface;

import com.miviro.base.BasePresenter;
import com.miviro.base.IMessageView;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.api.mode.Response;
import com.galvafen.cheguanjia.api.mode.User;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class BindPhonePresenter extends BasePresenter<IMessageView>
{

    public BindPhonePresenter(IMessageView view)
    {
        super(view);
    }

    /**
     * Set from the bind response inside flatMap, so it holds whether the last bind request was
     * accepted.
     */
    boolean isSuccess = false;

    public void bind(String phone, String verifyCode, User user)
    {
        Map<String, String> map = new HashMap<>();
        map.put("token", user.token);
        map.put("type", "P");
        map.put("code", verifyCode);
        map.put("name", phone);
        getView().showProgress(true);
        ApiService.user().bindAccount(map).compose(new AppTransformer<>(getView()))
                .flatMap(response -> {
                    isSuccess = response.isSuccess();
                    if (response.isSuccess())
                        return ApiService.api().getUserProfile(user.token);
                    return Observable.error(new Throwable(response.msg));
                }).subscribe(response -> {
            if (response.isSuccess())
            {
                // The token from the passed-in user is copied onto the fetched profile before
                // storing, so the saved user keeps the token used for these calls.
                response.data.token = user.token;
                App.getInstance().setUser(response.data);
                JPushInterface.setAlias(getView().context(), 1, String.valueOf(response.data.getId()));
            }
            getView().onLoadResult(response.isSuccess(), response.msg);
        }, e -> {
            // A rejected bind becomes an error carrying the server message, which ends here as a
            // short toast instead of an onLoadResult call.
            ToastUtils.showShort(e.getMessage());
        });
    }
}
