/*
 * Lists repair stations near the user in a paged list. initData shows progress and starts a
 * location request. Once a location arrives, it loads stations using a city code and the device
 * coordinates. The toolbar's add menu opens the page for adding a repair station.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.widget.CenterToolbar;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.RepairDepotViewBinder;
import com.galvafen.cheguanjia.multitype.model.Station;
import com.galvafen.cheguanjia.ui.fragment.CommonTitlePageFragment;
import com.galvafen.cheguanjia.ui.fragment.presenter.RepairDepotPresenter;
import com.galvafen.cheguanjia.utils.LocationUtils;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/pub/repairDepot")
public class RepairDepotFragment extends CommonTitlePageFragment implements RepairDepotPresenter.View {
    @BindView(R.id.toolbar)
    CenterToolbar toolbar;

    @BindView(R.id.addressTv)
    TextView addressTv;

    RepairDepotPresenter presenter;

    @Override
    protected void initData(View view) {
        super.initData(view);
        presenter = new RepairDepotPresenter(this);
        toolbar.setCenterTitle("修理厂");
        // The add menu opens the "/user/add/repairDepot" page.
        toolbar.addImageMenu(R.drawable.ic_add, v -> {
            ARouter.getInstance().build(RouteUtils.createFragment("/user/add/repairDepot").build()).navigation(getActivity());
        });
        showProgress(true);
        // On failure only the progress is hidden; with a null location no load is made.
        new LocationUtils(getActivity(), (success, msg, location) -> {
            if (!success) {
                showProgress(false);
            }

            if (location != null) {
                Map<String, String> params = new HashMap<>();
                // A city chosen in App.selectCity replaces only the city code and the shown name;
                // longitude and latitude still come from the device location.
                if (App.selectCity == null) {
                    params.put("citycode",location.cityCode);
                    params.put("longitude",String.valueOf(location.longitude));
                    params.put("latitude",String.valueOf(location.latitude));
                    addressTv.setText(location.city);
                } else {
                    params.put("citycode",App.selectCity.citycode);
                    params.put("longitude",String.valueOf(location.longitude));
                    params.put("latitude",String.valueOf(location.latitude));
                    addressTv.setText(App.selectCity.name);
                }

                presenter.load(params);
            }
        }).startLocation();
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // The base class handles its part of paging before the presenter loads the next page.
        presenter.loadMore();
    }

    @Override
    protected void registerAdapter() {
        adapter.register(Station.class, new RepairDepotViewBinder());
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_repair_depot;
    }

}
