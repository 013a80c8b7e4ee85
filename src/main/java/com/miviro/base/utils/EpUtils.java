/*
 * Static helpers built on the application instance from BaseApp: foreground detection and a
 * main-process check, both reading the system's running-process list and comparing entries against
 * the package name. The private constructor throws, so the class cannot be instantiated, even by
 * reflection.
 */
package com.miviro.base.utils;

import android.app.Application;
import android.content.Context;

import com.miviro.base.BaseApp;

import java.util.List;

public class EpUtils {

    private EpUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static Application getApp() {
        return BaseApp.getInstance();
    }

    /**
     * 判断app是否在前台
     *
     * @return {@code true}: 在前台<br>{@code false}: 在后台
     */
    public static boolean isAppForeground() {
        android.app.ActivityManager am = (android.app.ActivityManager) getApp().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<android.app.ActivityManager.RunningAppProcessInfo> info = am.getRunningAppProcesses();
        if (info == null || info.size() == 0) return false;
        // Only the first process marked foreground is inspected; the result is whether its name
        // equals this package.
        for (android.app.ActivityManager.RunningAppProcessInfo aInfo : info) {
            if (aInfo.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return aInfo.processName.equals(getApp().getPackageName());
            }
        }
        return false;
    }

    /**
     * 判断当前是否在主进程
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isMainProcess() {
        android.app.ActivityManager am = (android.app.ActivityManager) getApp().getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        String mainProcessName = getApp().getPackageName();
        int myPid = android.os.Process.myPid();
        // True only when an entry has this process's pid and exactly the package name, so a
        // process whose name differs from the package name returns false.
        for (android.app.ActivityManager.RunningAppProcessInfo info : procInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
