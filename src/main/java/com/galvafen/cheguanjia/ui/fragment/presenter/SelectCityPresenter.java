/*
 * Loads the city list from the server, keeps only entries at level 2, and filters that cached list
 * by name on the device. loadCityList stores the kept cities in the public cities field. search
 * works only on that cache and does nothing until a load has completed.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.City;

import java.util.ArrayList;
import java.util.List;

public class SelectCityPresenter extends BasePresenter<SelectCityPresenter.View> {
    /**
     * Null until the first loadCityList response arrives, and search returns early while it is
     * null. After any response it is set, to an empty list if data was null.
     */
    public List<City> cities;
    public SelectCityPresenter(View view) {
        super(view);
    }

    public void loadCityList() {
        getView().showProgress(true);

        ApiService.api().getCities()
                .compose(new AppTransformer<>(getView()))
                .subscribe((response) -> {
                    List<City> list = new ArrayList<>();
                    if (response.data != null) {
                        for (City city : response.data) {
                            // Only cities whose level is 2 are kept; all other levels are dropped.
                            if (city.level == 2) {
                                list.add(city);
                            }
                        }
                    }
                    this.cities = list;
                    getView().onCityListResult(response.isSuccess(), list, response.msg);
                });
    }

    public void search(String key) {
        if (cities == null) {
            return;
        }

        getView().showProgress(true);
        List<City> list = new ArrayList<>();

        for (City city : cities) {
            // Case-sensitive substring match: an empty key matches every city, and a null key
            // throws NullPointerException.
            if (city.name.contains(key)) {
                list.add(city);
            }
        }
        // Filtering is synchronous, so progress is shown and hidden within the same call.
        getView().showProgress(false);
        getView().onCityListResult(true, list, "");
    }

    public interface View extends IBaseView.IFragmentView {
        void onCityListResult(boolean success, List<City> cities, String msg);
    }
}
