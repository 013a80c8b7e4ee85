/*
 * Binds an Ads item to a row image loaded with Glide and a click listener that is set anew on each
 * bind, so a tap uses the ad currently shown in the recycled row. The route is passed as the
 * "data" string to the page registered under /app/web and opened with ARouter.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Ads;
import com.galvafen.cheguanjia.utils.ImageRequestOption;
import com.miviro.base.utils.RouteUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One home ad: its picture; a tap opens its route in the web page, as a banner does.
 */
public class HomeAdViewBinder extends ItemViewBinder<Ads, HomeAdViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_home_ad, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Ads item) {
        // ImageRequestOption supplies the Glide request options. On a recycled holder,
        // into(holder.iv) replaces any earlier load on that view.
        Glide.with(holder.itemView.getContext()).load(item.picture).apply(new ImageRequestOption()).into(holder.iv);
        holder.itemView.setOnClickListener(v -> {
            // An ad with a null or empty route does nothing on tap, but the row still takes the
            // click.
            if (!TextUtils.isEmpty(item.route)) {
                ARouter.getInstance().build(RouteUtils.create("/app/web").build()).withString("data", item.route)
                        .navigation(v.getContext());
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView iv;

        Holder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
        }
    }
}
