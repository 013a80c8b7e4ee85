/*
 * Binds IntegralHistory records to list rows, each showing one redeemed order with two action
 * buttons whose text, style and behaviour depend on history.status. onCreateViewHolder inflates
 * the row and passes the shared listener into each Holder. onBindViewHolder calls Holder.setData,
 * which stores the record, styles the buttons and fills the text and image. The click handlers
 * switch on the same status codes as setData: "C" and "D" give details plus delete, "P" gives
 * details plus pay, and any other status gives details plus confirm receipt. Both confirm dialogs
 * end in listener.onClick.
 */
package com.galvafen.cheguanjia.multitype;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.interf.OnItemClickListener;
import com.galvafen.cheguanjia.multitype.model.IntegralHistory;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class IntegralHistoryViewBinder extends ItemViewBinder<IntegralHistory, IntegralHistoryViewBinder.Holder> {
    /**
     * Called after the user confirms either a delete or a receipt. It receives only the record and
     * its position, so the receiver must tell the two actions apart by the record's status.
     */
    OnItemClickListener<IntegralHistory> listener;

    public IntegralHistoryViewBinder(OnItemClickListener<IntegralHistory> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself. parent is still passed
        // so that the layout params from the XML apply.
        return new Holder(inflater.inflate(R.layout.item_integral_history, parent, false), listener);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull IntegralHistory item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatarIv)
        ImageView avatarIv;
        @BindView(R.id.statusTv)
        TextView statusTv;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.infoTv)
        TextView infoTv;
        @BindView(R.id.priceTv)
        TextView priceTv;
        @BindView(R.id.dateTv)
        TextView dateTv;

        /**
         * Set by setData and read by the click handlers and toDetail. A click therefore always
         * acts on the record last bound to this recycled holder.
         */
        IntegralHistory history;

        OnItemClickListener<IntegralHistory> listener;

        public Holder(@NonNull View itemView, OnItemClickListener<IntegralHistory> listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
        }

        /**
         * Right button: details for C and D, pay for P, and confirm receipt otherwise, matching
         * the labels that setData sets. history.status must be non-null, because a switch on a
         * null String throws NullPointerException.
         */
        @OnClick(R.id.rightTv)
        void onRightClick() {
            switch (history.status) {
                case "D":
                case "C":
                    toDetail();
                    break;
                case "P":
                    // Payment is not handled here. The record is posted on the default EventBus
                    // for whichever subscriber handles it.
                    EventBus.getDefault().post(history);
                    break;
                default:
                    new AlertDialog.Builder(itemView.getContext())
                            .setMessage("确认收货？")
                            .setPositiveButton(R.string.sure, (dialog, which) -> {
                                dialog.dismiss();
                                // getAdapterPosition is read when the user confirms, not when the
                                // dialog opens, so it reflects moves made in between. It is
                                // RecyclerView.NO_POSITION (-1) if the row has left the adapter.
                                listener.onClick(history, getAdapterPosition());
                            })
                            .setNegativeButton(R.string.cancel, (dialog, which) ->
                                    dialog.dismiss()
                            )
                            .create().show();
            }
        }

        /**
         * Left button: for C and D it asks the user to confirm deletion; for any other status it
         * opens the details.
         */
        @OnClick(R.id.leftTv)
        void onLeftClick() {
            switch (history.status) {
                case "D":
                case "C":
                    new AlertDialog.Builder(itemView.getContext())
                            .setMessage(R.string.sure_delete)
                            .setPositiveButton(R.string.sure, (dialog, which) -> {
                                dialog.dismiss();
                                listener.onClick(history, getAdapterPosition());
                            })
                            .setNegativeButton(R.string.cancel, (dialog, which) ->
                                    dialog.dismiss()
                            )
                            .create().show();
                    break;
                default:
                    toDetail();
            }
        }

        private void toDetail() {
            // Builds the route through RouteUtils.createFragment for the exchange detail path and
            // passes the numeric id as a String extra named id.
            ARouter.getInstance()
                    .build(RouteUtils.createFragment("/user/exchange_detail").build())
                    .withString("id", String.valueOf(history.id))
                    .navigation(itemView.getContext());
        }

        void setData(IntegralHistory item) {
            history = item;
            // Recycled holders keep the previous row's styling, so every branch sets the text,
            // background and text colour of both buttons.
            switch (item.status) {
                case "C":
                case "D":
                    rightTv.setText("订单详情");
                    leftTv.setText("删除");
                    rightTv.setBackgroundResource(R.drawable.sel_theme_stroke_circle);
                    rightTv.setTextColor(itemView.getResources().getColor(R.color.colorAccent));

                    leftTv.setTextColor(Color.parseColor("#666666"));
                    leftTv.setBackgroundResource(R.drawable.sel_gray_stroke_circle);
                    break;
                case "P":
                    rightTv.setText("支付");
                    leftTv.setText("订单详情");
                    rightTv.setBackgroundResource(R.drawable.sel_theme_circle);
                    rightTv.setTextColor(Color.WHITE);
                    leftTv.setTextColor(Color.parseColor("#44C2AD"));
                    leftTv.setBackgroundResource(R.drawable.sel_theme_stroke_circle);
                    break;
                default:
                    rightTv.setText("确认收货");
                    leftTv.setText("订单详情");
                    rightTv.setBackgroundResource(R.drawable.sel_theme_circle);
                    rightTv.setTextColor(Color.WHITE);
                    leftTv.setTextColor(Color.parseColor("#44C2AD"));
                    leftTv.setBackgroundResource(R.drawable.sel_theme_stroke_circle);
            }

            nameTv.setText(item.getByName("name"));
            statusTv.setText(item.getStatusStr());
            // The quantity is fixed at one. For example, a standard of 500ml gives x1, then four
            // spaces, then 500ml.
            infoTv.setText("x1    " + item.getByName("standard"));
            priceTv.setText("¥" + item.getByName("price"));
            dateTv.setText(item.create_time);
            // Clearing first cancels any load still pending for this recycled ImageView. Otherwise
            // an earlier row's picture could land on it after the placeholder is set.
            if (TextUtils.isEmpty(history.getGoodPic())) {
                Glide.with(itemView.getContext()).clear(avatarIv);
                avatarIv.setImageResource(R.mipmap.ic_launcher);
            } else
                Glide.with(itemView.getContext())
                        .load(history.getGoodPic())
                        .into(avatarIv);
        }

        /**
         * Declared after setData but bound like the other fields. The binding class also attaches
         * the two click handlers to these views.
         */
        @BindView(R.id.rightTv)
        TextView rightTv;
        @BindView(R.id.leftTv)
        TextView leftTv;
    }
}
