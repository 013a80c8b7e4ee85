// Stand-in for QMUI's dialog action (QMUI 1.x, support-library based, is not served by any
// registry), written from the app's callers: a button of a QMUIDialog built by its builders.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/** One button of a builder-made QMUIDialog: its text and what a tap on it does. */
public class QMUIDialogAction {

    /** Told of a tap on the action; index is the action's place among the builder's actions. */
    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }

    private final Context context;
    private final CharSequence text;
    private final ActionListener listener;

    public QMUIDialogAction(Context context, String text, ActionListener listener) {
        this.context = context;
        this.text = text;
        this.listener = listener;
    }

    public QMUIDialogAction(Context context, int textRes, ActionListener listener) {
        this(context, context.getString(textRes), listener);
    }

    /** The button for this action in the given dialog. */
    View buildView(final QMUIDialog dialog, final int index) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(Color.parseColor("#3F7BF5"));
        button.setGravity(Gravity.CENTER);
        int h = QMUIDisplayHelper.dp2px(context, 14);
        int v = QMUIDisplayHelper.dp2px(context, 10);
        button.setPadding(h, v, h, v);
        button.setMinWidth(QMUIDisplayHelper.dp2px(context, 64));
        button.setClickable(true);
        button.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(dialog, index);
            }
        });
        return button;
    }
}
