/*
 * Sends a passport progress update tied to an activity's lifecycle. On success it rebuilds the
 * progress list from the JSON the caller put in the request, so the view can show the new state
 * without another fetch.
 */
package com.galvafen.cheguanjia.ui.fragment.company.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miviro.base.BaseActivity;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.multitype.model.Progress;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class UpdatePassportPresenter {

    public interface View {
        void onUpdateResult(boolean isSuccess, String msg, List<Progress> progress);
    }

    BaseActivity context;
    View view;

    public UpdatePassportPresenter(BaseActivity context, View view) {
        this.context = context;
        this.view = view;
    }

    public void update(Map<String, String> params) {
        // There is no AppTransformer here. The request is bound to the activity lifecycle, runs on
        // the io scheduler, and delivers results on the main thread.
        ApiService.company().companyPassUpdate(params)
                .compose(context.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // The list stays null on failure, so the view must handle a null list.
                    List<Progress> progressList = null;
                    if (response.isSuccess()) {
                        // The list is parsed from the same "progress" JSON that was sent. If that
                        // key is missing, Gson returns null for the list.
                        String progress = params.get("progress");
                        progressList = new Gson().fromJson(progress, new TypeToken<List<Progress>>() {}.getType());
                    }

                    view.onUpdateResult(response.isSuccess(), response.msg, progressList);
                });
    }
}
