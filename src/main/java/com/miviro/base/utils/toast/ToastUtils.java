/*
 * Each call turns its argument into text with String.valueOf, so null shows as "null". The work is
 * then posted to the main looper, where a new rounded TextView is built and shown as the toast's
 * view. Calls made before init return quietly and show nothing.
 */
package com.miviro.base.utils.toast;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.miviro.base.utils.toast.style.ToastBlackStyle;

/**
 * Shows toasts from any thread in the ToastBlackStyle look; init must run first.
 */
public class ToastUtils {

    private static Application application;
    private static ToastBlackStyle style = new ToastBlackStyle();
    /**
     * Bound to the main looper, so toasts asked for from background threads are built on the UI
     * thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void showShort(Object text) {
        show(String.valueOf(text), Toast.LENGTH_SHORT);
    }

    public static void showLong(Object text) {
        show(String.valueOf(text), Toast.LENGTH_LONG);
    }

    private static void show(String text, int duration) {
        if (application == null) {
            return;
        }
        HANDLER.post(() -> {
            TextView textView = new TextView(application);
            // 12dp converted to pixels, for example 36px at density 3. Half of it is the vertical
            // padding and the whole of it is the corner radius.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, application.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(style.getTextColor());
            textView.setText(text);
            GradientDrawable background = new GradientDrawable();
            background.setColor(style.getBackgroundColor());
            background.setCornerRadius(padding);
            textView.setBackground(background);
            // A new Toast is made for each call, so a later call does not cancel one still
            // showing.
            Toast toast = new Toast(application);
            toast.setView(textView);
            toast.setDuration(duration);
            toast.show();
        });
    }
}
