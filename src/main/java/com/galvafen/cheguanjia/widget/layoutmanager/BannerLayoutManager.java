package com.galvafen.cheguanjia.widget.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Card strip: the card nearest the centre is the current one and is drawn at centerScale, the
 * others shrink back to normal size with their distance from the centre. When infinite, scrolling
 * past either end jumps to the other end.
 */
public class BannerLayoutManager extends LinearLayoutManager {
    private float centerScale = 1f;
    private boolean infinite;

    public BannerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setCenterScale(float centerScale) {
        this.centerScale = centerScale;
        requestLayout();
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    /**
     * The adapter position of the card nearest the centre, 0 before any card is laid out.
     */
    public int getCurrentPosition() {
        View nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(centerOf(child) - parentCenter());
            if (distance < nearestDistance) {
                nearest = child;
                nearestDistance = distance;
            }
        }
        int position = nearest == null ? 0 : getPosition(nearest);
        // Children may still carry positions from before a data change that has not been laid out.
        return Math.max(0, Math.min(position, getItemCount() - 1));
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return afterScroll(dx, super.scrollHorizontallyBy(dx, recycler, state));
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return afterScroll(dy, super.scrollVerticallyBy(dy, recycler, state));
    }

    private int afterScroll(int requested, int consumed) {
        if (infinite && requested != 0 && consumed == 0 && getItemCount() > 1) {
            int target = requested > 0 ^ getReverseLayout() ? 0 : getItemCount() - 1;
            // RecyclerView drops layout requests made while it scrolls, so the jump waits a frame.
            postOnAnimation(() -> scrollToPosition(target));
        }
        scaleChildren();
        return consumed;
    }

    private void scaleChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = getOrientation() == HORIZONTAL
                    ? getDecoratedMeasuredWidth(child)
                    : getDecoratedMeasuredHeight(child);
            int distance = Math.abs(centerOf(child) - parentCenter());
            float offset = size == 0 ? 1f : Math.min(1f, distance / (float) size);
            float scale = centerScale + (1f - centerScale) * offset;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    private int centerOf(View child) {
        return getOrientation() == HORIZONTAL
                ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2
                : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2;
    }

    private int parentCenter() {
        return getOrientation() == HORIZONTAL
                ? (getPaddingLeft() + getWidth() - getPaddingRight()) / 2
                : (getPaddingTop() + getHeight() - getPaddingBottom()) / 2;
    }
}
