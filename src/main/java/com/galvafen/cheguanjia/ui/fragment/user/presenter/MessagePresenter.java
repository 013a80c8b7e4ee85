/*
 * Drives a paged message list. load restarts at page 1, and loadMore calls the base class before
 * fetching again. Both share loadData, which sends the current page and pageSize as strings.
 * Delete and mark-all-read each show progress first and report through their own view callbacks.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.utils.ILoadMoreView;
import com.galvafen.cheguanjia.utils.LoadMorePresenter;

import java.util.List;

import me.drakeet.multitype.Items;

public class MessagePresenter extends LoadMorePresenter<MessagePresenter.View> {

    public MessagePresenter(View view) {
        super(view);
    }

    /**
     * Resetting page before loadData makes a refresh always ask for the first page, however far
     * the user had scrolled.
     */
    public void load() {
        page = 1;
        loadData();
    }

    private void loadData() {
        getView().showProgress(true);

        // The view receives the response data exactly as returned.
        ApiService.user().getMyMessages(String.valueOf(page), String.valueOf(pageSize))
                .compose(new AppTransformer<>(getView()))
                .subscribe(it -> {
                    Items data = new Items();
                    if (it.data != null && it.data.list != null) {
                        data.addAll(it.data.list);
                    }

                    getView().onLoadResult(it.isSuccess(), it.msg, it.data);
                });
    }

    /**
     * position is never sent to the server; it is passed back unchanged so the view knows which
     * row the result refers to.
     */
    public void delete(String messageId, int position) {
        getView().showProgress(true);
        ApiService.user().deleteNotify(messageId)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView()
                        .onDeleteResult(response.isSuccess(), response.msg, position));
    }

    /**
     * All given ids go in one request, and only a single success flag and message come back.
     */
    public void readAll(List<String> messageIds) {
        getView().showProgress(true);
        ApiService.user().readMessage(messageIds)
                .compose(new AppTransformer<>(getView()))
                .subscribe(it -> getView()
                        .onReadAllResult(it.isSuccess(), it.msg));
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // The base loadMore runs first, so loadData sends whatever page value it leaves.
        loadData();
    }

    public interface View extends ILoadMoreView {
        void onDeleteResult(boolean success, String msg, int position);

        void onReadAllResult(boolean success, String msg);
    }
}
