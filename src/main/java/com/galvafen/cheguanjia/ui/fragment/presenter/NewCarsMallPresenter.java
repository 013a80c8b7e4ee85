/*
 * Loads a paged list of cars and a banner strip for a car listing screen, and adds or removes an
 * item from the user's collection. load fires the banner request and the first car request
 * together and keeps the query map in params. loadMore then changes that same map to ask for the
 * next page, so load has to run before loadMore. Each request goes through AppTransformer bound to
 * the view, and each result is handed to one of the view's callbacks.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import android.text.TextUtils;

import com.miviro.base.BasePresenter;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.BannerModule;
import com.galvafen.cheguanjia.utils.ILoadMoreView;

import java.util.Map;

public class NewCarsMallPresenter extends BasePresenter<NewCarsMallPresenter.View> {
    public NewCarsMallPresenter(View view) {
        super(view);
    }

    /**
     * Query map shared by load and loadMore. It is the caller's own map object, so the page bump
     * in loadMore also shows up in the caller's map.
     */
    Map<String, String> params;

    public void load(Map<String, String> map) {
        loadBanner();
        params = map;
        getView().showProgress(true);
        ApiService.car().getCars(map)
                .compose(new AppTransformer<>(getView()))
                .subscribe((response) -> {
                    getView().onLoadResult(response.isSuccess(), response.msg, response.data);
                });
    }

    public void loadMore() {
        // A missing or empty page entry is first set to "1", so the first loadMore asks for page
        // 2. For example, no page key becomes "1", then "2".
        if (TextUtils.isEmpty(params.get("page"))) {
            params.put("page", "1");
        }
        String page = params.get("page");
        if (!TextUtils.isEmpty(page)) {
            // Integer.parseInt throws NumberFormatException if the stored page text is not a whole
            // number.
            int currentPage = Integer.parseInt(page);
            currentPage++;
            params.put("page", String.valueOf(currentPage));
        }
        getView().showProgress(true);

        ApiService.car().getCars(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe((response) -> {
                    getView().onLoadResult(response.isSuccess(), response.msg, response.data);
                });
    }

    private void loadBanner() {
        ApiService.api().getBanners("N").compose(new AppTransformer<>(getView()))
                .subscribe((response) -> {
                    // The banner callback fires only for a non-empty list. An empty or null banner
                    // response makes no callback and leaves the current banner as it is.
                    if (response.data != null && !response.data.isEmpty()) {
                        BannerModule module = new BannerModule();
                        module.banners = response.data;
                        getView().onBannerResult(true, module, "");
                    }
                });
    }

    public void addCollect(String id, int position) {
        ApiService.user().addCollect("A", id)
                .compose(new AppTransformer<>(getView()))
                .subscribe((response) -> {
                    // position is passed back unchanged so the view can update the row that was
                    // toggled.
                    getView().onCollectResult(response.isSuccess(), response.msg, position);
                });
    }

    public void deleteCollect(String id, int position) {
        ApiService.user().deleteCollect(id)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    getView().onCollectResult(response.isSuccess(), response.msg, position);
                });
    }

    public interface View extends ILoadMoreView {
        void onBannerResult(boolean success, BannerModule module, String msg);

        void onCollectResult(boolean success, String msg, int position);
    }
}
