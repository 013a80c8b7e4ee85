/*
 * Shows one station on a map, with a marker at coordinates passed in the fragment arguments, and
 * offers a back button. The MapView needs the host's lifecycle forwarded to it, so each callback
 * here passes its event on: create with the saved state, resume, pause, state save and destroy.
 * The map and marker are set up once per view and dropped when the view is destroyed.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.miviro.base.BaseFragment;
import com.galvafen.cheguanjia.R;

@Route(path = "/user/station_map")
public class StationMapFragment extends BaseFragment {
    @BindView(R.id.mapView)
    MapView mapView;
    private MarkerOptions markerOptions;
    private double lat;
    private double lng;
    AMap mMap;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapView.onCreate(savedInstanceState);
        if (mMap == null) {
            mMap = mapView.getMap();
        }
        // Reads the keys lat and lng, and a missing key reads as 0.0.
        lat = getArguments().getDouble("lat");
        lng = getArguments().getDouble("lng");
        setUpMapIfNeeded();
    }

    @OnClick(R.id.backIv)
    void onBackClick() {
        getActivity().onBackPressed();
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
        mMap = null;
        markerOptions = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }


    private void setUpMapIfNeeded() {
        // The marker options and the camera move are built only once per view, and later calls
        // just add the stored marker again. onDestroyView nulls it, so a new view recentres the
        // camera.
        if (markerOptions == null) {
            LatLng latLng = new LatLng(lat, lng);
            markerOptions = new MarkerOptions().position(latLng);
            mMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
        mMap.addMarker(markerOptions);
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_station_map;
    }
}
