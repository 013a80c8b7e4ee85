/*
 * Shows an ApplyInfo row as a plain remark: the title goes into one text view and applyInfo.name
 * into the other, with no conditional layout. The holder remembers the last bound item so a tap on
 * the row can open that item's route through ARouter when the route is not empty.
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

public class ApplyRemarkViewBinder extends ItemViewBinder<ApplyInfo, ApplyRemarkViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_apply_remark, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ApplyInfo item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.titleTv)
        TextView titleTv;

        @BindView(R.id.contentTv)
        TextView contentTv;

        /**
         * setData assigns this field, and the row click handler reads it, so a tap relies on the
         * holder having been bound.
         */
        ApplyInfo applyInfo;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                // A null or empty route makes the tap do nothing; otherwise RouteUtils turns the
                // route into a fragment path that is opened in the row's context.
                if (!TextUtils.isEmpty(applyInfo.route)) {
                    ARouter.getInstance().build(RouteUtils.createFragment(applyInfo.route).build()).navigation(itemView.getContext());
                }
            });
        }

        void setData(ApplyInfo applyInfo) {
            this.applyInfo = applyInfo;
            titleTv.setText(applyInfo.title);
            // The content view takes applyInfo.name; a null name is displayed as empty text.
            contentTv.setText(applyInfo.name);
        }
    }
}
