/*
 * Shows a fixed placeholder row for a String item and turns the whole row into a link. A tap opens
 * the add-station route through ARouter. The string itself is never used when binding.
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

import me.drakeet.multitype.ItemViewBinder;

public class NoStationViewBinder extends ItemViewBinder<String, NoStationViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_no_station, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull String item) {
    }

    static class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
            // Set once per holder and reads nothing from the bound item, so it stays correct when
            // the row is recycled; navigation starts from the clicked view's context.
            itemView.setOnClickListener(view -> {
                ARouter.getInstance().build(RouteUtils.createFragment("/user/add_station").build())
                        .navigation(view.getContext());
            });
        }
    }
}
