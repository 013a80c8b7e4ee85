/*
 * Serves a points-mall screen: product search, daily sign-in and the user's point total. sign and
 * querySign do nothing at all for a missing or logged-out user. A successful sign triggers
 * getUserInfo, which refreshes the profile, keeps the stored token, saves the new user through
 * App.setUser and reports the point total. search reuses a single params map set up in the
 * constructor.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.miviro.base.BasePresenter;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.utils.ILoadMoreView;

import java.util.HashMap;
import java.util.Map;

public class IntegralMallPresenter extends BasePresenter<IntegralMallPresenter.View> {
    int page = 1;
    Map<String, String> params = new HashMap<>();

    public IntegralMallPresenter(View view) {
        super(view);
        // The map lives as long as the presenter, so pageSize stays 10 and each search only
        // overwrites page and lik_name.
        params.put("pageSize", "10");
        params.put("page", "1");
    }

    public void search(String keyWord) {
        // Every search starts again from the first page, whatever page was shown before.
        params.put("page", "1");
        params.put("lik_name", keyWord);
        ApiService.api().getProducts(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    getView().onLoadResult(response.isSuccess(), response.msg, response.data);
                });
    }

    public void sign() {
        User user = App.getInstance().getUser_2();
        if (user == null || !user.isLogined()) {
            return;
        }
        getView().showProgress(true);
        ApiService.user().sign("A")
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // The point refresh runs only after a successful sign; onSignResult is
                        // sent right away, before that refresh returns.
                        getUserInfo();
                    }
                    getView().onSignResult(response.isSuccess(), response.msg);
                });
    }

    public void querySign() {
        User user = App.getInstance().getUser_2();
        if (user == null || !user.isLogined()) {
            return;
        }
        ApiService.user().detectSign("A")
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    // The view gets the inverse of response.data as canSign.
                    getView().onQuerySignResult(response.isSuccess(), response.msg, response.data != null && !response.data);
                });
    }

    public void getUserInfo() {
        ApiService.api().getUserProfile()
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    User local = App.getInstance().getUser_2();
                    if (response.isSuccess() && response.data != null) {
                        // The stored token is copied onto the fresh profile so that setUser does
                        // not lose it.
                        response.data.token = local.token;
                        // The new point is also written onto the old local object, which is what
                        // the view receives below; on failure the view gets the unchanged local
                        // point.
                        local.setPoint(response.data.getPoint());
                        App.getInstance().setUser(response.data);
                    }
                    getView().onIntegralResult(response.isSuccess(), response.msg, local.getPoint());
                });
    }

    public interface View extends ILoadMoreView {
        void onSignResult(boolean isSuccess, String msg);

        void onIntegralResult(boolean isSuccess, String msg, int total);

        void onQuerySignResult(boolean isSuccess, String msg, Boolean canSign);

    }
}
