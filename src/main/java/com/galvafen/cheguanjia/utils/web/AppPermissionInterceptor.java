/*
 * Handles permission requests that web pages make through AgentWeb. For a location request it asks
 * the user for fine and coarse location through RxPermissions without waiting for the answer. It
 * returns false in every case, so AgentWeb goes on with its own permission handling.
 */
package com.galvafen.cheguanjia.utils.web;

import android.Manifest;

import com.just.agentweb.AgentWebPermissions;
import com.just.agentweb.PermissionInterceptor;
import com.miviro.base.BaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class AppPermissionInterceptor implements PermissionInterceptor {
BaseActivity mActivity;
RxPermissions rxPermissions;

    public AppPermissionInterceptor(BaseActivity activity) {
      this.mActivity = activity ;
        rxPermissions = new RxPermissions(mActivity);

    }

    /**
     *
     * @param permissions 请求的权限
     * @param action  回调的Key
     * @return true 该Url对应页面请求权限进行拦截 ，false 表示不拦截。
     */
    @Override
    public boolean intercept(String url, String[] permissions, String action) {
        if(permissions == AgentWebPermissions.LOCATION){
            // The grant result is not observed; subscribing only triggers the system prompt.
            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION).subscribe();
        }
        return false;
    }
}
