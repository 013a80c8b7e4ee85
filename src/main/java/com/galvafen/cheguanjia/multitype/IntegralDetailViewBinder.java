/*
 * Renders one Integral entry as a row with a name, a date and connector lines above and below it.
 * The Holder gets its views from ButterKnife. setData decides which lines to show from the entry's
 * number and last fields, and it sets both visibilities on every bind so a recycled row never
 * keeps an old state.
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
import com.galvafen.cheguanjia.multitype.model.Integral;

import me.drakeet.multitype.ItemViewBinder;

public class IntegralDetailViewBinder extends ItemViewBinder<Integral, IntegralDetailViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_integral_detail, viewGroup, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Integral integral) {
        holder.setData(integral);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.dateTv)
        TextView dateTv;
        @BindView(R.id.bottomLine)
        View bottomLine;
        @BindView(R.id.topLine)
        View topLine;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setData(Integral integral) {
            // An entry whose number is 0 has no line drawn above it; any other number shows the
            // top line.
            if (integral.number == 0) {
                topLine.setVisibility(View.GONE);
            } else {
                topLine.setVisibility(View.VISIBLE);
            }
            // The entry flagged last has no line below it, so the connector ends at that row.
            if (integral.last) {
                bottomLine.setVisibility(View.GONE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }
            // title and number are joined by string concatenation, not added; for example, title
            // "A" and number 5 give "A5".
            nameTv.setText(integral.title + integral.number);
            dateTv.setText(integral.create_time);
        }
    }
}
