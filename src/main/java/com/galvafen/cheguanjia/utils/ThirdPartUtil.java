/*
 * Helpers for third-party login. getUserInfo fetches a profile from a social platform through
 * UMShareAPI and delivers it to the given listener. wxAuth sends a WeChat user-info authorization
 * request through the app's shared IWXAPI.
 */
package com.galvafen.cheguanjia.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galvafen.cheguanjia.App;

public class ThirdPartUtil {
    public static void getUserInfo(Activity activity, SHARE_MEDIA share_media, UMAuthListener umAuthListener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, share_media, umAuthListener);
    }

    public static void wxAuth() {
        wxAuth("");
    }

    public static void wxAuth(String passdata) {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // state is set only for a non-empty passdata, so the no-argument wxAuth sends a request
        // without state.
        if (!TextUtils.isEmpty(passdata)) {
            req.state = passdata;
        }
        App.getInstance().iwxapi.sendReq(req);
    }


}
