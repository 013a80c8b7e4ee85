/*
 * Address picker screen: an AMap 2D map, a device location lookup, and a point-of-interest search
 * in the located city with results listed as PoiItem rows. Each lifecycle step (create, resume,
 * pause, save, destroy) is forwarded to mapView, which the MapView needs in order to draw and free
 * its resources. The location callback supplies cityTv, cityCode and the marker. Searches pass the
 * current cityCode, so a search sent before the first fix passes null.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.miviro.base.ToolbarFragment;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.MapSearchViewBinder;
import com.galvafen.cheguanjia.multitype.model.LastLocation;
import com.galvafen.cheguanjia.ui.fragment.presenter.MapSearchPresenter;
import com.galvafen.cheguanjia.utils.LocationUtils;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/pub/map_search")
public class MapSearchFragment extends ToolbarFragment implements MapSearchPresenter.View {

    @BindView(R.id.cityTv)
    TextView cityTv;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.locationIv)
    ImageView locationIv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Null until onViewCreated and again after onDestroyView, so a recreated view fetches a fresh
     * map.
     */
    AMap mMap;
    MultiTypeAdapter adapter;
    MapSearchPresenter presenter;
    /**
     * Built on the first location fix and then reused; its presence means the camera has already
     * been centred.
     */
    private MarkerOptions markerOptions;
    LastLocation lastLocation;
    /**
     * Set only by the location callback; stays null until a fix succeeds.
     */
    String cityCode;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("选择地址");
        // mapView.onCreate must receive the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        if (mMap == null) {
            mMap = mapView.getMap();
            UiSettings uiSettings = mMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
        }
        // location is null when locating fails. lastLocation is then cleared and cityTv and
        // cityCode keep their previous values.
        LocationUtils locationUtils = new LocationUtils(getActivity(), (success, message, location) -> {
            lastLocation = location;
            if (location != null) {
                cityTv.setText(location.city);
                cityCode = location.cityCode;
                initSelfLocation();
            }
        });
        locationUtils.startLocation();
        adapter = new MultiTypeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.register(PoiItem.class, new MapSearchViewBinder());
        recyclerView.setAdapter(adapter);
        presenter = new MapSearchPresenter(this);
        RxTextView.editorActionEvents(editText).subscribe(event -> {
            if (event.actionId() == EditorInfo.IME_ACTION_SEARCH) {
                // An empty query is ignored here, unlike the points mall, which treats it as "show
                // all".
                if (TextUtils.isEmpty(editText.getText())) {
                    return;
                }
                presenter.load(cityCode, editText.getText().toString());
            }
        });

    }

    /**
     * The first call builds the marker from lastLocation and moves the camera to it at zoom 13.
     * Later calls reuse those same options, so they add a marker at the first fix's position and
     * leave the camera where it is.
     */
    private void initSelfLocation() {
        if (lastLocation == null) {
            return;
        }
        if (markerOptions == null) {
            LatLng latLng = new LatLng(lastLocation.latitude, lastLocation.longitude);
            markerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(),
                            R.drawable.ic_location)))
                    .position(latLng);
            // Zoom 13 is applied only together with building the marker, so the view is centred
            // once.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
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
    public int layoutRes() {
        return R.layout.frag_map_search;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mapView can already be null by this point, so onDestroy is only forwarded when the view
        // still exists.
        if (mapView != null) {
            mapView.onDestroy();
        }
        mMap = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onLoadResult(List<PoiItem> items) {
        // Replaces the whole list with the latest results and redraws every row.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
}
