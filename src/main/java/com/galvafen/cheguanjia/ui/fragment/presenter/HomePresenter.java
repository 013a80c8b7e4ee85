/*
 * Assembles the home screen list and handles the calls that fill or follow it. load zips the
 * banner list with the ads setting, builds the items and delivers them with onLoadResult.
 * loadCompany fetches companies separately for onCompanyResult, and updateCity saves a chosen city
 * on the server and in the stored user.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miviro.base.BasePresenter;
import com.miviro.base.IListView;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.api.mode.PageInfo;
import com.galvafen.cheguanjia.api.mode.Response;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.multitype.model.AdsWrapper;
import com.galvafen.cheguanjia.multitype.model.BannerModule;
import com.galvafen.cheguanjia.multitype.model.Company;
import com.galvafen.cheguanjia.multitype.model.CompanyWrapper;
import com.galvafen.cheguanjia.multitype.model.IllegalInfo;
import com.galvafen.cheguanjia.multitype.model.IllegalList;
import com.galvafen.cheguanjia.multitype.model.LastLocation;
import com.galvafen.cheguanjia.multitype.model.ListWrap;
import com.galvafen.cheguanjia.multitype.model.Service;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;

public class HomePresenter extends BasePresenter<HomePresenter.View>
{

    public HomePresenter(View view)
    {
        super(view);
    }

    public void load(LastLocation lastLocation)
    {
        Map<String, String> params = new HashMap<>();
        params.put("citycode", lastLocation.cityCode);
        params.put("longitude", String.valueOf(lastLocation.longitude));
        params.put("latitude", String.valueOf(lastLocation.latitude));
        params.put("top", "10");
        // zip waits for both the banner and the ads response and emits once. The items are built
        // only after both answer, and if either fails no onNext arrives, so onLoadResult is not
        // called.
        Observable.zip(ApiService.api().getBanners("A"), ApiService.user().getPointRate("ads"), (response, response2) ->
        {
            //Banners
            Items items = new Items();
            //location
            BannerModule bannerModule = new BannerModule(lastLocation.city);
            // The banner module carries the last location's city even when no banners come back.
            if (response.data != null && !response.data.isEmpty())
                bannerModule.banners = response.data;
            // The item order is fixed: banner, services, violation list, companies, then ads when
            // present.
            items.add(bannerModule);
            //Service
            ListWrap<Service> services = new ListWrap<>();
            services.list = new ArrayList<>();
            // Seven fixed service entries, each made of a label, a route path and an icon, are
            // added in this order.
            services.list.add(new Service("新车商城", "/pub/newCarsMall", R.drawable.home_service_icon1));
            services.list.add(new Service("加油卡充值", "/user/oil_card_recharge", R.drawable.home_service_icon2));
            services.list.add(new Service("办通行证", "/user/passport", R.drawable.home_service_icon3));
            services.list.add(new Service("ETC办理", "/user/etc", R.drawable.home_service_icon4));
            services.list.add(new Service("加油卡办理", "/user/oil_card_list", R.drawable.home_service_icon5));
            services.list.add(new Service("违章查询", "/user/peccancy_query", R.drawable.home_service_icon6));
            services.list.add(new Service("全部服务", "/pub/allServices", R.drawable.home_service_icon7));
            items.add(services);

            //违章info
            IllegalList illegalList = new IllegalList();
            illegalList.list = new ArrayList<>();
            // The violation block is added with one IllegalInfo(true) entry and loadNow on, so it
            // is never an empty list.
            illegalList.loadNow = true;
            illegalList.list.add(new IllegalInfo(true));
            items.add(illegalList);
            // Companies fill item 3 once loadCompany answers.
            items.add(new CompanyWrapper());
            //广告
            if (response2 == null || response2.data == null || !response2.data.has("ads"))
                return items;
            // This point is reached only when the second response has data holding an "ads"
            // object, which Gson then maps onto AdsWrapper.
            JsonObject adsJson = response2.data.getAsJsonObject("ads");
            AdsWrapper ads = new Gson().fromJson(adsJson, AdsWrapper.class);
            // If the ads parse gives null, ads are left out and the first four items are still
            // delivered.
            if (ads == null)
                return items;
            items.add(ads);
            return items;
        }).compose(new AppTransformer<Items>(getView())).subscribe(items -> {
            // The success flag is always true here, since only an emitted item list reaches this
            // callback.
            getView().onLoadResult(true, items, "");
        });
    }

    public void loadCompany(Map<String, String> params)
    {
        // The caller's map is changed in place: the coordinates are forced to "0" and top to "10",
        // whatever the map held before.
        params.put("longitude", "0");
        params.put("latitude", "0");
        params.put("top", "10");
        ApiService.api().getHomeCompany(params).compose(new AppTransformer<Response<PageInfo<Company>>>(getView())).subscribe(response -> {
            // The list passed on is never null. For example, a response with data but no list
            // yields an empty list of zero companies.
            List<Company> result = new ArrayList<>();
            if (response.data != null && response.data.list != null)
                result.addAll(response.data.list);
            getView().onCompanyResult(response.isSuccess(), response.msg, result);
        });
    }

    public void updateCity(String cityId)
    {
        getView().showProgress(true);
        Map<String, String> params = new HashMap<>();
        params.put("city_id", cityId);
        ApiService.api().updateProfile(params).compose(new AppTransformer<>(getView())).subscribe(
                response -> {
                    // Only a successful update changes the stored user's city id, and the view
                    // gets no result callback either way.
                    if (response.isSuccess())
                    {
                        User user = App.getInstance().getUser_2();
                        user.setCity_id(cityId);
                        App.getInstance().setUser(user);
                    }
                }
        );
    }

    public interface View extends IListView
    {
        void onCompanyResult(boolean success, String msg, List<Company> companyResult);
    }
}
