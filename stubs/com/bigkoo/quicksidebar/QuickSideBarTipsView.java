// Stand-in for QuickSideBar's tips view (com.bigkoo.quicksidebar is not served by any registry),
// written from the app's callers: a bubble showing the letter touched on a QuickSideBarView.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws a round bubble with the current letter, centred across the view and at the height given
 * to setText (kept inside the view). Laid out beside the side bar with the same top, that height is
 * the one the side bar reports.
 */
public class QuickSideBarTipsView extends View {

    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float maxRadius;
    private String letter;
    private float y;

    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bubblePaint.setColor(Color.parseColor("#B3000000"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        maxRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
    }

    /** Shows letter in the bubble at height y; position (its index in the side bar) is not drawn. */
    public void setText(String letter, int position, float y) {
        this.letter = letter;
        this.y = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letter == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float radius = Math.min(maxRadius, Math.min(getWidth(), getHeight()) / 2f);
        float cx = getWidth() / 2f;
        float cy = Math.max(radius, Math.min(getHeight() - radius, y));
        canvas.drawCircle(cx, cy, radius, bubblePaint);
        textPaint.setTextSize(radius);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(letter, cx, cy - (metrics.ascent + metrics.descent) / 2f, textPaint);
    }
}
