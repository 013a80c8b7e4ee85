/*
 * Changes the bound phone number of the logged-in user, sending the token, type "P", the new
 * number and the verification code, then reports the outcome through onLoadResult.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IMessageView;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.api.mode.Auth;
import com.galvafen.cheguanjia.api.mode.Response;
import com.galvafen.cheguanjia.api.mode.User;

public class ChangePhonePresenter extends BasePresenter<IMessageView>
{

    public ChangePhonePresenter(IMessageView view)
    {
        super(view);
    }

    public void load(String newPhone, String code)
    {
        User user = App.getInstance().getUser_2();
        // With no stored user, or one that is not logged in, the call returns at once: no progress
        // indicator, no request and no callback to the view.
        if (user == null || !user.isLogined())
            return;
        getView().showProgress(true);
        ApiService.user().changeBind(user.token, "P", newPhone, code).compose(new AppTransformer<>(getView())).subscribe(response -> {
            // The stored user takes the new number once the server has it, so screens that read
            // the user on resume (the settings row) show it.
            if (response.isSuccess()) {
                // Every auth entry of type "P" takes the new number, and entries of other types
                // keep their values.
                for (Auth auth : user.auths) {
                    if ("P".equals(auth.type)) auth.name = newPhone;
                }
                App.getInstance().setUser(user);
            }
            getView().onLoadResult(response.isSuccess(), response.msg);
        });
    }

}
