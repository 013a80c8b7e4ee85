/*
 * Renders Coupon items in a MultiType list. onCreateViewHolder inflates the coupon row layout into
 * a Holder, whose constructor binds the two text views. onBindViewHolder then hands each coupon to
 * Holder.setData, which shows the name on the left and the price on the right.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Coupon;

import me.drakeet.multitype.ItemViewBinder;

public class CouponManagerViewBinder extends ItemViewBinder<Coupon, CouponManagerViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_coupon_manager, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Coupon item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.leftTv)
        TextView leftTv;
        @BindView(R.id.rightTv)
        TextView rightTv;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }



        /**
         * Called on every bind, including when a recycled holder gets a new coupon. It overwrites
         * the text and enabled state of both views, so nothing carries over from the previous
         * item.
         */
        void setData(Coupon coupon){
            // Both labels take their enabled state from isEnable, so name and price are always
            // enabled or disabled together.
            leftTv.setEnabled(coupon.isEnable());
            leftTv.setText(coupon.name);
            rightTv.setEnabled(coupon.isEnable());
            rightTv.setText("¥"+coupon.price);

        }
    }



}
