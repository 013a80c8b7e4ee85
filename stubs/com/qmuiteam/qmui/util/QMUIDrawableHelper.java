// Stand-in for QMUI's drawable helper (QMUI 1.x, support-library based, is not served): the
// member the app calls, written from its caller.
package com.qmuiteam.qmui.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;

public class QMUIDrawableHelper {

    /** A bitmap of the given size filled with a rounded rectangle of the given colour. */
    public static BitmapDrawable createDrawableWithSize(Resources resources, int width, int height, int cornerRadius, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(cornerRadius);
        shape.setBounds(0, 0, width, height);
        shape.draw(new Canvas(bitmap));
        return new BitmapDrawable(resources, bitmap);
    }
}
