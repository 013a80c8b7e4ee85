/*
 * Binds each Recharge to a tile whose background marks the selected amount and whose texts give
 * the amount and its price. The binder passes its click listener and ratio to every holder it
 * creates. The holder keeps the last bound Recharge, so a tap reports that item with its adapter
 * position.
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

/**
 * Tile for one oil-card recharge amount, showing the amount credited and the price paid for it at
 * the given ratio.
 */
public class OilRechargeItemViewBinder extends ItemViewBinder<Recharge, OilRechargeItemViewBinder.Holder> {

    /**
     * May be null, and the holder checks for null before calling it.
     */
    OnItemClickListener<Recharge> onItemClickListener;

    /**
     * Price paid per yuan credited. It is copied into each holder when the holder is created.
     */
    private int ratio;

    public OilRechargeItemViewBinder(OnItemClickListener<Recharge> onItemClickListener, int ratio) {
        this.onItemClickListener = onItemClickListener;
        this.ratio = ratio;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_oil_recharge, parent, false);
        return new Holder(root, onItemClickListener, ratio);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Recharge item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.container)
        ConstraintLayout container;
        @BindView(R.id.moneyTv)
        TextView moneyTv;
        @BindView(R.id.priceTv)
        TextView priceTv;

        Recharge recharge;

        /**
         * Copied from the binder when the holder is created, and used on every bind to work out
         * the price.
         */
        int ratio;

        public Holder(View itemView, OnItemClickListener<Recharge> onItemClickListener, int ratio) {
            super(itemView);
            this.ratio = ratio;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the list is
                // changing, and it is passed on unchanged.
                if (onItemClickListener != null)
                    onItemClickListener.onClick(recharge, getAdapterPosition());
            });
        }

        void setData(Recharge recharge) {
            this.recharge = recharge;
            // Selected tiles use shape_recharge and the others use sel_white. The background is
            // only set on bind, so a new selection shows once the list binds again.
            container.setBackgroundResource(recharge.select ? R.drawable.shape_recharge : R.drawable.sel_white);
            moneyTv.setText(recharge.money + "元");
            // The * operator binds tighter than +, so the product is worked out before it is
            // joined to the text. For example, money 500 with ratio 2 shows "500元" and "售价1000元".
            priceTv.setText("售价" + recharge.money * ratio + "元");
        }
    }
}
