/*
 * Shows a SimpleInfo as a titled block of up to three key and value rows. onBindViewHolder passes
 * each item to the Holder's setData. setData picks the background, sets the title, and hands each
 * of keyValue1, keyValue2 and keyValue3 to setContent along with that row's fixed label and value
 * views.
 */
package com.galvafen.cheguanjia.multitype;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.KeyValue;
import com.galvafen.cheguanjia.multitype.model.SimpleInfo;

import me.drakeet.multitype.ItemViewBinder;

public class SimpleInfoViewBinder extends ItemViewBinder<SimpleInfo, SimpleInfoViewBinder.Holder> {


    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_simple_info, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull SimpleInfo item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.tv1)
        TextView tv1;
        @BindView(R.id.value1)
        TextView value1;
        @BindView(R.id.tv2)
        TextView tv2;
        @BindView(R.id.value2)
        TextView value2;
        @BindView(R.id.tv3)
        TextView tv3;
        @BindView(R.id.value3)
        TextView value3;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setData(SimpleInfo simpleInfo) {
            // Both branches set a background, so a reused holder does not keep the bottom line
            // from a previous item.
            if (simpleInfo.bottomLine) {
                itemView.setBackgroundResource(R.drawable.shape_bottom_line);
            } else {
                itemView.setBackgroundColor(Color.WHITE);
            }
            titleTv.setText(simpleInfo.title);
            setContent(simpleInfo.keyValue1, tv1, value1);
            setContent(simpleInfo.keyValue2, tv2, value2);
            setContent(simpleInfo.keyValue3, tv3, value3);
        }

        /**
         * A null pair hides both views with GONE, so that row leaves no gap; otherwise both views
         * are shown and filled with key and value. Visibility is set in both branches because a
         * recycled holder may have hidden the row for an earlier item. Example: with keyValue2
         * null and the others set, only rows 1 and 3 appear.
         */
        void setContent(KeyValue keyValue, TextView tv, TextView valueTv) {
            if (keyValue == null) {
                tv.setVisibility(View.GONE);
                valueTv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                valueTv.setVisibility(View.VISIBLE);
                tv.setText(keyValue.key);
                valueTv.setText(keyValue.value);
            }

        }
    }
}
