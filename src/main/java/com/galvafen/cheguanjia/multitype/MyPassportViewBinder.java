/*
 * Renders Passport items from item_my_passport. setData fills the status text and colour, date,
 * plate number and contact, then shows or hides the divider, progressTv and seeTv by status. A row
 * tap opens the passport detail route with the id as a string. The contact view dials
 * passport.phone and the see view opens the web route on success_pic with zooming allowed, both
 * wired through ButterKnife @OnClick.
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
import com.galvafen.cheguanjia.multitype.model.Passport;
import com.galvafen.cheguanjia.utils.IntentUtils;

import me.drakeet.multitype.ItemViewBinder;

public class MyPassportViewBinder extends ItemViewBinder<Passport, MyPassportViewBinder.Holder> {


    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return new Holder(inflater.inflate(R.layout.item_my_passport, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Passport passport) {

        holder.setData(passport);
    }

    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.statusTv)
        TextView statusTv;
        @BindView(R.id.dateTv)
        TextView dateTv;
        @BindView(R.id.cardNumTv)
        TextView cardNumTv;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.contactTv)
        TextView contactTv;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.progressTv)
        TextView progressTv;
        @BindView(R.id.seeTv)
        TextView seeTv;

        Passport passport;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(v -> {
                // String.valueOf turns an id of 42 into "42", sent as a string extra; passport is
                // read at tap time, so it is the one setData last bound.
                ARouter.getInstance()
                        .build(RouteUtils.createFragment("/user/passport_detail").build())
                        .withString("id", String.valueOf(passport.id))
                        .navigation(itemView.getContext());
            });
        }


        void setData(Passport data) {
            this.passport = data;
            statusTv.setText(data.getStatusStr());
            statusTv.setTextColor(data.getStatusColor3());
            dateTv.setText(data.create_time);
            cardNumTv.setText(data.plate_number);
            nameTv.setText(data.contact);
            // Each case sets all three views because holders are recycled; a status matching none
            // of the cases leaves them as the previous binding set them.
            switch (data.status) {
                case "A":
                    divider.setVisibility(View.GONE);
                    progressTv.setVisibility(View.GONE);
                    seeTv.setVisibility(View.GONE);
                    break;
                case "B":
                    divider.setVisibility(View.VISIBLE);
                    progressTv.setVisibility(View.VISIBLE);
                    seeTv.setVisibility(View.GONE);
                    // Only the first progress entry's title follows the label; a null or empty
                    // list shows the label alone.
                    if (data.progress != null && !data.progress.isEmpty()) {
                        progressTv.setText("办理进展：" + data.progress.get(0).title);
                    } else {
                        progressTv.setText("办理进展：");
                    }
                    break;
                case "C":
                    divider.setVisibility(View.VISIBLE);
                    progressTv.setVisibility(View.VISIBLE);
                    seeTv.setVisibility(View.GONE);
                    // The cancel_reason text follows the label directly, with no separator added.
                    progressTv.setText("取消原因：" + data.cancel_reason);
                    break;
                case "D":
                    divider.setVisibility(View.VISIBLE);
                    // Only the see link shows here, next to the divider; its tap goes to
                    // onSeeClick.
                    progressTv.setVisibility(View.GONE);
                    seeTv.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @OnClick(R.id.contactTv)
        void onPhoneClick() {
            // Does nothing before any data is bound or when the phone is empty; otherwise starts
            // the dial intent from IntentUtils with the row's context.
            if (passport == null ||
                    TextUtils.isEmpty(passport.phone)) return;
            itemView.getContext().startActivity(IntentUtils.getDialIntent(passport.phone));
        }

        @OnClick(R.id.seeTv)
        void onSeeClick() {
            // An empty or null success_pic ends the tap with no navigation.
            if(TextUtils.isEmpty(passport.success_pic))return;
            ARouter.getInstance()
                    .build(RouteUtils.create("/app/web").build())
                    .withString("data", passport.success_pic)
                    .withBoolean("zoom_able", true)
                    .navigation(itemView.getContext());
        }
    }
}
