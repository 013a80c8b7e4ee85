/*
 * Loads one annual inspection record, posts a comment on it and fetches comment tags, each call
 * reporting straight to the View. The three requests do not depend on each other. getCommentTag is
 * the only one that does not show progress first.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.AnnualHistory;
import com.galvafen.cheguanjia.multitype.model.Tag;

import java.util.List;
import java.util.Map;

public class AnnualDetailPresenter extends BasePresenter<AnnualDetailPresenter.View> {
    public AnnualDetailPresenter(View view) {
        super(view);
    }

    public void load(String annualId) {
        getView().showProgress(true);
        ApiService.user().getAnnualDetail(annualId).compose(new AppTransformer<>(getView())).subscribe(response -> {
            getView().onLoadResult(response.isSuccess(), response.msg, response.data);
        });
    }

    public void comment(String id, Map<String, String> params) {
        getView().showProgress(true);
        // The record id is passed separately from the comment params.
        ApiService.user().inspectUpdate(id, params).compose(new AppTransformer<>(getView())).subscribe(response -> {
            getView().onCommentResult(response.isSuccess(), response.msg);
        });
    }

    public void getCommentTag() {
        // Tags are requested with type "C"; response.data goes to the view unchanged, whether the
        // call succeeded or not.
        ApiService.api().getTags("C").compose(new AppTransformer<>(getView())).subscribe(response -> {
            getView().onCommentTagResult(response.isSuccess(), response.msg, response.data);
        });
    }

    public interface View extends IBaseView.IFragmentView {

        void onLoadResult(boolean success, String msg, AnnualHistory data);

        void onCommentResult(boolean success, String msg);

        void onCommentTagResult(boolean success, String msg, List<Tag> data);
    }
}
