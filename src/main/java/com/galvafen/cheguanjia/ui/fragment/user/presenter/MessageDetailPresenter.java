/*
 * Shows progress, fetches one message's detail for the view, and separately tells the server to
 * mark that same message read. The two requests start independently, so showing the detail does
 * not wait on the read call.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.Message;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailPresenter extends BasePresenter<MessageDetailPresenter.View> {
    public MessageDetailPresenter(MessageDetailPresenter.View view) {
        super(view);
    }

    public void load(String messageId) {
        getView().showProgress(true);
        ApiService.user().getMsgDetail(messageId)
                .compose(new AppTransformer<>(getView()))
                .subscribe(it -> getView()
                        .onLoadResult(it.isSuccess(), it.msg, it.data));

        // 查看详情即标记为已读。
        List<String> ids = new ArrayList<>();
        // The read endpoint takes a list, so the single id is wrapped in a one-element list.
        ids.add(messageId);
        // This chain has no AppTransformer and ignores its result, so its outcome never reaches
        // the view.
        ApiService.user().readMessage(ids)
                .subscribeOn(Schedulers.io())
                .subscribe(it -> {
                });
    }

    public interface View extends IBaseView.IFragmentView {
        void onLoadResult(boolean success, String msg, Message model);
    }
}
