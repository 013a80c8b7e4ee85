/*
 * Station search screen with a map. When a location fix arrives, it puts the city code and
 * coordinates into a shared request map, loads stations through SelectStationPresenter and marks
 * the user's position. The same map also holds the fixed type "B", the text from the keyboard's
 * search action and the check_type chosen in a bottom wheel dialog. Each change reloads with every
 * filter still present. Tapping a station opens the station detail route with the station id, name
 * and the params passed into this screen. MapView lifecycle calls are forwarded from the
 * fragment's own.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.CommonConfig;
import com.galvafen.cheguanjia.multitype.NoStationViewBinder;
import com.galvafen.cheguanjia.multitype.StationViewBinder2;
import com.galvafen.cheguanjia.multitype.interf.IWheel;
import com.galvafen.cheguanjia.multitype.model.LastLocation;
import com.galvafen.cheguanjia.multitype.model.Station;
import com.galvafen.cheguanjia.ui.fragment.CommonTitlePageFragment;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.SelectStationPresenter;
import com.galvafen.cheguanjia.utils.LocationUtils;
import com.galvafen.cheguanjia.widget.CommonBottomDialog;
import com.galvafen.cheguanjia.widget.interf.WheelChooseResultListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/user/annual_select_station")
public class AnnualStationFragment extends CommonTitlePageFragment implements SelectStationPresenter.View {
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.typeTv)
    TextView typeTv;
    @BindView(R.id.mapView)
    MapView mapView;
    SelectStationPresenter presenter;
    String params;
    LocationUtils locationUtils;
    AMap mMap;
    LastLocation lastLocation;
    CommonBottomDialog dialog;

    /**
     * Filters shared by every load. Keys persist between loads, so a new search keeps the last
     * check_type and location.
     */
    Map<String, String> map = new HashMap<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // MapView needs onCreate with the saved state before getMap and before the other lifecycle
        // calls forwarded below.
        mapView.onCreate(savedInstanceState);
        if (mMap == null) {
            mMap = mapView.getMap();
        }
        params = getArguments().getString("data");
        setTitle("搜索检查站");
        // Set before any load, so every request carries type "B".
        map.put("type", "B");
        presenter = new SelectStationPresenter(this);
        // success and msg are ignored. Each non-null location fix refreshes the coordinates,
        // reloads and re-adds the self marker.
        locationUtils = new LocationUtils(getActivity(), (success, msg, location) -> {
            if (location != null) {
                lastLocation = location;
                map.put("citycode", lastLocation.cityCode);
                map.put("longitude", String.valueOf(lastLocation.longitude));
                map.put("latitude", String.valueOf(lastLocation.latitude));
                presenter.load(map);
                initSelfLocation();
            }
        });
        RxTextView.editorActionEvents(editText).subscribe(e -> {
            if (e.actionId() == EditorInfo.IME_ACTION_SEARCH) {
                // An empty box sends lik_name as "" instead of removing the key.
                String search = (TextUtils.isEmpty(editText.getText()) ? "" : editText.getText().toString());
                map.put("lik_name", search);
                presenter.load(map);
            }
        });
        // Started last because the callback uses the presenter and map prepared above.
        locationUtils.startLocation();
    }

    @Override
    public void loadMore() {
        super.loadMore();
        presenter.loadMore();
    }

    @OnClick(R.id.typeTv)
    void onTypeClick() {
        initDialog();
    }

    private void initDialog() {
        // Built once and reused. Options come from common config "D" plus an appended entry whose
        // id is empty.
        if (dialog == null) {
            List<CommonConfig> commonConfig = CommonConfig.getCommonConfig("D", getActivity());
            commonConfig.add(new CommonConfig("", "全部"));
            dialog = new CommonBottomDialog(getContext(), new WheelChooseResultListener() {
                @Override
                public void onResult(IWheel wheel, int position) {
                    typeTv.setText(wheel.getName());
                    // Picking the empty-id entry removes check_type, so the next load is not
                    // filtered by check type.
                    if (TextUtils.isEmpty(wheel.getId())) {
                        map.remove("check_type");
                    } else {
                        map.put("check_type", wheel.getId());
                    }
                    presenter.load(map);
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            }, commonConfig);
        }
        dialog.show();
    }

    @Override
    protected void registerAdapter() {
        // A tapped station opens the detail route with its id as a string and this screen's params
        // unchanged.
        adapter.register(Station.class, new StationViewBinder2((item, position) ->
                ARouter.getInstance().build(RouteUtils.createFragment("/user/annual_station_detail").build())
                        .withString("id", String.valueOf(item.id))
                        .withString("name", item.name)
                        .withString("data", params)
                        .navigation(getActivity())));
        adapter.register(String.class, new NoStationViewBinder());
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_annual_station_search;
    }

    /**
     * Built on the first location fix and then reused for every later addMarker call.
     */
    private MarkerOptions markerOptions;

    /**
     * 初始化自车定位点位
     */
    private void initSelfLocation() {
        if (lastLocation == null) {
            return;
        }
        // The camera moves only on the first fix. Later fixes add a marker at the position stored
        // in markerOptions from that first fix.
        if (markerOptions == null) {
            LatLng latLng = new LatLng(lastLocation.latitude, lastLocation.longitude);
            markerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getActivity().getResources(), R.drawable.ic_location)))
                    .position(latLng);
            mMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
        mMap.addMarker(markerOptions);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Clearing mMap lets the next onViewCreated fetch the map from the newly created MapView.
        mMap = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }
}
