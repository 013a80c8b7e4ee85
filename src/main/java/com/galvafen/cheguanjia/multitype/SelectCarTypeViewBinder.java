/*
 * Lists car types as plain text rows. Each bind sets the config value as the row's text and
 * installs a click listener. The listener opens the publish-used-car page and passes the clicked
 * config as a Parcelable under the key data.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.CommonConfig;

import me.drakeet.multitype.ItemViewBinder;

public class SelectCarTypeViewBinder extends ItemViewBinder<CommonConfig,SelectCarTypeViewBinder.Holder>{

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_select_car_type,parent,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull CommonConfig item) {
        holder.textView.setText(item.value);
        //点击跳转
        holder.itemView.setOnClickListener(view -> {
            ARouter.getInstance()
                    .build(RouteUtils.createFragment("/user/publishUsedCar").build())
                    .withParcelable("data",item)
                    .navigation(holder.itemView.getContext());
        });

    }

    static class Holder extends RecyclerView.ViewHolder{
        TextView textView;
        public Holder(@NonNull View itemView) {
            super(itemView);
            // The root of item_select_car_type must be a TextView, or this cast throws when the
            // holder is created.
            textView = (TextView) itemView;
        }
    }
}
