/*
 * Renders one vehicle card from an IllegalInfo in a horizontal strip. A card is either a real
 * plate with its violation count, totals and inspection countdown, or the placeholder card for
 * adding a plate, marked by isAdd. The Holder stores the bound item in info, and its three click
 * handlers read it to choose where to go. Navigation goes through ARouter using paths built by
 * RouteUtils.createFragment.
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
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.IllegalInfo;

import me.drakeet.multitype.ItemViewBinder;

public class IllegalInfoViewBinder extends ItemViewBinder<IllegalInfo, IllegalInfoViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_home_my_info, viewGroup, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull IllegalInfo illegalInfo) {
        holder.setData(illegalInfo);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.cardNumTv)
        TextView cardNumTv;
        @BindView(R.id.infoTv)
        TextView infoTv;
        @BindView(R.id.numTv)
        TextView numTv;
        @BindView(R.id.seeTv)
        TextView seeTv;
        @BindView(R.id.defaultBg)
        View defaultBg;
        @BindView(R.id.dateTv)
        TextView dateTv;

        /**
         * The item last bound to this holder; the click handlers read it, so they act on whatever
         * setData stored most recently.
         */
        IllegalInfo info;


        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // only the "add plate" placeholder card reacts to a click on the whole item
            itemView.setOnClickListener(v -> {
                if (info.isAdd) {
                    ARouter.getInstance().build(RouteUtils.createFragment("/user/add_car_plate").build())
                            .navigation(itemView.getContext());
                }
            });
        }

        /**
         * Opens the violation detail screen without passing any data from the bound item.
         */
        @OnClick(R.id.seeTv)
        void onSeeClick() {
            ARouter.getInstance().build(RouteUtils.createFragment("/user/illegal_detail").build())
                    .navigation(itemView.getContext());
        }

        /**
         * Opens the plate editing screen for this card, passing truck_id as the string extra "id".
         */
        @OnClick(R.id.cardNumTv)
        void onCardNumClick() {
            ARouter.getInstance().build(RouteUtils.createFragment("/user/edit_plate").build())
                    .withString("id", String.valueOf(info.truck_id))
                    .navigation(itemView.getContext());
        }

        void setData(IllegalInfo illegalInfo) {
            info = illegalInfo;
            // The placeholder card hides the plate text and shows defaultBg instead; a real plate
            // card does the reverse below.
            if (illegalInfo.isAdd) {
                cardNumTv.setVisibility(View.GONE);
            } else {
                cardNumTv.setVisibility(View.VISIBLE);
            }
            // The text is set even when hidden, so the view never keeps a plate from an earlier
            // bind.
            cardNumTv.setText(illegalInfo.plate_number);
            defaultBg.setVisibility(illegalInfo.isAdd ? View.VISIBLE : View.GONE);
            numTv.setText(String.valueOf(illegalInfo.getIllealNum()));
            // Totals come from IllegalInfo's own getters and are placed into the format string's
            // placeholders, points first and money second.
            String format = itemView.getResources().getString(R.string.format_illegal_total, illegalInfo.getTotalFen(), illegalInfo.getTotalMoney());
            infoTv.setText(format);
            // days is joined into a fixed sentence by string concatenation; for example, days 30
            // puts "30" between its two fixed parts.
            dateTv.setText("距离年检还有" + illegalInfo.days + "天");
        }
    }
}
