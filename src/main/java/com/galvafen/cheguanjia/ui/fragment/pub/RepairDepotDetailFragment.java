/*
 * Shows one repair station: its name, contact, address, services, a list of pictures and a marker
 * on a map. onViewCreated sets up the map and the picture list, then asks the presenter for the
 * station given under the "id" argument. onLoadResult places the marker and fills in the texts.
 * The stored station later provides the phone number for the call button. The fragment's lifecycle
 * callbacks are passed on to the map view.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.miviro.base.BaseFragment;
import com.miviro.base.utils.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.CarImageBinder;
import com.galvafen.cheguanjia.multitype.model.Station;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.StationDetailPresenter;
import com.galvafen.cheguanjia.utils.IntentUtils;

import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/pub/repairDepotDetail")
public class RepairDepotDetailFragment extends BaseFragment implements StationDetailPresenter.View {
    @BindView(R.id.repairDepotNameTv)
    TextView repairDepotNameTv;

    @BindView(R.id.nameTv)
    TextView nameTv;

    @BindView(R.id.addressTv)
    TextView addressTv;

    @BindView(R.id.contentTv)
    TextView contentTv;

    @BindView(R.id.imageRv)
    RecyclerView imageRv;

    MultiTypeAdapter imageAdapter;

    //高德地图
    @BindView(R.id.mapView)
    MapView mapView;
    AMap mMap;
    /**
     * Built on the first initMap and reused afterwards, so later calls keep the first position
     * even if given other coordinates.
     */
    private MarkerOptions markerOptions;

    StationDetailPresenter presenter;

    Station station;

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The map view needs its own onCreate with the saved state before its map is used.
        mapView.onCreate(savedInstanceState);
        // Takes the map of the current view, also when the view is created again.
        mMap = mapView.getMap();

        imageRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        imageAdapter = new MultiTypeAdapter();
        imageAdapter.register(String.class, new CarImageBinder());
        imageRv.setAdapter(imageAdapter);

        QMUIStatusBarHelper.translucent(getActivity());
        presenter = new StationDetailPresenter(this);
        // The fragment must be opened with arguments that hold the station id under "id".
        presenter.load(getArguments().getString("id"));
    }

    private void initMap(double lat, double lon) {
        if (markerOptions == null) {
            LatLng latLng = new LatLng(lat, lon);
            markerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location))
                    .position(latLng);

            // The camera moves only when the marker is first built.
            mMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }

        // Runs on every call, so repeated results add more markers at the same spot.
        mMap.addMarker(markerOptions);
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_repair_depot_detail;
    }

    @OnClick(R.id.backIv)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.callTv)
    void onCallClick() {
        // Does nothing until a station has loaded or if it has no phone number.
        if (station == null || TextUtils.isEmpty(station.phone)) {
            return;
        }

        startActivity(IntentUtils.getDialIntent(station.phone));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guard skips the call if the field has already been cleared.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    private void setStation(Station item) {
        station = item;
        // Null pictures leave the list as it was.
        if (station.pics != null) {
            imageAdapter.setItems(station.pics);
            imageAdapter.notifyDataSetChanged();
        }

        repairDepotNameTv.setText(item.name);
        nameTv.setText(item.contact);
        addressTv.setText(item.address);
        contentTv.setText(item.service);
    }

    @Override
    public void onLoadResult(boolean success, String msg, Station item) {
        if (success) {
            // The map is set from the station's coordinates before the texts are filled in.
            initMap(item.latitude, item.longitude);
            setStation(item);
        } else {
            ToastUtils.showShort(msg);
        }
    }
}
