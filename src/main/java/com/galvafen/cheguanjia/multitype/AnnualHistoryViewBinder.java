/*
 * Renders AnnualHistory items in a MultiType list using the layout item_history_order.
 * onCreateViewHolder inflates a row and builds a Holder, whose constructor binds views through
 * ButterKnife and installs a row click handler. onBindViewHolder hands each item to
 * Holder.setData, which stores it and fills the text views. Both click handlers read the item
 * stored by the latest setData, so they act on whatever item the recycled row currently shows.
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
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.AnnualHistory;
import com.galvafen.cheguanjia.utils.IntentUtils;

import me.drakeet.multitype.ItemViewBinder;

public class AnnualHistoryViewBinder extends ItemViewBinder<AnnualHistory, AnnualHistoryViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return new Holder(layoutInflater.inflate(R.layout.item_history_order, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull AnnualHistory item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder{
        @BindView(R.id.cardNumTv)
        TextView cardNumTv;
        @BindView(R.id.statusTv)
        TextView statusTv;
        @BindView(R.id.stationNameTv)
        TextView stationNameTv;
        @BindView(R.id.agentTv)
        TextView agentTv;
        @BindView(R.id.dateTv)
        TextView dateTv;

        /**
         * Item from the latest setData. The row click and the contact click both read it.
         */
        AnnualHistory history;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Tapping the row opens the annual_detail route with the item's id as a string extra
            // named id; for example, id 42 is passed as "42".
            itemView.setOnClickListener(v -> ARouter.getInstance()
                    .build(RouteUtils.createFragment("/user/annual_detail").build())
                    .withString("id", String.valueOf(history.id))
                    .navigation(v.getContext()));
        }

        /**
         * Does nothing before any item is bound or when the item has no phone. Otherwise it starts
         * the dial intent built from that phone.
         */
        @OnClick(R.id.contactTv) void onContactClick() {
            if (history == null || TextUtils.isEmpty(history.phone)){
                return;
            }
            itemView.getContext().startActivity(IntentUtils.getDialIntent(history.phone));
        }

        void setData(AnnualHistory item){
            this.history = item;
            cardNumTv.setText(item.plate_number);
            statusTv.setText(item.getStatusStr());
            // The colour comes from the same item as the status text, so both change together on
            // each rebind.
            statusTv.setTextColor(item.getStatusColor());
            stationNameTv.setText(item.getStationName());
            // The agent name is substituted into the format_agent_name string resource rather than
            // shown on its own.
            agentTv.setText(itemView.getResources().getString(R.string.format_agent_name, item.getAgentName()));
            dateTv.setText(item.create_time);
        }
    }
}
