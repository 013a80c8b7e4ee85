package com.galvafen.cheguanjia.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Menu;

import com.galvafen.cheguanjia.R;

/**
 * The support library's bottom bar with switches for its label animation and shifting, and a
 * two-way link to a ViewPager whose pages follow the menu's order.
 */
public class BottomNavigationViewEx extends BottomNavigationView {
    private OnNavigationItemSelectedListener listener;

    public BottomNavigationViewEx(Context context) {
        this(context, null);
    }

    public BottomNavigationViewEx(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnNavigationItemSelectedListener(@Nullable OnNavigationItemSelectedListener listener) {
        this.listener = listener;
        super.setOnNavigationItemSelectedListener(listener);
    }

    /**
     * Without the animation the selected label keeps the size of the others.
     */
    public void enableAnimation(boolean enable) {
        int appearance = enable ? R.style.TextAppearance_AppCompat_Body1 : R.style.TextAppearance_AppCompat_Caption;
        setItemTextAppearanceActive(appearance);
        setItemTextAppearanceInactive(R.style.TextAppearance_AppCompat_Caption);
    }

    /**
     * Shifting mode shows the label of the selected item only.
     */
    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    /**
     * Selecting an item shows its page, and turning the pages selects the item; the listener set
     * before still hears every selection.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        OnNavigationItemSelectedListener outer = listener;
        super.setOnNavigationItemSelectedListener(item -> {
            Menu menu = getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i) == item) {
                    viewPager.setCurrentItem(i, false);
                }
            }
            return outer == null || outer.onNavigationItemSelected(item);
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelectedItemId(getMenu().getItem(position).getItemId());
            }
        });
    }
}
