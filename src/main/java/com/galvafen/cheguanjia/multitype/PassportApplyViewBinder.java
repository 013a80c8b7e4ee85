/*
 * Registers the row type for apply-info items in a multi-type list. It inflates the passport apply
 * layout and passes each bound item to the holder's setData. The listener given to the constructor
 * is stored once and handed to each holder as it is created.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.interf.OnOrderManagerListener;
import com.galvafen.cheguanjia.multitype.model.ApplyInfo;

import me.drakeet.multitype.ItemViewBinder;

public class PassportApplyViewBinder extends ItemViewBinder<ApplyInfo, PassportApplyViewBinder.Holder> {
    /**
     * One instance shared by every holder this binder creates.
     */
    OnOrderManagerListener<ApplyInfo> listener;

    public PassportApplyViewBinder(OnOrderManagerListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The same listener instance goes to each new holder; holders are created only when the
        // list needs a new row view, not on every bind.
        return new PassportApplyViewBinder.Holder(inflater.inflate(R.layout.item_passport_apply, parent, false),listener);
    }

    @Override
    protected void onBindViewHolder(@NonNull PassportApplyViewBinder.Holder holder, @NonNull ApplyInfo item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {

        public Holder(@NonNull View itemView, OnOrderManagerListener<ApplyInfo> listener) {
            super(itemView);
        }

        void setData(ApplyInfo info) {
        }
    }
}
