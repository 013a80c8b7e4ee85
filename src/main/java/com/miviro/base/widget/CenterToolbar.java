/*
 * Toolbar view that inflates widget_title into itself, giving a centred title and a back icon,
 * with setters for both. It records its top padding at construction so that translucentMode can
 * add the status bar height to that base. Menus are added on the right by inflating a text or
 * image item and constraining it to the parent's end, top and bottom, with the full toolbar
 * height.
 */
package com.miviro.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Constraints;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miviro.base.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class CenterToolbar extends ConstraintLayout {
    TextView centerTitleTv;
    ImageView backIv;
    /**
     * translucentMode adds to this saved value rather than the current padding, so repeated calls
     * don't stack. For example, 8 plus a 24 status bar gives 32 every time.
     */
    int paddingTop;

    public CenterToolbar(Context context) {
        this(context, null);
    }

    public CenterToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's children become children of this view, and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.widget_title, this, true);
        // get components
        centerTitleTv = findViewById(R.id.centerTitleTv);
        backIv = findViewById(R.id.backIv);
        paddingTop = getPaddingTop();
    }

    public void setBackIv(@DrawableRes int backIvId) {

       backIv.setImageResource(backIvId);

    }

    public void setWhiteMode() {
        setBackgroundColor(Color.WHITE);
        // Also switches the title to the title colour so it stays readable on the white
        // background.
        centerTitleTv.setTextColor(getContext().getResources().getColor(R.color.title));
    }

    public void translucentMode() {
        setPadding(getPaddingLeft(), paddingTop + QMUIStatusBarHelper.getStatusbarHeight(getContext()), getPaddingRight(), getPaddingBottom());
    }

    public void hideBack() {
        backIv.setVisibility(GONE);
    }

    public void setCenterTitle(String title) {
        centerTitleTv.setText(title);
    }

    public void setCenterTitle(@StringRes int id) {
        centerTitleTv.setText(id);
    }

    public void setBackNavigationListener(OnClickListener onClickListener) {
        backIv.setOnClickListener(onClickListener);
    }

    /**
     * Refers to the most recent image menu; each addImageMenu call replaces the reference.
     */
    public ImageView rightIv;

    public void addTextMenu(@StringRes int titleRes, android.view.View.OnClickListener listener) {
        // Inflated without a parent, so the item takes its layout params from those built below;
        // the cast requires menu_text's root to be a TextView.
        View menu = LayoutInflater.from(getContext()).inflate(R.layout.menu_text, null);
        ((TextView) menu).setText(titleRes);
        // Height 0 with top and bottom both constrained means "match constraints" in
        // ConstraintLayout, so the item spans the toolbar's height.
        LayoutParams layoutParams = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
        layoutParams.endToEnd = LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams.topToTop = LayoutParams.PARENT_ID;
        addView(menu, layoutParams);
        menu.setOnClickListener(listener);
    }

    public void addTextMenu(String title, android.view.View.OnClickListener listener) {
        // Same layout as the resource-id overload; only the source of the text differs.
        View menu = LayoutInflater.from(getContext()).inflate(R.layout.menu_text, null);
        ((TextView) menu).setText(title);
        LayoutParams layoutParams = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
        layoutParams.endToEnd = LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams.topToTop = LayoutParams.PARENT_ID;
        addView(menu, layoutParams);
        menu.setOnClickListener(listener);
    }

    public void addImageMenu(@DrawableRes int icon, android.view.View.OnClickListener listener) {
        // The cast requires menu_img's root to be an ImageView.
        rightIv = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.menu_img, null);
        rightIv.setImageResource(icon);
        LayoutParams layoutParams = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
        layoutParams.endToEnd = LayoutParams.PARENT_ID;
        layoutParams.topToTop = LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        addView(rightIv, layoutParams);
        rightIv.setOnClickListener(listener);
    }

}
