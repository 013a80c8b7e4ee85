/*
 * Shows one recharge record. The holder binds six views with ButterKnife, and setData fills the
 * date, card number, pay method, price and status from the Recharge. The pay-type code picks both
 * the icon and the label. The status text and its color both come from the Recharge model.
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

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Recharge;

import me.drakeet.multitype.ItemViewBinder;

public class RechargeHistoryViewBinder extends ItemViewBinder<Recharge, RechargeHistoryViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_recharge_history, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Recharge item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.dateTv)
        TextView dateTv;
        @BindView(R.id.cardNumTv)
        TextView cardNumTv;
        @BindView(R.id.typeIv)
        ImageView typeIv;
        @BindView(R.id.typeTv)
        TextView typeTv;
        @BindView(R.id.priceTv)
        TextView priceTv;
        @BindView(R.id.statusTv)
        TextView statusTv;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        void setData(Recharge recharge){
            //设置数据
            dateTv.setText(recharge.create_time);
            // Puts a fixed card-number label in front of the value returned by getCardNo.
            cardNumTv.setText("卡号："+recharge.getCardNo());

            // Only the exact code A selects the Alipay icon and label; every other code shows
            // WeChat Pay. Both branches set the icon and the text, so a reused holder never keeps
            // the previous row's pay method.
            if (recharge.pay_type.equals("A")) {
                typeIv.setImageResource(R.drawable.ic_alipay);
                typeTv.setText("支付宝支付");

            } else {
                typeTv.setText("微信支付");
                typeIv.setImageResource(R.drawable.ic_wechatpay);
            }

            priceTv.setText(recharge.price);
            statusTv.setText(recharge.getStatusStr());
            // The color is set on every bind for the same reason; a recycled holder would
            // otherwise keep the last row's status color.
            statusTv.setTextColor(recharge.getStatusColor());
        }


    }
}
