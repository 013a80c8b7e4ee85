/*
 * Wraps an AMap location client for one activity. The constructor builds and configures the client
 * and ties its teardown to the activity's DESTROY event, and startLocation asks for coarse
 * location permission before starting it. Each result reaches the OnLocationResultListener
 * together with a LastLocation, and both good and failed fixes overwrite the "last_location"
 * preference. When permission is refused or the client reports an error code, a fixed fallback
 * city is saved and passed on instead of coordinates. The activity passed in must be a
 * BaseActivity, because the constructor casts it to reach its lifecycle stream.
 */
package com.galvafen.cheguanjia.utils;

import android.Manifest;
import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.miviro.base.BaseActivity;
import com.miviro.base.store.NoSuchPreferenceFoundException;
import com.miviro.base.store.ObjectPreferenceLoader;
import com.miviro.base.utils.toast.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.LastLocation;
import com.galvafen.cheguanjia.widget.interf.OnLocationResultListener;

public class LocationUtils {
    private Activity context;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    OnLocationResultListener listener;


    public LocationUtils(Activity context, OnLocationResultListener listener) {
        this.context = context;
        this.listener = listener;
        // initLocation must run before the lifecycle subscription, because the DESTROY handler
        // dereferences locationClient.
        initLocation(listener);
        // The client is stopped and released when the screen's activity is destroyed.
        ((BaseActivity) context).lifecycle()
                .filter(event -> event == ActivityEvent.DESTROY)
                .subscribe(event -> {
                    locationClient.stopLocation();
                    locationClient.onDestroy();
                });
    }

    private void initLocation(OnLocationResultListener listener) {

        // The client is built on the application context, not the activity, so only the DESTROY
        // handler ties it to the screen.
        locationClient = new AMapLocationClient(App.getInstance());
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        //设置定位监听
        locationClient.setLocationListener(location -> {
            // Reads the previously saved location first. If none was saved, cachedLocation stays null
            // and that null reaches the listener on a null location.
            ObjectPreferenceLoader loader = new ObjectPreferenceLoader(App.getInstance(), "last_location", LastLocation.class);
            LastLocation cachedLocation = null;
            try {
                cachedLocation = loader.load();
            } catch (NoSuchPreferenceFoundException e) {
                e.printStackTrace();
            }
            if (location == null) {
                listener.onLocationResult(false, "定位失败!", cachedLocation);
            } else {
                // An error code of 0 is the success case: the fix is copied into a LastLocation,
                // persisted as the new last location, and reported with an empty message.
                if (location.getErrorCode() == 0) {
                    LastLocation last = new LastLocation();
                    last.latitude = location.getLatitude();
                    last.longitude = location.getLongitude();
                    last.address = location.getAddress();
                    last.city = location.getCity();
                    last.cityCode = location.getCityCode();
                    loader.save(last);
                    listener.onLocationResult(true, "", last);
                } else {
                    // Any nonzero error code produces zero coordinates, an empty address and a
                    // fixed city and city code. These are saved over the previous good fix, so
                    // later reads of "last_location" return this fallback.
                    LastLocation last = new LastLocation();
                    last.latitude = 0;
                    last.longitude = 0;
                    last.address = "";
                    last.city = "杭州";
                    last.cityCode = "0571";
                    loader.save(last);
                    // The same error text built from code, info and detail is both toasted and
                    // passed to the listener as the message.
                    ToastUtils.showShort("定位失败：\n" +
                            "错误码--" + location.getErrorCode() + "\n" +
                            "错误信息:" + location.getErrorInfo() + "\n" +
                            "错误描述:" + location.getLocationDetail());
                    listener.onLocationResult(false, "定位失败：\n" +
                            "错误码--" + location.getErrorCode() + "\n" +
                            "错误信息:" + location.getErrorInfo() + "\n" +
                            "错误描述:" + location.getLocationDetail(), last);
                }

            }
        });
        locationClient.setLocationOption(locationOption);
    }

    /**
     * Only a granted permission starts the client, and its results then arrive through the
     * listener set in initLocation.
     */
    public void startLocation() {
        new RxPermissions(context).request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        locationClient.startLocation();
                    } else {
                        // On refusal the same fallback used for an error fix is saved and reported
                        // with an empty message. A dialog then offers to open this app's details
                        // settings so the user can grant the permission.
                        LastLocation last = new LastLocation();
                        last.latitude = 0;
                        last.longitude = 0;
                        last.address = "";
                        last.city = "杭州";
                        last.cityCode = "0571";
                        new ObjectPreferenceLoader(App.getInstance(), "last_location", LastLocation.class).save(last);
                        listener.onLocationResult(false, "", last);
                        new AlertDialog.Builder(context).setMessage("请开启定位权限!!")
                                .setPositiveButton(R.string.sure, (di, which) -> {
                                    di.dismiss();
                                    context.startActivity(IntentUtils.getAppDetailsSettingsIntent("com.galvafen.cheguanjia"));
                                }).show();
                    }
                });
    }

    /**
     * 默认的定位参数
     * locationMode 高精度模式
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // Sets high-accuracy mode with address lookup, a 30 s network timeout and a 2 s interval.
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间为30秒
        mOption.setInterval(2000);//可选，设置定位间隔为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选，
        // 设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        // This later call replaces the setOnceLocation(false) above, so each startLocation yields
        // a single fix.
        mOption.setOnceLocation(true);//可选，是否定位一次
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言
        return mOption;
    }


}
