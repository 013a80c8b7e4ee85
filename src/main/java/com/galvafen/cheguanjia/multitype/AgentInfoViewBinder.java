/*
 * Shows an AgentHistory appointment as a list row with its status, date and contact, and offers
 * actions that depend on the status. The binder hands its OnOrderManagerListener to each holder.
 * The holder stores the last bound item, and its click handlers act on that item and on the row's
 * current adapter position. Delete and accept ask for confirmation and then report an action code
 * to the listener. Cancel opens a cancel-reason page for a result, the phone text dials, and a tap
 * on the row opens a detail page. setData picks which of the three buttons show.
 */
package com.galvafen.cheguanjia.multitype;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.ActivityManager;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.interf.OnOrderManagerListener;
import com.galvafen.cheguanjia.multitype.model.AgentHistory;
import com.galvafen.cheguanjia.utils.IntentUtils;

import me.drakeet.multitype.ItemViewBinder;

public class AgentInfoViewBinder extends ItemViewBinder<AgentHistory,AgentInfoViewBinder.Holder> {
    /**
     * The constructor takes a raw OnOrderManagerListener and stores it under this typed field, so
     * its element type goes unchecked.
     */
    OnOrderManagerListener<AgentHistory> listener;
    public AgentInfoViewBinder(OnOrderManagerListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_agent_info, parent, false),listener);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull AgentHistory item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv1)
        TextView tv1;
        @BindView(R.id.statusTv)
        TextView statusTv;
        @BindView(R.id.dateTv)
        TextView dateTv;
        @BindView(R.id.contactNameTv)
        TextView contactNameTv;
        @BindView(R.id.telTv)
        TextView telTv;
        @BindView(R.id.cancelBt)
        Button cancelBt;
        @BindView(R.id.acceptBt)
        Button acceptBt;
        @BindView(R.id.deleteBt)
        Button deleteBt;
        OnOrderManagerListener<AgentHistory> listener;
        AgentHistory agentHistory;
        public Holder(@NonNull View itemView, OnOrderManagerListener<AgentHistory> listener) {
            super(itemView);
            this.listener = listener;
            // agentHistory.id is read when the row is tapped, not when the listener is set, so the
            // tap opens the detail page of the item currently bound.
            itemView.setOnClickListener(v -> ARouter.getInstance().build(RouteUtils.createFragment("/agent/agent_annual_detail").build())
                    .withString("id",String.valueOf(agentHistory.id))
                    .navigation(v.getContext()));
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.telTv)
        void onPhoneClick(){
            // Does nothing before the first bind, or when the item's phone is null or empty.
            if(agentHistory ==null||TextUtils.isEmpty(agentHistory.phone))
                return;
            itemView.getContext().startActivity(IntentUtils.getDialIntent(agentHistory.phone));
        }

        @OnClick(R.id.deleteBt)
        void onDeleteBtClick(){
            // Only the positive button reports to the listener; the negative one just dismisses
            // the dialog.
            new AlertDialog.Builder(itemView.getContext()).setMessage("确认删除？")
                    .setNegativeButton(R.string.cancel,(dialog, which) -> {
                        dialog.dismiss();
                    }).setPositiveButton(R.string.sure,(dialog, which) -> {
                        dialog.dismiss();
                        // The position is read when the user confirms, so it reflects any list
                        // changes made while the dialog was open. It is RecyclerView.NO_POSITION
                        // (-1) if the row has meanwhile left the adapter.
                        listener.onAction("delete",getAdapterPosition(),agentHistory);
            }).create().show();
        }

        @OnClick(R.id.cancelBt)
        void onCancelClick(){
            // The adapter position serves as the request code, so the current activity's result
            // handler can map the returned result to this row.
            Activity activity = ActivityManager.getInstance().currentActivity();
            ARouter.getInstance().build(RouteUtils.createFragment("/agent/cancel_reason").build())
                    .withString("id",String.valueOf(agentHistory.id))
                    .navigation(activity, getAdapterPosition());
        }

        @OnClick(R.id.acceptBt)
        void onAcceptClick(){
            new AlertDialog.Builder(itemView.getContext()).setMessage("确认接收预约？")
                    .setNegativeButton(R.string.cancel,(dialog, which) -> {
                        dialog.dismiss();
                    }).setPositiveButton(R.string.sure,(dialog, which) -> {
                dialog.dismiss();
                // Accepting reports the code "B", the same status that setData maps to showing
                // only the cancel button.
                listener.onAction("B",getAdapterPosition(),agentHistory);
            }).create().show();
        }
        /**
         * Status "A" gets #FFA720 and every other status gets #999999. This reads agentHistory, so
         * it is valid only after setData has assigned it.
         */
        private int getColor(){
            if("A".equals(agentHistory.status))
                return Color.parseColor("#FFA720");
            return Color.parseColor("#999999");
        }

        void setData(AgentHistory data){
            // Assigned first because getColor, called two lines below, reads it.
            this.agentHistory = data;
            statusTv.setText(data.getStatusStr());
            statusTv.setTextColor(getColor());
            dateTv.setText(data.create_time);
            // tv1 and telTv are not written in this method, so they keep their layout text.
            contactNameTv.setText("联系人：" + data.contact);
            // A shows cancel and accept, B shows only cancel, and C, P and U show only delete. Any
            // other code matches no case and leaves the buttons as the previous item bound to this
            // recycled row set them.
            switch (data.status){
                case "A":
                    cancelBt.setVisibility(View.VISIBLE);
                    acceptBt.setVisibility(View.VISIBLE);
                    deleteBt.setVisibility(View.GONE);
                    break;
                case "B":
                    cancelBt.setVisibility(View.VISIBLE);
                    acceptBt.setVisibility(View.GONE);
                    deleteBt.setVisibility(View.GONE);
                    break;
                case "C":
                case "P":
                case "U":
                    cancelBt.setVisibility(View.GONE);
                    acceptBt.setVisibility(View.GONE);
                    deleteBt.setVisibility(View.VISIBLE);
                    break;
            }


        }
    }
}
