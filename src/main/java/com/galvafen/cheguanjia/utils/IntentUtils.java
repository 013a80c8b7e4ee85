/*
 * Builds intents for dialling a number, opening an app's settings details page and composing an
 * email, and routes a URL to an in-app web page through ARouter. The dial and settings intents
 * carry FLAG_ACTIVITY_NEW_TASK, which lets them start from a non-activity context; the mail intent
 * has no flags.
 */
package com.galvafen.cheguanjia.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.RouteUtils;

public class IntentUtils {

    public static Intent getDialIntent(String phone) {
        Intent mIntent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone));
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return mIntent;
    }

    /**
     * 获取应用详情页面intent
     *
     * @return
     */
    public static Intent getAppDetailsSettingsIntent(String packageName) {
        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + packageName);
        localIntent.setData(uri);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return localIntent;

    }
    public static void toWeb(String url){
        Intent intent = new Intent();
        if (!url .startsWith("http")){
            url =  "http://" + url;
        }
        // The URL travels as the "data" extra to the /app/web route built by RouteUtils.
        ARouter.getInstance().build(RouteUtils.create("/app/web").build())
                .withString("data",  url ).navigation();

    }

    public static Intent toMail(String email){
        Uri uri = Uri.parse("mailto:" + email);
        return new Intent(Intent.ACTION_SENDTO,uri);
    }
}
