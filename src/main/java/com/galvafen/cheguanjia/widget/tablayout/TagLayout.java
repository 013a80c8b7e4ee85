/*
 * addAllTags builds each tag by reflection from the chosen class, passes it its item and, if a
 * listener is set at that moment, attaches a click handler. onMeasure and onLayout walk the
 * children with the same wrapping rule, so the rows measured are the rows placed. A tag moves to a
 * new row only when it is not first in its row and would pass the available width. GONE children
 * take no space, and rows and tags are separated by one shared spacing.
 */
package com.galvafen.cheguanjia.widget.tablayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.galvafen.cheguanjia.widget.CommentTagView;

import java.util.List;

/**
 * Lays its tags out in rows, left to right, starting a new row when a tag no longer fits. Each
 * item becomes one tag view, a CommentTagView unless setCustomTag picks another ITag view.
 */
public class TagLayout extends ViewGroup {
    /**
     * The gap between neighbouring tags and between rows, converted to pixels in the constructor.
     */
    private static final int SPACING_DP = 8;

    private final int spacing;
    /**
     * setCustomTag's bound is what makes the cast to ITag in createTag hold for classes set
     * through it.
     */
    private Class<? extends View> tagClass = CommentTagView.class;
    private OnTagItemClickListener onTagItemClickListener;

    public TagLayout(Context context) {
        this(context, null);
    }

    public TagLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        spacing = Math.round(SPACING_DP * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The class needs a public constructor taking a Context.
     */
    public <T extends View & ITag> void setCustomTag(Class<T> tagClass) {
        this.tagClass = tagClass;
    }

    /**
     * Applies to the tags added after it is set; without it tags are not clickable.
     */
    public void setOnTagItemClickListener(OnTagItemClickListener listener) {
        this.onTagItemClickListener = listener;
    }

    /**
     * Appends one tag per item after the tags already shown.
     */
    public void addAllTags(List<?> items) {
        for (Object item : items) {
            addView(createTag(item));
        }
    }

    private View createTag(Object item) {
        View tag;
        try {
            // getConstructor finds only a public (Context) constructor. Any reflective failure
            // becomes an IllegalStateException that names the class.
            tag = tagClass.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create tag view " + tagClass.getName(), e);
        }
        ((ITag) tag).setValue(item);
        // The listener is read now, so changing it later leaves existing tags with the one they
        // got.
        OnTagItemClickListener listener = onTagItemClickListener;
        if (listener != null) {
            tag.setOnClickListener(v -> listener.onTagClick(v, item));
        }
        return tag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an unspecified width there is no limit, so every tag stays on one row.
        int maxRowWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // The rowWidth > 0 test keeps a tag wider than the row alone on its own row instead of
            // leaving an empty row. Example: with a limit of 100, spacing 8 and tags of 60 and 40,
            // 60 + 8 + 40 = 108 > 100, so the second tag starts row two.
            if (rowWidth > 0 && rowWidth + spacing + childWidth > maxRowWidth) {
                width = Math.max(width, rowWidth);
                // Each finished row adds its tallest tag plus one spacing before the next row
                // begins.
                height += rowHeight + spacing;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? spacing : 0) + childWidth;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row is never closed inside the loop, so its width and height are added here.
        width = Math.max(width, rowWidth);
        height += rowHeight;
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // x > left mirrors rowWidth > 0 in onMeasure, so the first tag of a row is never
            // wrapped.
            if (x > left && x + childWidth > right) {
                x = left;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            // The spacing is added right away, so the next tag's overflow test already includes
            // the gap, matching the measurement.
            x += childWidth + spacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }

    public interface OnTagItemClickListener {
        void onTagClick(View view, Object item);
    }
}
