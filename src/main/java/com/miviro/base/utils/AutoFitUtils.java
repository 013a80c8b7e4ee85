/*
 * Rescales the app's DisplayMetrics so that the screen width in pixels equals DESIGN_WIDTH dp,
 * letting layouts use design-draft sizes directly. The same computation runs once at start, again
 * on each configuration change of the application resources, and for each newly created activity
 * whose density differs from the startup value. The user's font scaling is kept by multiplying the
 * new density by the old scaledDensity/density ratio.
 */
package com.miviro.base.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * 屏幕适配设计px；
 */
public class AutoFitUtils {
  //必须设定设计图对应的宽度
  public static void autoFit(final Application application, final int DESIGN_WIDTH) {
    // 获取当前app的屏幕显示信息
    final DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
    // E.g. 1080 px wide with DESIGN_WIDTH 360 gives 3.0, so 360 dp spans the screen; DESIGN_WIDTH
    // must be nonzero.
    final float targetDensity = displayMetrics.widthPixels / (float) DESIGN_WIDTH;
    // The font scale is the old scaledDensity over the old density, so it is taken first.
    displayMetrics.scaledDensity = (displayMetrics.scaledDensity / displayMetrics.density)
        * targetDensity;
    displayMetrics.density = targetDensity;
    // DENSITY_DEFAULT (160) is the baseline dpi at which density is 1.0.
    displayMetrics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);
    // 监听配置（如字体大小）改变
    application.registerComponentCallbacks(new ComponentCallbacks() {
      @Override
      public void onConfigurationChanged(Configuration newConfig) {
        DisplayMetrics displayMetrics =
            application.getResources().getDisplayMetrics();
        // Recomputed because widthPixels and the font ratio may differ after the change.
        float targetDensity = displayMetrics.widthPixels / (float) DESIGN_WIDTH;
        displayMetrics.scaledDensity = (displayMetrics.scaledDensity
            / displayMetrics.density)
            * targetDensity;
        displayMetrics.density = targetDensity;
        displayMetrics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);
      }

      @Override
      public void onLowMemory() {
      }
    });
    // activity创建时若density不一致则重新设置
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Compares against the startup targetDensity captured from the enclosing method, while the
        // body recomputes from the activity's own metrics and width.
        if (activity.getResources().getDisplayMetrics().density != targetDensity) {
          DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
          float targetDensity = displayMetrics.widthPixels / (float) DESIGN_WIDTH;
          displayMetrics.scaledDensity = (displayMetrics.scaledDensity / displayMetrics.density)
              * targetDensity;
          displayMetrics.density = targetDensity;
          displayMetrics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);
        }
      }

      @Override
      public void onActivityStarted(Activity activity) {
      }

      @Override
      public void onActivityResumed(Activity activity) {

      }

      @Override
      public void onActivityPaused(Activity activity) {

      }

      @Override
      public void onActivityStopped(Activity activity) {

      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

      }

      @Override
      public void onActivityDestroyed(Activity activity) {

      }
    });
  }
}
