// Stand-in for QMUI's dialog (QMUI 1.x, support-library based, is not served by any registry),
// written from the app's callers: a plain Dialog the app fills with setContentView, and two
// builders (message, text input) that lay out a title, their content and a row of actions.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog without a title bar on a white card with rounded corners, as wide as the screen less a
 * margin on each side. Its content comes from setContentView or from one of the builders.
 */
public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        card.setCornerRadius(QMUIDisplayHelper.dp2px(context, 8));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(card);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            int width = screenWidth - 2 * QMUIDisplayHelper.dp2px(getContext(), 36);
            window.setLayout(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** What the builders share: an optional title, the actions in the order added, and create(). */
    abstract static class Builder<T extends Builder<T>> {

        final Context context;
        private String title;
        private final List<QMUIDialogAction> actions = new ArrayList<>();

        Builder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        public T setTitle(String title) {
            this.title = title;
            return (T) this;
        }

        /** Adds a button; buttons sit in one row at the bottom right, in the order added. */
        @SuppressWarnings("unchecked")
        public T addAction(QMUIDialogAction action) {
            actions.add(action);
            return (T) this;
        }

        /** A new dialog holding the title, the content and the actions; it is not shown. */
        public QMUIDialog create() {
            QMUIDialog dialog = new QMUIDialog(context);
            int side = QMUIDisplayHelper.dp2px(context, 24);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(0, QMUIDisplayHelper.dp2px(context, 20), 0, QMUIDisplayHelper.dp2px(context, 8));

            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleView.setTextColor(Color.BLACK);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setPadding(side, 0, side, QMUIDisplayHelper.dp2px(context, 12));
                root.addView(titleView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            View content = createContent(dialog);
            if (content != null) {
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = side;
                params.rightMargin = side;
                params.bottomMargin = QMUIDisplayHelper.dp2px(context, 12);
                root.addView(content, params);
            }

            if (!actions.isEmpty()) {
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                int pad = QMUIDisplayHelper.dp2px(context, 12);
                row.setPadding(pad, 0, pad, 0);
                for (int i = 0; i < actions.size(); i++) {
                    row.addView(actions.get(i).buildView(dialog, i));
                }
                root.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            dialog.setContentView(root);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            onCreated(dialog);
            return dialog;
        }

        /** The view between the title and the actions. */
        abstract View createContent(QMUIDialog dialog);

        void onCreated(QMUIDialog dialog) {
        }
    }

    /** A dialog showing a message, with an optional title and actions. */
    public static class MessageDialogBuilder extends Builder<MessageDialogBuilder> {

        private CharSequence message;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        @Override
        View createContent(QMUIDialog dialog) {
            if (TextUtils.isEmpty(message)) {
                return null;
            }
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            messageView.setTextColor(Color.parseColor("#555555"));
            messageView.setLineSpacing(QMUIDisplayHelper.dp2px(context, 3), 1f);
            return messageView;
        }
    }

    /** A dialog with one line of text input, with an optional title and actions. */
    public static class EditTextDialogBuilder extends Builder<EditTextDialogBuilder> {

        private final EditText editText;

        public EditTextDialogBuilder(Context context) {
            super(context);
            editText = new EditText(context);
            editText.setSingleLine(true);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }

        /** The hint shown while the input is empty. */
        public EditTextDialogBuilder setPlaceholder(String placeholder) {
            editText.setHint(placeholder);
            return this;
        }

        /** The text the input starts with, with the cursor after it. */
        public EditTextDialogBuilder setDefaultText(String text) {
            editText.setText(text);
            if (text != null) {
                editText.setSelection(editText.getText().length());
            }
            return this;
        }

        /** The input, to read what was typed; the same view before and after create(). */
        public EditText getEditText() {
            return editText;
        }

        @Override
        View createContent(QMUIDialog dialog) {
            return editText;
        }

        @Override
        void onCreated(QMUIDialog dialog) {
            editText.requestFocus();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        }
    }
}
