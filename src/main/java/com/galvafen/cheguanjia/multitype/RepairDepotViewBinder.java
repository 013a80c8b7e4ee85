/*
 * Lists repair stations. Each row shows the station's first photo, distance, name, service text
 * and address, and a tap opens the depot detail page. The holder keeps the station from its latest
 * setData call. The click listener, set once in the constructor, reads that field when tapped, so
 * a recycled holder sends the id of the station it shows now.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Station;
import com.galvafen.cheguanjia.utils.ImageRequestOption;

import me.drakeet.multitype.ItemViewBinder;

public class RepairDepotViewBinder extends ItemViewBinder<Station, RepairDepotViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_repair_depot, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Station item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatarIv)
        ImageView avatarIv;
        @BindView(R.id.distanceTv)
        TextView distanceTv;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.contentTv)
        TextView contentTv;
        @BindView(R.id.addressTv)
        TextView addressTv;

        /**
         * The last bound station; the click listener reads its id when the row is tapped.
         */
        Station station;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            //点击跳转
            itemView.setOnClickListener( view -> {
                ARouter.getInstance()
                        .build(RouteUtils.createFragment("/pub/repairDepotDetail").build())
                        .withString("id", String.valueOf(station.id))
                        .navigation(view.getContext());
            });
        }


        void setData(Station station) {
            this.station = station;
            // Only the first picture is loaded; a null or empty list takes the else branch.
            if (station.pics != null && !station.pics.isEmpty()) {
                Glide.with(itemView.getContext())
                        .load(station.pics.get(0))
                        .apply(new ImageRequestOption())
                        .into(avatarIv);
            } else {
                // Clearing cancels any pending Glide load into this reused view, so an earlier
                // row's image cannot arrive late. Setting the drawable to null removes any photo
                // still shown.
                Glide.with(itemView.getContext()).clear(avatarIv);
                avatarIv.setImageDrawable(null);
            }

            // String.valueOf writes the distance exactly as getDistance returns it; no unit or
            // rounding is added here.
            distanceTv.setText(String.valueOf(station.getDistance()));
            nameTv.setText(station.name);
            contentTv.setText(station.service);
            // A fixed address label is put in front of the station's address.
            addressTv.setText("地址：" + station.address);

        }
    }
}
