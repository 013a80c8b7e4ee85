/*
 * Shows an ApplyInfo as a contact row with a title and a contact name. onCreateViewHolder inflates
 * the contact layout and builds a Holder. onBindViewHolder passes each item to setData, which
 * records it for the two click paths. Tapping the row opens the item's route as a fragment page,
 * and tapping the phone view starts the dial intent for the item's phone number. Each path does
 * nothing when its field is empty.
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
import com.galvafen.cheguanjia.multitype.model.ApplyInfo;
import com.galvafen.cheguanjia.utils.IntentUtils;

import me.drakeet.multitype.ItemViewBinder;

public class ApplyContactViewBinder extends ItemViewBinder<ApplyInfo, ApplyContactViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_apply_contact, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ApplyInfo item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {

        ApplyInfo applyInfo;

        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.contactNameTv)
        TextView contactNameTv;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Reads applyInfo when the tap happens, not when the listener is set, so a recycled
            // holder follows its latest item.
            itemView.setOnClickListener(v -> {
                if (TextUtils.isEmpty(applyInfo.route)) {
                    return;
                }
                ARouter.getInstance().build(RouteUtils.createFragment(applyInfo.route).build()).navigation(v.getContext());
            });
        }

        /**
         * Wired to the phone view by the matching binding class, which debounces taps before
         * calling this.
         */
        @OnClick(R.id.phoneTv)
        void onPhoneClick(){
            // TextUtils.isEmpty covers both null and "", so neither ever reaches the dial intent.
            if (TextUtils.isEmpty(applyInfo.phone)) {
                return;
            }
            itemView.getContext().startActivity(IntentUtils.getDialIntent(applyInfo.phone));
        }

        void setData(ApplyInfo item) {
            applyInfo = item;
            titleTv.setText(item.title);
            // The phone number is stored with the item but not displayed; only the title and name
            // are shown.
            contactNameTv.setText(item.name);
        }
    }
}
