/*
 * Submits feedback by building a parameter map around the given text and image and posting it
 * through addFeedback. The success flag and message come back through IMessageView.onLoadResult.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IMessageView;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;

import java.util.HashMap;
import java.util.Map;

public class FeedbackPresenter extends BasePresenter<IMessageView> {

    public FeedbackPresenter(IMessageView view) {
        super(view);
    }

    public void load(String content, String image) {
        App.getInstance().getUser_2();

        Map<String, String> params = new HashMap<>();
        // type "A" and report_type "1" are the same for every submission; only content and pics
        // vary.
        params.put("type", "A");
        params.put("report_type", "1");
        params.put("content", content);
        params.put("pics", image);

        getView().showProgress(true);
        // The error handler is empty, so a failed request produces neither a toast nor a view
        // callback.
        ApiService.user()
                .addFeedback(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onLoadResult(response.isSuccess(), response.msg), throwable -> {

                });
    }
}
