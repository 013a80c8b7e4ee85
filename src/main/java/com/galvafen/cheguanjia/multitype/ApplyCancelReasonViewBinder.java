/*
 * Shows ApplyInfo items as cancel-reason rows in a MultiType list using the layout
 * item_apply_cancel_reason. Holder.setData stores the item and writes its date and name into the
 * two text views. A row click handler set up in the constructor opens the stored item's route when
 * it has one.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.ApplyInfo;

import me.drakeet.multitype.ItemViewBinder;

public class ApplyCancelReasonViewBinder extends ItemViewBinder<ApplyInfo, ApplyCancelReasonViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_apply_cancel_reason, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ApplyInfo item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder{
        @BindView(R.id.dateTv)
        TextView dateTv;
        @BindView(R.id.reasonTv)
        TextView reasonTv;

        ApplyInfo applyInfo;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The handler reads applyInfo at tap time, so it follows whichever item was bound
            // last. A null or empty route makes the tap do nothing.
            itemView.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(applyInfo.route)){
                    ARouter.getInstance()
                            .build(RouteUtils.createFragment(applyInfo.route).build())
                            .navigation(v.getContext());
                }
            });
        }

        void setData(ApplyInfo applyInfo){
            this.applyInfo = applyInfo;
            dateTv.setText(applyInfo.date);
            // The reason text is taken from the item's name field.
            reasonTv.setText(applyInfo.name);
        }
    }
}
