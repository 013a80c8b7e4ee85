/*
 * Renders ETC application records, held as Card items, in a MultiType list. Each bind stores the
 * card in the holder and fills status text and colour, creation date, and the contact name from
 * the address. It also fills an applicant type row and the title of the most recent progress
 * entry. A row tap opens the application-detail route with the card id and a fixed title, using
 * whichever card was bound last.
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
 * ETC在线办理 Card
 */
public class OnlineApplyViewBinder extends ItemViewBinder<Card, OnlineApplyViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_online_apply, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Card item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {

        /**
         * Replaced on every bind and read by the row click listener.
         */
        Card card;

        @BindView(R.id.statusTv)
        TextView statusTv;
        @BindView(R.id.dateTv)
        TextView dateTv;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.typeTv)
        TextView typeTv;
        @BindView(R.id.tv2)
        TextView tv2;
        @BindView(R.id.progressTv)
        TextView progressTv;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> {
                ARouter.getInstance().build(RouteUtils.createFragment("/user/etc_apply_detail").build())
                        .withString("id", String.valueOf(card.id))
                        .withString("title", "ETC办理详情")
                        .navigation(view.getContext());
            });
        }

        void setData(Card card) {
            this.card = card;

            statusTv.setText(card.getStatusStr());
            statusTv.setTextColor(card.getStatusColor());
            dateTv.setText(card.create_time);

            // A missing address clears the name so a recycled row never keeps the previous card's
            // contact.
            if (card.address != null) {
                nameTv.setText(card.address.contact);
            } else {
                nameTv.setText("");
            }

            // type "C" hides the type row; "A" is personal, anything else a company
            if (!card.type.equals("C")) {
                // The label and value views are toggled together, and each branch sets visibility
                // explicitly because a recycled row may carry the other state.
                tv2.setVisibility(View.VISIBLE);
                typeTv.setVisibility(View.VISIBLE);
                if (card.type.equals("A")) {
                    typeTv.setText("个人");
                } else {
                    typeTv.setText("公司");
                }
            } else {
                tv2.setVisibility(View.GONE);
                typeTv.setVisibility(View.GONE);
            }

            // The last list entry is taken as the newest, and an empty or null list shows just the
            // label. For example, with three entries, index 2 supplies the title.
            if (card.progress == null || card.progress.isEmpty()) {
                progressTv.setText("最新进展：");
            } else {
                progressTv.setText("最新进展：" + card.progress.get(card.progress.size() - 1).title);
            }

        }
    }

}
