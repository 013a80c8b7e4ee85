/*
 * Shows an AgentHistory order as a RecyclerView row. The binder keeps one OnOrderManagerListener
 * and gives it to every Holder it creates. onBindViewHolder hands each item to setData, which
 * fills the text fields and chooses which of the four action buttons are visible from the order's
 * status. A button tap reports an action code, the adapter position and the bound item to the
 * listener. A tap on the phone text opens a dialer, and a tap anywhere else on the row opens the
 * order detail route for the item's id.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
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
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.interf.OnOrderManagerListener;
import com.galvafen.cheguanjia.multitype.model.AgentHistory;
import com.galvafen.cheguanjia.utils.IntentUtils;

import me.drakeet.multitype.ItemViewBinder;

public class CompanyAgentOrderViewBinder extends ItemViewBinder<AgentHistory, CompanyAgentOrderViewBinder.Holder> {

    /**
     * A single listener shared by all holders this binder creates.
     */
    OnOrderManagerListener<AgentHistory> listener;

    public CompanyAgentOrderViewBinder(OnOrderManagerListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_company_agent_order, parent, false), listener);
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
        @BindView(R.id.commentBt)
        Button commentBt;
        @BindView(R.id.cancelBt)
        Button cancelBt;
        @BindView(R.id.finishBt)
        Button finishBt;
        @BindView(R.id.acceptBt)
        Button acceptBt;
        OnOrderManagerListener<AgentHistory> listener;
        AgentHistory agentHistory;

        public Holder(@NonNull View itemView, OnOrderManagerListener<AgentHistory> listener) {
            super(itemView);
            this.listener = listener;
            // The lambda reads agentHistory at tap time, so after recycling it opens whichever
            // item setData bound last. The id is sent as a string extra, e.g. id 42 becomes "42".
            itemView.setOnClickListener(v ->
                    ARouter.getInstance().build(RouteUtils.createFragment("/company/orderDetail").build()).withString("id", String.valueOf(agentHistory.id)).navigation(itemView.getContext())
            );
            // bind fills the @BindView fields and attaches the @OnClick handlers. setData writes
            // to those fields, so this must finish before the first bind.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.telTv)
        void onPhoneClick() {
            // TextUtils.isEmpty is true for both null and "", so a row with no phone number
            // ignores the tap instead of starting a dial intent.
            if (agentHistory == null || TextUtils.isEmpty(agentHistory.phone)) {
                return;
            }
            itemView.getContext().startActivity(IntentUtils.getDialIntent(agentHistory.phone));
        }

        /**
         * The codes sent match status values. Accept, shown for "A", sends "B". Finish, shown for
         * "B", sends "D". Cancel sends "C". Comment, shown for "D", sends "comment".
         */
        @OnClick(R.id.finishBt)
        void onFinishClick() {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is detached
            // or an adapter update is pending, and the listener receives that -1 as it is.
            listener.onAction("D", getAdapterPosition(), agentHistory);
        }

        @OnClick(R.id.cancelBt)
        void onCancelClick() {
            listener.onAction("C", getAdapterPosition(), agentHistory);
        }


        @OnClick(R.id.commentBt)
        void onCommentCLick() {
            listener.onAction("comment", getAdapterPosition(), agentHistory);
        }

        @OnClick(R.id.acceptBt)
        void onAcceptClick() {
            listener.onAction("B", getAdapterPosition(), agentHistory);
        }

        void setData(AgentHistory agentHistory) {
            this.agentHistory = agentHistory;
            statusTv.setText(agentHistory.getStatusStr());
            statusTv.setTextColor(agentHistory.getStatusColor());
            dateTv.setText(agentHistory.create_time);
            // A fixed label goes in front of the contact name; string concatenation turns a null
            // contact into the text "null".
            contactNameTv.setText("联系人：" + agentHistory.contact);
            // Switching on a String throws NullPointerException if status is null. "A" shows
            // cancel and accept, "B" shows finish and cancel, "D" shows only comment, and "C"
            // hides all four. Each listed case sets all four buttons because holders are reused
            // across rows.
            switch (agentHistory.status) {
                case "D":
                    finishBt.setVisibility(View.GONE);
                    cancelBt.setVisibility(View.GONE);
                    acceptBt.setVisibility(View.GONE);
                    commentBt.setVisibility(View.VISIBLE);
                    break;
                case "A":
                    finishBt.setVisibility(View.GONE);
                    cancelBt.setVisibility(View.VISIBLE);
                    acceptBt.setVisibility(View.VISIBLE);
                    commentBt.setVisibility(View.GONE);
                    break;
                case "B":
                    finishBt.setVisibility(View.VISIBLE);
                    cancelBt.setVisibility(View.VISIBLE);
                    acceptBt.setVisibility(View.GONE);
                    commentBt.setVisibility(View.GONE);
                    break;
                case "C":
                    finishBt.setVisibility(View.GONE);
                    cancelBt.setVisibility(View.GONE);
                    acceptBt.setVisibility(View.GONE);
                    commentBt.setVisibility(View.GONE);
                    break;
                default:
            }

        }
    }
}
