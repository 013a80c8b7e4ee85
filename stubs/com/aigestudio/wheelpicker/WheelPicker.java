// Stand-in for WheelPicker's single wheel (com.aigestudio.wheelpicker is not served by any registry),
// written from the app's callers: setData(list), setSelectedItemPosition(position),
// getCurrentItemPosition(), getData() and setOnItemSelectedListener((picker, data, position) -> ...),
// plus the look setters that this package's WheelDatePicker passes on to its three wheels.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: the items of setData, each shown by its toString(), one under another, with
 * the selected item in the middle row. Dragging turns the wheel, a fling keeps it turning, and it
 * always comes to rest with an item in the middle; tapping a row above or below the middle turns
 * that row to the middle. When the wheel comes to rest on another item than before, the listener
 * is told. Setting the data or the position from code moves the wheel at once and tells no one.
 */
public class WheelPicker extends View {

    /** Told when the wheel, turned by the user, has come to rest on another item. */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int SNAP_DURATION_MS = 250;

    private List<?> data = new ArrayList<>();
    private OnItemSelectedListener listener;

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private int visibleItemCount = 7;
    private int itemSpace;
    private int itemTextColor = Color.parseColor("#888888");
    private int selectedItemTextColor = Color.parseColor("#333333");
    private boolean indicator;
    private int indicatorColor = Color.parseColor("#EE3333");
    private int indicatorSize;

    /** The item the wheel rests on; what getCurrentItemPosition reports. */
    private int selectedPosition;
    /** How far the wheel is turned, in px: item i sits in the middle when offset is i * itemHeight. */
    private float offset;

    private float downY;
    private float lastY;
    private boolean dragging;

    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            offset = scroller.getCurrY();
            invalidate();
            if (more && !scroller.isFinished()) {
                postOnAnimation(this);
            } else {
                settle();
            }
        }
    };

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        itemSpace = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
        indicatorSize = Math.max(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics())));
        indicatorPaint.setStyle(Paint.Style.FILL);
        scroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    // ---------------------------------------------------------------- data and position

    /**
     * Shows these items (null shows none). The wheel keeps its position when it is still inside
     * the new list and otherwise goes back to the first item. The list is kept, not copied, so
     * getData returns this same list.
     */
    public void setData(List<?> data) {
        this.data = data != null ? data : new ArrayList<>();
        if (selectedPosition >= this.data.size()) {
            selectedPosition = 0;
        }
        stopAt(selectedPosition);
        requestLayout();
    }

    /** The list given to setData; an empty list when it was null or never set. */
    public List<?> getData() {
        return data;
    }

    /** Turns the wheel at once to this item (kept inside the list); the listener is not told. */
    public void setSelectedItemPosition(int position) {
        stopAt(clampPosition(position));
    }

    /** The item the wheel rests on, 0 when there are none. While it turns, the one it last rested on. */
    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    // ---------------------------------------------------------------- look

    /** How many rows the wheel shows; an even count gets one more row, so that there is a middle. */
    public void setVisibleItemCount(int count) {
        int value = Math.max(1, count);
        if (value % 2 == 0) {
            value++;
        }
        visibleItemCount = value;
        requestLayout();
        invalidate();
    }

    /** Space between two rows, in px. */
    public void setItemSpace(int space) {
        itemSpace = Math.max(0, space);
        stopAt(selectedPosition);
        requestLayout();
    }

    /** Text size of the items, in px. */
    public void setItemTextSize(int size) {
        paint.setTextSize(Math.max(1, size));
        stopAt(selectedPosition);
        requestLayout();
    }

    /** Colour of the items away from the middle row. */
    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    /** Colour of the item in the middle row. */
    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    /** Whether two lines mark the top and bottom of the middle row. */
    public void setIndicator(boolean hasIndicator) {
        indicator = hasIndicator;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    /** Thickness of the indicator lines, in px. */
    public void setIndicatorSize(int size) {
        indicatorSize = Math.max(0, size);
        invalidate();
    }

    // ---------------------------------------------------------------- measuring and drawing

    private int itemHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // A row is never lower than the text size, even where the font reports no metrics.
        float textHeight = Math.max(metrics.descent - metrics.ascent, paint.getTextSize());
        return (int) Math.ceil(textHeight) + itemSpace;
    }

    private int clampPosition(int position) {
        if (data.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(data.size() - 1, position));
    }

    private String textOf(int position) {
        Object item = data.get(position);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < data.size(); i++) {
            widest = Math.max(widest, paint.measureText(textOf(i)));
        }
        int wantedWidth = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = itemHeight() * visibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(
                resolveSize(Math.max(wantedWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantedHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        int itemHeight = itemHeight();
        float centerY = centerY();
        float centerX = left + (right - left) / 2f;
        float halfSpan = (bottom - top) / 2f + itemHeight;

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        if (!data.isEmpty()) {
            int middle = clampPosition(Math.round(offset / itemHeight));
            int reach = visibleItemCount / 2 + 2;
            int first = Math.max(0, middle - reach);
            int last = Math.min(data.size() - 1, middle + reach);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
            for (int i = first; i <= last; i++) {
                float distance = i * itemHeight - offset;
                if (Math.abs(distance) > halfSpan) {
                    continue;
                }
                // Rows fade and shrink a little towards the edges, as on a turning drum.
                float nearness = 1f - Math.min(1f, Math.abs(distance) / halfSpan);
                int color = i == middle ? selectedItemTextColor : itemTextColor;
                int alpha = Math.round(Color.alpha(color) * (0.35f + 0.65f * nearness));
                paint.setColor(color);
                paint.setAlpha(alpha);
                float scale = 0.85f + 0.15f * nearness;
                String text = TextUtils.ellipsize(textOf(i), paint, (right - left) / scale, TextUtils.TruncateAt.END).toString();
                float rowCenter = centerY + distance;
                canvas.save();
                canvas.scale(scale, scale, centerX, rowCenter);
                canvas.drawText(text, centerX, rowCenter + baselineShift, paint);
                canvas.restore();
            }
        }
        canvas.restore();

        if (indicator && indicatorSize > 0) {
            indicatorPaint.setColor(indicatorColor);
            float rowTop = centerY - itemHeight / 2f;
            float rowBottom = centerY + itemHeight / 2f;
            canvas.drawRect(left, rowTop - indicatorSize, right, rowTop, indicatorPaint);
            canvas.drawRect(left, rowBottom, right, rowBottom + indicatorSize, indicatorPaint);
        }
    }

    // ---------------------------------------------------------------- touch and motion

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                disallowParentIntercept(true);
                // A touch that catches the wheel while it turns holds it and counts as a drag.
                dragging = !scroller.isFinished();
                stopAnimation();
                downY = lastY = event.getY();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    offset = Math.max(0, Math.min(maxOffset(), offset - (y - lastY)));
                    invalidate();
                }
                lastY = y;
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        fling(-velocity);
                    } else {
                        animateTo(Math.round(offset / itemHeight()));
                    }
                } else {
                    performClick();
                    // A tap turns the tapped row to the middle.
                    float fromCenter = event.getY() - centerY();
                    animateTo(Math.round((offset + fromCenter) / itemHeight()));
                }
                endTouch();
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                animateTo(Math.round(offset / itemHeight()));
                endTouch();
                return true;
            }
            default:
                return true;
        }
    }

    private void endTouch() {
        dragging = false;
        disallowParentIntercept(false);
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** Keeps a surrounding sheet or list from taking the drag away from the wheel. */
    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private int maxOffset() {
        return Math.max(0, data.size() - 1) * itemHeight();
    }

    private void fling(float velocity) {
        int itemHeight = itemHeight();
        int start = Math.round(offset);
        scroller.fling(0, start, 0, Math.round(velocity), 0, 0, 0, maxOffset());
        // The fling ends on a row, so the wheel never needs a second correcting move.
        int end = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
        scroller.setFinalY(Math.max(0, Math.min(maxOffset(), end)));
        postOnAnimation(animation);
    }

    private void animateTo(int position) {
        int target = clampPosition(position) * itemHeight();
        int start = Math.round(offset);
        if (start == target) {
            offset = target;
            settle();
            return;
        }
        scroller.startScroll(0, start, 0, target - start, SNAP_DURATION_MS);
        postOnAnimation(animation);
    }

    private void stopAnimation() {
        removeCallbacks(animation);
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
    }

    /** Stops any motion and puts this item in the middle, telling no one. */
    private void stopAt(int position) {
        stopAnimation();
        selectedPosition = position;
        offset = position * itemHeight();
        invalidate();
    }

    /** The wheel has come to rest: lines it up on the nearest row and reports a new item. */
    private void settle() {
        if (data.isEmpty()) {
            selectedPosition = 0;
            offset = 0;
            invalidate();
            return;
        }
        int position = clampPosition(Math.round(offset / itemHeight()));
        offset = position * itemHeight();
        invalidate();
        if (position != selectedPosition) {
            selectedPosition = position;
            if (listener != null) {
                listener.onItemSelected(this, data.get(position), position);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A wheel taken away while turning rests where it is headed.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            offset = scroller.getFinalY();
            removeCallbacks(animation);
            settle();
        }
        super.onDetachedFromWindow();
    }
}
