/*
 * Shows a past agent order as a list row and handles taps on it. Each holder gets the binder's
 * listener and remembers the item from its last bind, and every handler uses that item. A tap on
 * the row opens the agent-order detail page by id, and the contact text dials the agent. The
 * delete text asks for confirmation, then reports an empty action code with the current position
 * to the listener. setData chooses between the contact and delete controls based on the status.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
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
import com.galvafen.cheguanjia.multitype.interf.OnOrderManagerListener;
import com.galvafen.cheguanjia.multitype.model.AgentHistory;
import com.galvafen.cheguanjia.utils.IntentUtils;

import me.drakeet.multitype.ItemViewBinder;

public class AgentlHistoryViewBinder extends ItemViewBinder<AgentHistory,AgentlHistoryViewBinder.Holder> {
    OnOrderManagerListener<AgentHistory> listener;
    public AgentlHistoryViewBinder(OnOrderManagerListener<AgentHistory> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_history_agent, parent, false),listener);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull AgentHistory item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.cardNumTv)
        TextView cardNumTv;
        @BindView(R.id.statusTv)
        TextView statusTv;
        @BindView(R.id.agentTv)
        TextView agentTv;
        @BindView(R.id.dateTv)
        TextView dateTv;
        @BindView(R.id.deleteTv)
        TextView deleteTv;
        @BindView(R.id.contactTv)
        TextView contactTv;
        OnOrderManagerListener<AgentHistory> listener;
        AgentHistory agentHistory;
        public Holder(View itemView, OnOrderManagerListener<AgentHistory> listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            // agentHistory.id is read at tap time, so a recycled row opens the item it currently
            // shows.
            itemView.setOnClickListener(v -> {
                ARouter.getInstance().build(RouteUtils.createFragment("/user/agent_order_detail").build())
                        .withString("id",String.valueOf(agentHistory.id))
                        .navigation(v.getContext());
            });
        }

        @OnClick(R.id.contactTv)
        void onContactClick(){
            // Uses getAgentPhone. Nothing happens before the first bind, or when that method
            // returns null or an empty string.
            if(agentHistory ==null||TextUtils.isEmpty(agentHistory.getAgentPhone()))
                return;
            itemView.getContext().startActivity(IntentUtils.getDialIntent(agentHistory.getAgentPhone()));
        }

        @OnClick(R.id.deleteTv)
        void onDeleteClick(){
            new AlertDialog.Builder(itemView.getContext(),R.style.Theme_AppCompat_Light_Dialog_Alert).setMessage(R.string.sure_delete)
                    .setPositiveButton(R.string.sure,(dialog, which) -> {
                        dialog.dismiss();
                        // The empty string is the only action code this row sends. The position is
                        // taken when the user confirms, not when the dialog opens.
                        listener.onAction("",getAdapterPosition(),agentHistory);
                    }).setNegativeButton(R.string.cancel,(dialog, which) -> {
                dialog.dismiss();
            }).create().show();
        }

        /**
         * cardNumTv is bound but not written here, so it keeps its layout text.
         */
        void setData(AgentHistory data){
            agentHistory = data;
            statusTv.setTextColor(data.getStatusColor());
            // Statuses A and B offer contact, and any other status offers delete. equals is called
            // on status, so status must be non-null.
            if(data.status.equals("A")||data.status.equals("B")){
                contactTv.setVisibility(View.VISIBLE);
                deleteTv.setVisibility(View.GONE);
            }else{
                // INVISIBLE keeps the contact text's space in the row, whereas the other branch
                // hides delete with GONE, which collapses its space.
                contactTv.setVisibility(View.INVISIBLE);
                deleteTv.setVisibility(View.VISIBLE);
            }
            statusTv.setText(data.getStatusStr());
            // The agent's contact name is filled into the format_contact_name string resource.
            agentTv.setText(itemView.getResources().getString(R.string.format_contact_name,data.getAgentContact()));
            dateTv.setText(data.create_time);
        }
    }

}
