// Stand-in for QMUI's status bar helper (QMUI 1.x, support-library based, is not served): the
// members the app calls, written from their callers.
package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class QMUIStatusBarHelper {

    /** Lays the content out under a transparent status bar. */
    public static void translucent(Activity activity) {
        translucent(activity, Color.TRANSPARENT);
    }

    /** Lays the content out under a status bar of the given colour. */
    public static void translucent(Activity activity, int colorOn5x) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(colorOn5x);
    }

    /** Dark status bar icons, for a light background. */
    public static boolean setStatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }

    public static int getStatusbarHeight(Context context) {
        return QMUIDisplayHelper.getStatusBarHeight(context);
    }
}
