/*
 * Sends a complaint or feedback report to the server and reports the result to a message view. The
 * text, picture list and report type come from the caller, and the feedback type is fixed to "B".
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IMessageView;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.api.mode.Response;

import java.util.HashMap;
import java.util.Map;

public class ComplainPresenter extends BasePresenter<IMessageView> {

    public ComplainPresenter(IMessageView view) {
        super(view);
    }

    /**
     * pics is passed on as a single string exactly as the caller built it.
     */
    public void load(String content, String pics, String type) {
        App.getInstance().getUser_2();

        Map<String, String> params = new HashMap<>();
        params.put("type", "B");
        params.put("report_type", type);
        params.put("content", content);
        params.put("pics", pics);

        getView().showProgress(true);
        // Network errors go to an empty handler, so the view gets no onLoadResult for them.
        ApiService.user().addFeedback(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> ComplainPresenter.this.getView().onLoadResult(response.isSuccess(), response.msg), throwable -> {

                });
    }
}
