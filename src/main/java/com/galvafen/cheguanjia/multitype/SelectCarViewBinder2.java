/*
 * Lists plates with the same item layout as SelectCarViewBinder. setData stores the plate and
 * writes its number and VIN into one PureRowTextView. Each holder also gets a themed rounded
 * background. A click opens the add-annual-survey page, with the row's current text as the data
 * string.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Plate;
import com.galvafen.cheguanjia.widget.PureRowTextView;

import me.drakeet.multitype.ItemViewBinder;

public class SelectCarViewBinder2 extends ItemViewBinder<Plate, SelectCarViewBinder2.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_select_car, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Plate item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        PureRowTextView textView;
        Plate plate;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // Set once when the holder is created, so every row this binder makes uses this
            // background in place of the one from the layout.
            itemView.setBackgroundResource(R.drawable.sel_theme_round);
            textView = (PureRowTextView) itemView;
            //添加点击事件
            itemView.setOnClickListener(view -> {
                ARouter.getInstance()
                        .build(RouteUtils.createFragment("/user/add/annual_survey").build())
                        .withString("data", textView.getText().toString())
                        .navigation(view.getContext());
            });
        }

        void setData(Plate plate) {
            this.plate = plate;
            // Same split as SelectCarViewBinder: the plate number is the main text and the VIN is
            // the pure text.
            textView.setText(plate.plate_number);
            textView.setPureText(plate.vin_no);
        }
    }
}
