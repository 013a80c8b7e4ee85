/*
 * Shows a Service as a tappable icon image. Taps are split by route. Routes that start with
 * /app/main are parsed as a URI and open their path with an int tab extra. Every other non-empty
 * route opens as a fragment route from the tapped view's context. A holder with no bound service,
 * or a service with an empty route, ignores taps.
 */
package com.galvafen.cheguanjia.multitype;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Service;

import me.drakeet.multitype.ItemViewBinder;

public class HomeServiceItemViewBinder extends ItemViewBinder<Service, HomeServiceItemViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_home_image, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Service item) {
        holder.setData(item);
    }


    static class Holder extends RecyclerView.ViewHolder {
        ImageView imageView;
        Service service;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // The cast requires item_home_image's root view to be an ImageView, so this holder
            // needs no view binding.
            imageView = (ImageView) itemView;
            itemView.setOnClickListener((View v) -> {
                // The null check covers a tap on a holder that has not been bound yet.
                if (service != null && !TextUtils.isEmpty(service.route)) {
                    if (service.route.startsWith("/app/main")) {
                        // Worked example: "/app/main?tab=2" gives the path "/app/main" and the
                        // query value "2". These are sent as the route and as the int extra tab =
                        // 2.
                        Uri uri = Uri.parse(service.route);
                        // This branch builds with RouteUtils.create, not createFragment. The route
                        // must carry a numeric tab parameter, because a missing one gives null and
                        // parseInt throws NumberFormatException for null or non-numeric text.
                        ARouter.getInstance().build(RouteUtils.create(uri.getPath()).build())
                                .withInt("tab", Integer.parseInt(uri.getQueryParameter("tab"))).navigation(v.getContext());
                    } else {
                        ARouter.getInstance().build(RouteUtils.createFragment(service.route).build()).navigation(v.getContext());
                    }
                }
            });
        }

        void setData(Service service) {
            this.service = service;
            // service.icon is used as a drawable resource id, so it must name an existing
            // drawable.
            imageView.setImageResource(service.icon);
        }
    }
}
