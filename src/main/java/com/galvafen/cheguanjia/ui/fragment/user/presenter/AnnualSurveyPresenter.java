/*
 * Loads the user's plates into a list and fetches protocol text for the view. load copies the
 * plate data into Items. getProtocol reports only the first protocol of the returned list.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IListView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.Protocol;

import me.drakeet.multitype.Items;

public class AnnualSurveyPresenter extends BasePresenter<AnnualSurveyPresenter.View> {

    public AnnualSurveyPresenter(View view) {
        super(view);
    }

    public void load() {
        getView().showProgress(true);
        ApiService.car().getMyPlates().compose(new AppTransformer<>(getView())).subscribe(response -> {
            Items items = new Items();
            if (response.data != null) {
                // Null data still yields an empty Items, so the view always gets a non-null list.
                items.addAll(response.data);
            }
            getView().onLoadResult(response.isSuccess(), items, response.msg);
        });
    }

    public void getProtocol(String type) {
        getView().showProgress(true);
        ApiService.api().getProtocol(type).compose(new AppTransformer<>(getView())).subscribe(response -> {
            Protocol protocol = null;
            // Only the first entry is used; a null or empty list reports a null protocol along
            // with the response's success flag and message.
            if (response.data != null && !response.data.isEmpty()) {
                protocol = response.data.get(0);
            }
            getView().onHtmlResult(response.isSuccess(), response.msg, protocol);
        });
    }

    public interface View extends IListView {

        void onHtmlResult(boolean success, String msg, Protocol protocol);
    }
}
