/*
 * Shows an order-user entry in a multi-type list. onCreateViewHolder inflates the item layout, the
 * holder's constructor fills its fields through ButterKnife, and onBindViewHolder hands each item
 * to setData. setData fills the tag row with the same three fixed tags for every item.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.OrderUser;
import com.galvafen.cheguanjia.widget.tablayout.TagLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class OrderUserInfoViewBinder extends ItemViewBinder<OrderUser, OrderUserInfoViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false leaves attaching the row to the RecyclerView, which adds it itself.
        return new Holder(inflater.inflate(R.layout.item_order_user_info, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull OrderUser item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder{
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.ratingBar)
        AppCompatRatingBar ratingBar;
        @BindView(R.id.tagLayout)
        TagLayout tagLayout;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // Fills the three @BindView fields from itemView through the generated binding class;
            // they stay null until this runs.
            ButterKnife.bind(this,itemView);
        }

        void setData(OrderUser orderUser){
            //添加几个固定标签
            List<String> tags = new ArrayList<>();
            tags.add("沟通顺畅");
            tags.add("合作愉快");
            tags.add("很nice");

            // Holders are reused across rows, so the old tags are cleared first; without this each
            // bind would add three more tags after the previous row's tags.
            tagLayout.removeAllViews();
            tagLayout.addAllTags(tags);

        }
    }
}
