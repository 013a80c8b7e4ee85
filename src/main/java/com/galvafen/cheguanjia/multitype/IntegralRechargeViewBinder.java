/*
 * Shows Recharge options as selectable tiles, each giving a money amount and the points it buys at
 * a fixed ratio. The binder receives the ratio and click listener once and copies them into every
 * Holder it creates. setData highlights the tile when recharge.select is true and writes both
 * amounts. A click passes the bound recharge and its adapter position to the listener, which is
 * optional.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.interf.OnItemClickListener;
import com.galvafen.cheguanjia.multitype.model.Recharge;

import me.drakeet.multitype.ItemViewBinder;

public class IntegralRechargeViewBinder extends ItemViewBinder<Recharge, IntegralRechargeViewBinder.Holder> {

    OnItemClickListener<Recharge> onItemClickListener;

    /**
     * Points per unit of money, fixed for the binder's lifetime.
     */
    private int ratio;

    public IntegralRechargeViewBinder(OnItemClickListener<Recharge> onItemClickListener, int ratio) {
        this.onItemClickListener = onItemClickListener;
        this.ratio = ratio;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_integral_recharge, parent, false);
        return new Holder(root, onItemClickListener, ratio);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Recharge item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.container)
        ConstraintLayout container;
        @BindView(R.id.integralTv)
        TextView integralTv;
        @BindView(R.id.priceTv)
        TextView priceTv;

        Recharge recharge;

        int ratio;

        public Holder(View itemView, OnItemClickListener<Recharge> onItemClickListener, int ratio) {
            super(itemView);
            this.ratio = ratio;
            ButterKnife.bind(this, itemView);
            // A null listener is allowed; the tile is then clickable but does nothing.
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null)
                    onItemClickListener.onClick(recharge, getAdapterPosition());
            });
        }

        void setData(Recharge recharge) {
            this.recharge = recharge;
            container.setBackgroundResource(recharge.select ? R.drawable.shape_recharge : R.drawable.sel_white);
            // Multiplication binds tighter than concatenation, so the product is computed first.
            // For example, money 10 and ratio 100 give 1000 followed by 积分.
            integralTv.setText(recharge.money * ratio + "积分");
            priceTv.setText(recharge.money + "元");
        }
    }
}
