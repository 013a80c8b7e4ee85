/*
 * Renders one IlleaglReason as a row of four texts: act, area, date and a combined
 * points-and-money line. The Holder gets its views injected by ButterKnife in its constructor.
 * onBindViewHolder then hands each item to setData, which overwrites every text on each bind, so
 * no state from a recycled item carries over.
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

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.IlleaglReason;

import me.drakeet.multitype.ItemViewBinder;

public class IllegalDescViewBinder extends ItemViewBinder<IlleaglReason, IllegalDescViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_illegal_desc, viewGroup, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull IlleaglReason reason) {
        holder.setData(reason);
    }

    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.contentTv)
        TextView contentTv;
        @BindView(R.id.descTv)
        TextView descTv;
        @BindView(R.id.dateTv)
        TextView dateTv;
        @BindView(R.id.moneyTv)
        TextView moneyTv;


        public Holder(View itemView) {
            super(itemView);
            // Fills the @BindView fields; setData depends on this having run, because the fields
            // are null until then.
            ButterKnife.bind(this, itemView);
        }

        void setData(IlleaglReason reason) {

            // The fields are mapped crosswise to their names: act goes to descTv and area to
            // contentTv.
            descTv.setText(reason.act);
            contentTv.setText(reason.area);
            dateTv.setText(reason.date);
            // Both numbers are turned into strings before formatting, fen first, then money. For
            // example, fen 3 and money 200 are passed as "3" and "200" to the string's
            // placeholders in that order.
            String format = itemView.getResources().getString(R.string.format_illegal_money, String.valueOf(reason.fen), String.valueOf(reason.money));
            moneyTv.setText(format);
        }
    }
}
