package com.galvafen.cheguanjia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A row: its text is the label, and the "pure text" set by setPureText is drawn at the end of the
 * row, before any end drawable, in grey.
 */
public class PureRowTextView extends AppCompatTextView {
    String pureText = "";
    private final Paint purePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PureRowTextView(Context context) {
        this(context, null);
    }

    public PureRowTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        purePaint.setColor(Color.parseColor("#999999"));
        purePaint.setTextAlign(Paint.Align.RIGHT);
    }

    public void setPureText(Object text) {
        pureText = text == null ? "" : text.toString();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pureText.isEmpty()) {
            return;
        }
        purePaint.setTextSize(getTextSize());
        int end = getWidth() - getCompoundPaddingRight();
        canvas.drawText(pureText, end, getBaseline(), purePaint);
    }
}
