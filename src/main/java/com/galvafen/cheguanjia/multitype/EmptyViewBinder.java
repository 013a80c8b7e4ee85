/*
 * Renders a String item as a no-results row that shows the string and offers a feedback button.
 * Tapping the button opens a dialog with company, name and phone fields. The holder builds this
 * dialog once and reuses it. Confirming with all fields filled posts a map of the three values on
 * the default EventBus and closes the dialog.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.galvafen.cheguanjia.R;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class EmptyViewBinder extends ItemViewBinder<String, EmptyViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_no_search_result, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull String s) {
        holder.setData(s);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView tv;
        /**
         * Built on the first feedback tap and kept for the holder's lifetime. Because the same
         * view is reused, the fields keep whatever was typed when the dialog is reopened.
         */
        QMUIDialog dialog;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The holder's view binding routes feedbackBt clicks here.
         */
        @OnClick(R.id.feedbackBt)
        void onFeedBackClick() {
            initDialog();
        }

        void setData(String s) {
            tv.setText(s);

        }





        private void initDialog() {
            if (dialog == null) {
                dialog = new QMUIDialog(itemView.getContext());
                View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.dialog_online_feedback, null, false);
                EditText companyText = view.findViewById(R.id.companyEt);
                EditText nameText = view.findViewById(R.id.nameEt);
                EditText telText = view.findViewById(R.id.telEt);

                view.findViewById(R.id.cancelTv).setOnClickListener(v -> dialog.dismiss());
                // If any field is empty, confirm does nothing: the dialog stays open and no
                // message is shown.
                view.findViewById(R.id.sureTv).setOnClickListener(v -> {
                    if (TextUtils.isEmpty(companyText.getText())) {
                        return;
                    }
                    if (TextUtils.isEmpty(nameText.getText())) {
                        return;
                    }
                    if (TextUtils.isEmpty(telText.getText())) {
                        return;
                    }
                    // The company field goes under the key name, the name field under contact, and
                    // the phone field under phone.
                    Map<String, String> map = new HashMap<>();
                    map.put("name", companyText.getText().toString());
                    map.put("contact", nameText.getText().toString());
                    map.put("phone", telText.getText().toString());
                    EventBus.getDefault().post(map);
                    dialog.dismiss();

                });
                dialog.setContentView(view);
            }

            dialog.show();
        }
    }
}
