/*
 * Shows a Passport application as a RecyclerView row. The binder gives its OnOrderManagerListener
 * to each Holder it creates, and onBindViewHolder passes each item to setData. setData fills the
 * status, date, remark and contact texts and sets the action buttons from the status. Cancel and
 * accept taps report a code, the adapter position and the passport to the listener. A phone tap
 * opens a dialer, and a tap on the rest of the row opens the application detail route with the
 * item's id.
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
import com.galvafen.cheguanjia.multitype.model.Passport;
import com.galvafen.cheguanjia.utils.IntentUtils;

import me.drakeet.multitype.ItemViewBinder;

public class CompanyPassportViewBinder extends ItemViewBinder<Passport, CompanyPassportViewBinder.Holder> {

    /**
     * One listener shared by every holder created from this binder.
     */
    OnOrderManagerListener<Passport> listener;

    public CompanyPassportViewBinder(OnOrderManagerListener<Passport> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_company_passort, parent, false), listener);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Passport item) {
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
        @BindView(R.id.remarkTv)
        TextView remarkTv;
        @BindView(R.id.commentBt)
        Button commentBt;
        @BindView(R.id.cancelBt)
        Button cancelBt;
        @BindView(R.id.finishBt)
        Button finishBt;
        @BindView(R.id.acceptBt)
        Button acceptBt;
        OnOrderManagerListener<Passport> listener;
        Passport passport;

        public Holder(@NonNull View itemView, OnOrderManagerListener<Passport> listener) {
            super(itemView);
            this.listener = listener;
            // The passport field is read when the tap happens, so a recycled row opens the item it
            // currently shows. The id goes out as a string extra "id", e.g. 7 becomes "7".
            itemView.setOnClickListener(v ->
                    ARouter.getInstance().build(RouteUtils.createFragment("/company/passport_apply_detail").build()).withString("id", String.valueOf(passport.id)).navigation(itemView.getContext())
            );
            // After bind, the @BindView fields are set and the @OnClick handlers are attached;
            // setData needs those fields to be non-null.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.telTv)
        void onPhoneClick() {
            // Does nothing if no item is bound yet or the phone is null or "", since
            // TextUtils.isEmpty covers both cases.
            if (passport == null || TextUtils.isEmpty(passport.phone)) {
                return;
            }
            itemView.getContext().startActivity(IntentUtils.getDialIntent(passport.phone));
        }

        @OnClick(R.id.finishBt)
        void onFinishClick() {

        }

        @OnClick(R.id.cancelBt)
        void onCancelClick() {
            // The adapter position may be RecyclerView.NO_POSITION (-1) while an update is
            // pending; it is passed on unchanged.
            listener.onAction("C", getAdapterPosition(), passport);
        }


        @OnClick(R.id.commentBt)
        void onCommentCLick() {

        }

        @OnClick(R.id.acceptBt)
        void onAcceptClick() {
            // Accept is shown only for status "A", and it sends "B".
            listener.onAction("B", getAdapterPosition(), passport);
        }

        void setData(Passport passport) {
            this.passport = passport;
            statusTv.setText(passport.getStatusStr());
            statusTv.setTextColor(passport.getStatusColor());
            dateTv.setText(passport.create_time);
            // The note is the only argument to the resource format string.
            remarkTv.setText(String.format(itemView.getResources().getString(R.string.format_remark), passport.note));
            contactNameTv.setText("联系人：" + passport.contact);
            // A null status makes the String switch throw NullPointerException. "A" shows cancel
            // and accept, "B" shows cancel only, and "C" and "D" hide every button. Finish and
            // comment are hidden in every listed case.
            switch (passport.status) {
                case "D":
                    finishBt.setVisibility(View.GONE);
                    cancelBt.setVisibility(View.GONE);
                    acceptBt.setVisibility(View.GONE);
                    commentBt.setVisibility(View.GONE);
                    break;
                case "A":
                    finishBt.setVisibility(View.GONE);
                    cancelBt.setVisibility(View.VISIBLE);
                    acceptBt.setVisibility(View.VISIBLE);
                    commentBt.setVisibility(View.GONE);
                    break;
                case "B":
                    finishBt.setVisibility(View.GONE);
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
