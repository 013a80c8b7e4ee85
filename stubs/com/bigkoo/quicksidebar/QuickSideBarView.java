// Stand-in for QuickSideBar's letter bar (com.bigkoo.quicksidebar is not served by any registry),
// written from the app's callers: a vertical column of letters that reports the letter touched.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the letters given to setLetters one under another, centred in the view, each in a row of
 * 16dp (less when they do not fit). Touching or sliding over a letter highlights it and tells the
 * listener; lifting the finger clears the highlight.
 */
public class QuickSideBarView extends View {

    private final List<String> letters = new ArrayList<>();
    private OnQuickSideBarTouchListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;
    private int textColor = Color.parseColor("#666666");
    private int selectedColor = Color.parseColor("#3F7BF5");
    private int choose = -1;

    public QuickSideBarView(Context context) {
        this(context, null);
    }

    public QuickSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
    }

    public void setLetters(List<String> letters) {
        this.letters.clear();
        if (letters != null) {
            this.letters.addAll(letters);
        }
        choose = -1;
        invalidate();
    }

    public void setOnQuickSideBarTouchListener(OnQuickSideBarTouchListener listener) {
        this.listener = listener;
    }

    /** The height of one letter's row. */
    private float itemHeight() {
        int available = getHeight() - getPaddingTop() - getPaddingBottom();
        if (letters.isEmpty() || available <= 0) {
            return rowHeight;
        }
        return Math.min(rowHeight, available / (float) letters.size());
    }

    /** The y where the first row starts, so that the rows sit in the middle. */
    private float firstRowTop() {
        int available = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (available - itemHeight() * letters.size()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float item = itemHeight();
        float top = firstRowTop();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baselineOffset = item / 2f - (metrics.ascent + metrics.descent) / 2f;
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? selectedColor : textColor);
            paint.setFakeBoldText(i == choose);
            canvas.drawText(letters.get(i), x, top + item * i + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onLetterTouching(true);
                }
                choose = -1;
                select(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                select(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                if (listener != null) {
                    listener.onLetterTouching(false);
                }
                return true;
            default:
                return true;
        }
    }

    /** Highlights the letter under y and tells the listener when it is another one. */
    private void select(float y) {
        float item = itemHeight();
        float top = firstRowTop();
        int index = (int) Math.floor((y - top) / item);
        index = Math.max(0, Math.min(letters.size() - 1, index));
        if (index == choose) {
            return;
        }
        choose = index;
        invalidate();
        if (listener != null) {
            listener.onLetterChanged(letters.get(index), index, top + item * index + item / 2f);
        }
    }
}
