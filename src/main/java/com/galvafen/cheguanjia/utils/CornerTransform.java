/*
 * A Glide bitmap transformation that draws the source into a pooled bitmap of the requested size
 * with rounded corners, and can leave chosen corners square. The source is centered rather than
 * scaled, then painted through a clamped shader as one rounded rectangle. Each excepted corner is
 * painted again as a square the size of the radius. equals, hashCode and updateDiskCacheKey all
 * combine the radius with a four-bit corner mask, so Glide caches keep results with different
 * corners apart. Changing the corners after the transform is in use also changes its key.
 */
package com.galvafen.cheguanjia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class CornerTransform extends BitmapTransformation {
    private static final String ID = "com.galvafen.cheguanjia.utils.CornerTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private boolean exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBottom;

    private final int roundingRadius;

    public CornerTransform(int roundingRadius) {
        this.roundingRadius = roundingRadius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader =
                new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Center the source bitmap over the target area.
        int translateX = (toTransform.getWidth() - outWidth) / 2;
        int translateY = (toTransform.getHeight() - outHeight) / 2;
        // For a 200x100 source going into a 100x100 output, translateX is 50, so the shader shifts
        // 50 to the left and the middle 100 columns show. A smaller source gives a negative shift,
        // and CLAMP repeats its edge pixels into the gap.
        if (translateX != 0 || translateY != 0) {
            Matrix matrix = new android.graphics.Matrix();
            matrix.setTranslate(-translateX, -translateY);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // The rounded rectangle covers the whole canvas; a radius of 0 draws a plain rectangle.
        RectF oval = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(oval, roundingRadius, roundingRadius, paint);
        // Each square fills the area cut away by the arc. With radius 16, the top-left square
        // spans 0 to 16 on both axes.
        if (exceptLeftTop) {
            canvas.drawRect(0, 0, roundingRadius, roundingRadius, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(canvas.getWidth() - roundingRadius, 0, canvas.getWidth(), roundingRadius, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, canvas.getHeight() - roundingRadius, roundingRadius, canvas.getHeight(), paint);
        }
        if (exceptRightBottom) {
            canvas.drawRect(canvas.getWidth() - roundingRadius, canvas.getHeight() - roundingRadius, canvas.getWidth(), canvas.getHeight(), paint);
        }
        return result;
    }

    public CornerTransform setExceptCorner(boolean exceptLeftTop, boolean exceptRightTop, boolean exceptLeftBottom, boolean exceptRightBottom) {
        this.exceptLeftTop = exceptLeftTop;
        this.exceptRightTop = exceptRightTop;
        this.exceptLeftBottom = exceptLeftBottom;
        this.exceptRightBottom = exceptRightBottom;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CornerTransform) {
            CornerTransform other = (CornerTransform) o;
            return roundingRadius == other.roundingRadius && cornerFlags() == other.cornerFlags();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the same fields that equals compares, so equal transforms always hash alike.
        return (ID.hashCode() * 31 + roundingRadius) * 31 + cornerFlags();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Five bytes go in: the radius as a four-byte big-endian int, then the corner mask. Radius
        // 16 with only the top-left corner excepted gives 00 00 00 10 01.
        messageDigest.update(ByteBuffer.allocate(5).putInt(roundingRadius).put((byte) cornerFlags()).array());
    }

    /**
     * Packs the flags into bits 0 to 3 in the order left-top, right-top, left-bottom,
     * right-bottom. The result runs from 0 to 15, so it fits the single byte used in the disk key.
     */
    private int cornerFlags() {
        return (exceptLeftTop ? 1 : 0) | (exceptRightTop ? 2 : 0)
                | (exceptLeftBottom ? 4 : 0) | (exceptRightBottom ? 8 : 0);
    }
}
