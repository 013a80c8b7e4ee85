/*
 * Shows a fixed tip row for FormTip items. Its text lives entirely in the layout, so binding has
 * nothing to copy from the model.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.FormTip;

import me.drakeet.multitype.ItemViewBinder;

public class FormEtcTipViewBinder extends ItemViewBinder<FormTip, FormEtcTipViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_form_etc_tip, parent,false));
    }

    /**
     * Left empty because the row shows no per-item data, so a recycled holder needs no reset.
     */
    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull FormTip formTip) {

    }

    static class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
