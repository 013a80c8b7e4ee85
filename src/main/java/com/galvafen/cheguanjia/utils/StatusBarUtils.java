/*
 * Makes an activity's status bar white with dark icons through QMUI's light mode. On Lollipop and
 * later the window draws the bar background and its color is set directly. On older versions the
 * bar is made translucent, and a white view as tall as the status bar is laid over the top of the
 * decor view.
 */
package com.galvafen.cheguanjia.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class StatusBarUtils {
    public static void whiteStatusBar(Activity activity) {
        QMUIStatusBarHelper.setStatusBarLightMode(activity);
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
        } else {
            window.addFlags(WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            View statusBarView = new View(window.getContext());
            // The overlay takes the real status bar height, so it covers just that strip under the
            // translucent bar.
            int statusBarHeight = QMUIDisplayHelper.getStatusBarHeight(window.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout
                    .LayoutParams.MATCH_PARENT, statusBarHeight);
            params.gravity = Gravity.TOP;
            statusBarView.setLayoutParams(params);
            statusBarView.setBackgroundColor(Color.WHITE);
            decorView.addView(statusBarView);

        }


    }
}
