/*
 * Binds a FormSwitch to a row whose switch listener is attached once, when the holder is created.
 * That listener writes into whichever form the holder holds at the time. setData swaps the new
 * form in before setting the checked state, so the listener writes to the row's current item.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.FormSwitch;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Shows a FormSwitch as a label and a switch in item_form_switch; toggling sets the value to "1" or
 * "0".
 */
public class FormSwitchViewBinder extends ItemViewBinder<FormSwitch, FormSwitchViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_form_switch, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull FormSwitch item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemNameTv)
        TextView itemNameTv;
        @BindView(R.id.switchView)
        SwitchCompat switchView;
        FormSwitch form;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // form is null until the first setData, so this listener depends on no toggle
            // happening before the holder is bound.
            switchView.setOnCheckedChangeListener((buttonView, isChecked) -> form.value = isChecked ? "1" : "0");
        }

        void setData(FormSwitch form) {
            this.form = form;
            itemNameTv.setText(form.itemName);
            // setChecked calls the listener when the state actually changes, so binding can itself
            // rewrite form.value as "1" or "0".
            switchView.setChecked(form.isChecked());
        }
    }
}
