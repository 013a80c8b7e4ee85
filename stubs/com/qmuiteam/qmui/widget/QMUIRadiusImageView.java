// Stand-in for QMUI's radius image view (QMUI 1.x, support-library based, is not served by any
// registry), written from the app's callers: they bind it from layouts and fill it with Glide or
// setImageResource, so it is an ImageView that clips its content to a circle or rounded rectangle.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose content is drawn inside a circle (setCircle) or a rectangle with rounded
 * corners (setCornerRadius), with an optional border. Without settings it draws like a plain
 * ImageView.
 *
 * <p>The QMUI attributes are read from a layout only when the app declares them itself (for example
 * {@code <attr name="qmui_is_circle" format="boolean"/>} in res/values/attrs.xml): qmui_is_circle
 * (boolean), qmui_corner_radius (dimension), qmui_border_width (dimension), qmui_border_color
 * (color). They are looked up by name, so nothing breaks when they are not declared.
 */
public class QMUIRadiusImageView extends ImageView {

    private boolean circle;
    private int cornerRadius;
    private int borderWidth;
    private int borderColor = Color.LTGRAY;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QMUIRadiusImageView(Context context) {
        this(context, null);
    }

    public QMUIRadiusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUIRadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        if (attrs != null) {
            readAttributes(context, attrs);
        }
    }

    /** Reads the app-declared qmui_* attributes, each looked up by name in the app's package. */
    private void readAttributes(Context context, AttributeSet attrs) {
        int id = attrId(context, "qmui_is_circle");
        if (id != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
            circle = a.getBoolean(0, circle);
            a.recycle();
        }
        id = attrId(context, "qmui_corner_radius");
        if (id != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
            cornerRadius = a.getDimensionPixelSize(0, cornerRadius);
            a.recycle();
        }
        id = attrId(context, "qmui_border_width");
        if (id != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
            borderWidth = a.getDimensionPixelSize(0, borderWidth);
            a.recycle();
        }
        id = attrId(context, "qmui_border_color");
        if (id != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
            borderColor = a.getColor(0, borderColor);
            a.recycle();
        }
    }

    private static int attrId(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    /** Draws the content inside a circle fitted to the view (true) or with the corner radius (false). */
    public void setCircle(boolean circle) {
        if (this.circle != circle) {
            this.circle = circle;
            invalidate();
        }
    }

    public void setCornerRadius(int cornerRadius) {
        if (this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
            invalidate();
        }
    }

    /** Border width in px; 0 draws no border. */
    public void setBorderWidth(int borderWidth) {
        if (this.borderWidth != borderWidth) {
            this.borderWidth = borderWidth;
            invalidate();
        }
    }

    public void setBorderColor(int borderColor) {
        if (this.borderColor != borderColor) {
            this.borderColor = borderColor;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!circle && cornerRadius <= 0) {
            super.onDraw(canvas);
            drawBorder(canvas);
            return;
        }
        updateShape();
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        drawBorder(canvas);
    }

    /** The clip shape over the padded content area. */
    private void updateShape() {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        clipPath.reset();
        if (circle) {
            float radius = Math.min(right - left, bottom - top) / 2f;
            clipPath.addCircle((left + right) / 2f, (top + bottom) / 2f, Math.max(radius, 0f), Path.Direction.CW);
        } else {
            bounds.set(left, top, right, bottom);
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
    }

    private void drawBorder(Canvas canvas) {
        if (borderWidth <= 0) {
            return;
        }
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        float half = borderWidth / 2f;
        float left = getPaddingLeft() + half;
        float top = getPaddingTop() + half;
        float right = getWidth() - getPaddingRight() - half;
        float bottom = getHeight() - getPaddingBottom() - half;
        if (circle) {
            float radius = Math.min(right - left, bottom - top) / 2f;
            canvas.drawCircle((left + right) / 2f, (top + bottom) / 2f, Math.max(radius, 0f), borderPaint);
        } else {
            bounds.set(left, top, right, bottom);
            float r = Math.max(cornerRadius - half, 0f);
            canvas.drawRoundRect(bounds, r, r, borderPaint);
        }
    }
}
