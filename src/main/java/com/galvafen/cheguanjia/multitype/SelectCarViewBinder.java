/*
 * Lists plates as two-part rows. setData puts the plate number in the main text and the VIN in the
 * pure text of one PureRowTextView. A click opens the add-passport page and passes the row's
 * current text as the data string, so the value sent follows what the last bind displayed.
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

public class SelectCarViewBinder extends ItemViewBinder<Plate,SelectCarViewBinder.Holder> {


    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_select_car,parent,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Plate item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder{
        PureRowTextView textView;
        Plate plate;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // The inflated root of item_select_car must be a PureRowTextView, or this cast throws.
            textView = (PureRowTextView) itemView;
            //添加点击事件
            itemView.setOnClickListener(view -> {
                ARouter.getInstance()
                        .build(RouteUtils.createFragment("/user/addPassport").build())
                        .withString("data", textView.getText().toString())
                        .navigation(view.getContext());
            });
        }

        void setData(Plate plate){
            // The plate number goes in the main text and the VIN in the secondary pure text.
            textView.setText(plate.plate_number);
            textView.setPureText(plate.vin_no);
        }
    }
}
