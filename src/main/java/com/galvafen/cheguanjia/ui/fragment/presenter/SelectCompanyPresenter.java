/*
 * Searches companies near the last saved location, page by page, and sends company invitations.
 * load resets page to 1 and stores the search key, and loadMore lets LoadMorePresenter handle
 * paging first. Both then run loadData, which reads the saved LastLocation from preferences,
 * builds a new query map and requests the current page. invite posts a separate request and
 * reports its outcome with a toast instead of a view callback.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.miviro.base.store.NoSuchPreferenceFoundException;
import com.miviro.base.store.ObjectPreferenceLoader;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.LastLocation;
import com.galvafen.cheguanjia.utils.ILoadMoreView;
import com.galvafen.cheguanjia.utils.LoadMorePresenter;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;

public class SelectCompanyPresenter extends LoadMorePresenter<ILoadMoreView> {


    public SelectCompanyPresenter(ILoadMoreView view) {
        super(view);
    }

    /**
     * Search text, sent as the name parameter. It starts empty, so a loadMore before any load
     * searches with an empty name.
     */
    String key = "";

    public void load(String key) {
        page = 1;
        this.key = key;
        loadData();
    }

    @Override
    public void loadMore() {
        super.loadMore();
        loadData();
    }

    private void loadData() {
        getView().showProgress(true);
        ObjectPreferenceLoader preferenceLoader =
                new ObjectPreferenceLoader(getView().context(), "last_location", LastLocation.class);

        // When no preference is stored the loader throws. The exception is only printed and
        // location stays null, which falls through to the default below.
        LastLocation location = null;
        try {
            location = (LastLocation) preferenceLoader.load();
        } catch (NoSuchPreferenceFoundException e) {
            e.printStackTrace();
        }

        // Default used whenever no saved location could be read: zero latitude and longitude and a
        // fixed city code.
        if (location == null) {
            location = new LastLocation();
            location.latitude = 0.0;
            location.longitude = 0.0;
            location.cityCode = "0571";
        }

        // A new map is built on each call, so only page and key carry over between requests.
        Map<String, String> map = new HashMap<>();
        map.put("citycode", location.cityCode);
        map.put("longitude", String.valueOf(location.longitude));
        map.put("latitude", String.valueOf(location.latitude));
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("name", key);

        ApiService.api().getHomeCompany(map)
                .compose(new AppTransformer<>(getView()))
                .subscribe((response) -> {
                    Items items = new Items();
                    if (response.data == null
                            || response.data.list == null
                            || response.data.list.isEmpty()) {
                        items.add("暂无搜索结果");
                    } else {
                        items.addAll(response.data.list);
                    }
                    getView().onLoadResult(response.isSuccess(), response.msg, response.data);
                });
    }

    public void invite(Map<String, String> map) {
        getView().showProgress(true);
        ApiService.user().inviteCompany(map)
                .compose(new AppTransformer<>(getView()))
                .subscribe((response) -> {
                    // Success shows a fixed toast text; failure shows the server's message.
                    if (response.isSuccess()) {
                        ToastUtils.showShort("反馈成功");
                    } else {
                        ToastUtils.showShort(response.msg);
                    }
                });
    }
}
