// Stand-in for the JPush push SDK, which no registry serves: a push service is not rebuilt here.
// It registers nothing and delivers no pushes.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** No push service registers this device, so there is no id: empty text. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
