/*
 * Shows Agent items as selectable rows in a MultiType list using the layout
 * item_annual_select_agent. Each Holder binds its views through ButterKnife, and setData stores
 * the agent and fills the avatar, name, info and rating. Two button handlers act on the stored
 * agent. seeTv opens the agent detail route, and selectTv posts a selection event on the default
 * EventBus. Both handlers use the agent from the latest setData, so a recycled row acts on the
 * agent it currently shows.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.miviro.base.utils.RouteUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Agent;
import com.galvafen.cheguanjia.utils.ImageRequestOption;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class AnnualSelectAgentViewBinder extends ItemViewBinder<Agent, AnnualSelectAgentViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return new Holder(layoutInflater.inflate(R.layout.item_annual_select_agent, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Agent item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder{
        @BindView(R.id.avatarIv)
        QMUIRadiusImageView avatarIv;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.infoTv)
        TextView infoTv;
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;

        /**
         * Agent from the latest setData. The click handlers read its id and data.
         */
        Agent agent;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Navigates to /pub/agent_detail, passing the agent id as a string extra named id.
         */
        @OnClick(R.id.seeTv) void onSeeClick(){
            ARouter.getInstance()
                    .build(RouteUtils.createFragment("/pub/agent_detail").build())
                    .withString("id", String.valueOf(agent.id))
                    .navigation(itemView.getContext());
        }

        @OnClick(R.id.selectTv) void onSelectClick(){
            // Nothing is posted without data, because the event needs data.name.
            if (agent.data == null){
                return;
            }
            // Posts a comma-joined string; for id 7 and name Bo the event is "select,7,Bo". A
            // comma inside the name would make the string hold more than three comma-separated
            // parts.
            EventBus.getDefault().post("select," + agent.id + "," + agent.data.name);
        }

        void setData(Agent agent){
            this.agent = agent;
            // Without data, only agent is updated and the views are left as they were.
            if (agent.data == null){
                return;
            }
            // Glide runs only when an avatar URL is present. Otherwise avatarIv is cleared.
            if (!TextUtils.isEmpty(agent.data.avatar)){
                Glide.with(itemView.getContext())
                        .load(agent.data.avatar)
                        .apply(new ImageRequestOption())
                        .into(avatarIv);
            } else {
                // Clearing the pending Glide request first stops a load started for an earlier
                // item from landing in this recycled view.
                Glide.with(itemView.getContext()).clear(avatarIv);
                avatarIv.setImageDrawable(null);
            }
            nameTv.setText(agent.data.name);
            infoTv.setText(agent.agent_info);

            ratingBar.setRating(1);
        }
    }
}
