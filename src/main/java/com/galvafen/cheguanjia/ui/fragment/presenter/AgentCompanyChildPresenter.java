/*
 * Pages through companies for a list view that can load more, sending the same caller-supplied map
 * on each request. load keeps the map and restarts at page 1, and loadMore lets the base class act
 * first and then fetches again. Both reach loadData, which passes the server's success flag,
 * message and page data to onLoadResult.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.api.mode.PageInfo;
import com.galvafen.cheguanjia.api.mode.Response;
import com.galvafen.cheguanjia.multitype.model.Company;
import com.galvafen.cheguanjia.utils.ILoadMoreView;
import com.galvafen.cheguanjia.utils.LoadMorePresenter;

import java.util.Map;

public class AgentCompanyChildPresenter extends LoadMorePresenter<ILoadMoreView>
{
    Map<String, String> map;

    public AgentCompanyChildPresenter(ILoadMoreView view)
    {
        super(view);
    }

    public void load(Map<String, String> map)
    {
        this.map = map;
        page = 1;
        loadData();
    }

    private void loadData()
    {
        // Before any load call the map is null, so loadMore sends nothing.
        if (map == null)
            return;
        // The caller's map is written in place, so these keys replace the previous request's
        // values and stay in the map afterwards.
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        ApiService.api().getHomeCompany(map).compose(new AppTransformer<Response<PageInfo<Company>>>(getView())).subscribe(response -> {
            getView().onLoadResult(response.isSuccess(), response.msg, response.data);
        });
    }


    @Override
    public void loadMore()
    {
        super.loadMore();
        loadData();
    }

}
