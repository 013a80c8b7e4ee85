/*
 * Text view used as a tag item. The constructor fixes its color state list, background shape, body
 * text size, 9 dp horizontal padding, centered text and a wrap-content by 24 dp layout, and
 * setValue displays any object through toString.
 */
package com.galvafen.cheguanjia.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.tablayout.ITag;

public class CommentTagView extends AppCompatTextView implements ITag {
    public CommentTagView(Context context) {
        super(context);
        setTextColor(context.getResources().getColorStateList(R.color.col_comment_tag));
        setBackgroundResource(R.drawable.shape_comment_tag);
        // The unit is pixels because getDimension already returns pixels; a scaled unit would
        // convert the size a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.body));
        int padding = QMUIDisplayHelper.dpToPx(9);
        setGravity(Gravity.CENTER);
        setPadding(padding, 0, padding, 0);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, QMUIDisplayHelper.dpToPx(24));
        setLayoutParams(params);
    }
    @Override
    public void setValue(Object o) {
        // A null value throws NullPointerException here, since toString is called directly.
        setText(o.toString());
    }
}
