/*
 * Loads used-car listings page by page for a load-more view, and on each fresh load also fetches a
 * banner row with the key "U". load starts the banner request, resets page to 1 and stores the
 * filter map. loadMore lets the base class act first and then reuses that map.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.BannerModule;
import com.galvafen.cheguanjia.utils.ILoadMoreView;
import com.galvafen.cheguanjia.utils.LoadMorePresenter;

import java.util.Map;

public class FindUsedCarsPresenter extends LoadMorePresenter<FindUsedCarsPresenter.View>
{
    Map<String, String> params;

    public FindUsedCarsPresenter(View view)
    {
        super(view);
    }

    public void load(Map<String, String> params)
    {
        loadBanner();
        page = 1;
        this.params = params;
        loadData();
    }

    private void loadData()
    {
        // Until load has stored a map, loadMore sends nothing.
        if (params == null)
            return;
        // The stored map is written in place, so page and pageSize replace the previous request's
        // values.
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        getView().showProgress(true);//加载中..
        ApiService.car().getUsedCars(params).compose(new AppTransformer<>(getView())).subscribe(
                response ->
                {
                    getView().onLoadResult(response.isSuccess(), response.msg, response.data);
                }
        );
    }

    @Override
    public void loadMore()
    {
        super.loadMore();
        loadData();
    }

    private void loadBanner()
    {
        ApiService.api().getBanners("U").compose(new AppTransformer<>(getView())).subscribe(response -> {
            // An empty or missing banner list makes no callback at all, so the view keeps whatever
            // banner state it had.
            if (response.data == null || response.data.isEmpty())
                return;
            BannerModule bannerModule = new BannerModule();
            bannerModule.banners = response.data;
            getView().onBannerResult(true, bannerModule, "");
        });
    }

    public interface View extends ILoadMoreView
    {
        void onBannerResult(boolean success, BannerModule bannerModule, String msg);
    }
}
