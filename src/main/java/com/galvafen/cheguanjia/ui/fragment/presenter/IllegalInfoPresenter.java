/*
 * Builds a multitype item list from the user's illegal-list records and hands it to the View,
 * always ending the list with an IllegalInfo(true) row and a Blank spacer. A missing or logged-out
 * user gets only those two trailing rows, with success true and an empty message, and no request
 * is sent. Otherwise the request is bound to the activity lifecycle, runs on the io scheduler and
 * delivers its result on the main thread.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.miviro.base.BaseActivity;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.IllegalInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.Items;

public class IllegalInfoPresenter {
    /**
     * Receives every load result; context is held only to supply bindToLifecycle, so the
     * subscription is disposed together with the activity.
     */
    View mView;
    BaseActivity context;

    public IllegalInfoPresenter(BaseActivity context, View view) {
        this.context = context;
        mView = view;
    }

    public void load() {
        User user = App.getInstance().getUser_2();
        if (user == null || !user.isLogined()) {
            Items items = new Items();
            items.add(new IllegalInfo(true));
            // The logged-out path uses the smaller common_5 spacer, while both network paths use
            // common_10.
            Blank blank = new Blank(R.dimen.common_5, R.color.systemBg);
            items.add(blank);
            mView.onLoadResult(true, "", items);
            return;
        }
        ApiService.user().getIllegalList().compose(context.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            Items items = new Items();
                            if (response.data != null && !response.data.isEmpty()) {
                                items.addAll(response.data);
                            }
                            // The IllegalInfo row is added after any records, so it sits below
                            // them, and it is still added when data is null or empty.
                            items.add(new IllegalInfo(true));
                            Blank blank = new Blank(R.dimen.common_10, R.color.systemBg);
                            items.add(blank);
                            // The success flag and message come from the response body, so a
                            // failed body still shows the two trailing rows.
                            mView.onLoadResult(response.isSuccess(), response.msg, items);
                        },
                        e -> {
                            Items items = new Items();
                            items.add(new IllegalInfo(true));
                            Blank blank = new Blank(R.dimen.common_10, R.color.systemBg);
                            items.add(blank);
                            // On a network or parsing error the view still gets both trailing
                            // rows, with false and the throwable's message.
                            mView.onLoadResult(false, e.getMessage(), items);
                        });
    }

    public interface View {
        void onLoadResult(boolean isSuccess, String msg, Items items);
    }
}
