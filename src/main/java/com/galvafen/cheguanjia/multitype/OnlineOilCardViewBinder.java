/*
 * Renders fuel-card applications, held as Card items, with the same flow as the ETC application
 * row but without the applicant type row. setData stores the card and fills status text and
 * colour, date, contact name and latest progress. A row tap opens the same detail route as the ETC
 * list. The two screens differ only in the title extra passed along.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Card;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 在线办理 加油卡
 */
public class OnlineOilCardViewBinder extends ItemViewBinder<Card, OnlineOilCardViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_online_oil_card, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Card item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {

        Card card;
        @BindView(R.id.statusTv)
        TextView statusTv;
        @BindView(R.id.dateTv)
        TextView dateTv;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.progressTv)
        TextView progressTv;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> {
                // The route takes the id as a string, so String.valueOf converts card.id to text
                // before it is passed.
                ARouter.getInstance().build(RouteUtils.createFragment("/user/etc_apply_detail").build())
                        .withString("id", String.valueOf(card.id))
                        .withString("title", "加油卡办理详情")
                        .navigation(view.getContext());
            });
        }

        void setData(Card card) {
            this.card = card;

            statusTv.setText(this.card.getStatusStr());
            statusTv.setTextColor(this.card.getStatusColor());
            dateTv.setText(card.create_time);

            // Cleared when there is no address so a recycled row drops the earlier card's contact.
            if (card.address != null) {
                nameTv.setText(card.address.contact);
            } else {
                nameTv.setText("");
            }

            // The last list entry is shown as the latest progress; a null or empty list leaves
            // only the label.
            if (card.progress == null || card.progress.isEmpty()) {
                progressTv.setText("最新进展：");
            } else {
                progressTv.setText("最新进展：" + card.progress.get(card.progress.size() - 1).title);
            }

        }
    }
}
