/*
 * Renders OilCard items in one of two modes fixed when the binder is built. In select mode, both a
 * row tap and the recharge view return the card number to the hosting activity with RESULT_OK and
 * close it. Otherwise a row tap does nothing, and the recharge view opens the recharge route with
 * the card number. The mode passes from the binder into each holder at creation, and setData
 * stores the card that the click handlers later read.
 */
package com.galvafen.cheguanjia.multitype;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.BaseActivity;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.OilCard;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 油卡 OilCard
 */
public class OilCardViewBinder extends ItemViewBinder<OilCard, OilCardViewBinder.Holder> {


    /**
     * Copied into each holder when it is created, so changing it later only affects holders
     * created after the change.
     */
    public boolean selectMode;

    public OilCardViewBinder(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_oil_card, parent, false), selectMode);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull OilCard item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {

        OilCard oilCard;
        boolean selectMode;
        @BindView(R.id.cardTv)
        TextView cardTv;

        public Holder(@NonNull View itemView, boolean selectMode) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.selectMode = selectMode;
            itemView.setOnClickListener(v -> {
                if (selectMode) {
                    // The cast requires the row to sit inside a BaseActivity; any other host
                    // context throws ClassCastException on tap.
                    BaseActivity context = (BaseActivity) itemView.getContext();
                    Intent intent = new Intent();
                    // The card number is returned under the key data, which the caller reads from
                    // the result intent.
                    intent.putExtra("data", oilCard.card_no);
                    context.setResult(Activity.RESULT_OK, intent);
                    context.finish();
                }
            });
        }

        @OnClick(R.id.rechargeTv)
        void onRechargeCLlick() {
            if (selectMode) {
                BaseActivity context = (BaseActivity) itemView.getContext();
                Intent intent = new Intent();
                intent.putExtra("data", oilCard.card_no);
                context.setResult(Activity.RESULT_OK, intent);
                context.finish();
            } else {
                ARouter.getInstance().build(RouteUtils.createFragment("/user/oil_card_recharge").build())
                        .withString("data", oilCard.card_no)
                        .navigation(itemView.getContext());
            }
        }

        void setData(OilCard oilCard) {
            this.oilCard = oilCard;

            cardTv.setText(oilCard.card_no);
        }
    }

}
