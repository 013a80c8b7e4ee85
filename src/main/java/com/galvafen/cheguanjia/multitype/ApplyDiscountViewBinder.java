/*
 * Shows an ApplyInfo as a discount row with a title and a coupon text taken from its discount
 * field. onCreateViewHolder inflates the discount layout and builds a Holder with a row click
 * listener. onBindViewHolder calls setData, which stores the item and fills both texts. Tapping a
 * row whose item has a route opens that route as a fragment page through ARouter; an empty route
 * makes the tap do nothing.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.ApplyInfo;

import me.drakeet.multitype.ItemViewBinder;

public class ApplyDiscountViewBinder extends ItemViewBinder<ApplyInfo, ApplyDiscountViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_apply_discount, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ApplyInfo item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {

        ApplyInfo applyInfo;

        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.couponTv)
        TextView couponTv;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The lambda reads the applyInfo field at tap time, so it uses the item bound by the
            // most recent setData.
            itemView.setOnClickListener(v -> {
                if (TextUtils.isEmpty(applyInfo.route)) {
                    return;
                }
                ARouter.getInstance().build(RouteUtils.createFragment(applyInfo.route).build()).navigation(v.getContext());
            });
        }

        void setData(ApplyInfo item) {
            applyInfo = item;
            titleTv.setText(item.title);
            // Unlike the car row, no arrow is drawn here for rows that have a route.
            couponTv.setText(applyInfo.discount);
        }
    }
}
