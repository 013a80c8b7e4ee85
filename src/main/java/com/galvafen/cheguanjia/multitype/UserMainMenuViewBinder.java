/*
 * Binds each Service to an icon-and-title cell and picks its destination by adapter position from
 * ROUTES, so the nth entry opens the nth route as a fragment route through ARouter. The mapping
 * depends only on order, not on the Service's name or icon.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Service;
import com.miviro.base.utils.RouteUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Entry of the Me tab's menu grid: icon and title. The entries come in the order
 * UserCenterPresenter adds them, and a tap opens the screen its title names.
 */
public class UserMainMenuViewBinder extends ItemViewBinder<Service, UserMainMenuViewBinder.Holder> {
    /** 我的收藏, 我的发布, 我是公司, 我是代办商 */
    private static final String[] ROUTES = {"/user/myCollectionCar", "/user/myPublished", "/company/companyCenter", "/agent/agent_info"};

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_user_menu, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Service item) {
        holder.iv.setImageResource(item.icon);
        holder.tv.setText(item.name);
        // getPosition comes from ItemViewBinder. With more than four entries this index goes past
        // ROUTES and throws ArrayIndexOutOfBoundsException, and reordering the entries changes
        // where each tap leads.
        String route = ROUTES[getPosition(holder)];
        // route is captured on each bind, so a recycled cell opens the route for its new position.
        holder.itemView.setOnClickListener(v -> ARouter.getInstance()
                .build(RouteUtils.createFragment(route).build()).navigation(v.getContext()));
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv;

        Holder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
        }
    }
}
