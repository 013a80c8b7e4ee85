/*
 * Renders a FormCheckBox row by rebuilding its check boxes on every bind. The old boxes are
 * removed, then one AppCompatCheckBox is created per CommonConfig option, labelled with the
 * option's value and preset from its selected flag. Each box's listener passes changes to
 * form.check with the option it belongs to.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.CommonConfig;
import com.galvafen.cheguanjia.multitype.model.FormCheckBox;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Shows a FormCheckBox in item_form_checkbox as its label and one check box per option, added to
 * checkLayout on each bind.
 */
public class FormCheckBoxViewBinder extends ItemViewBinder<FormCheckBox, FormCheckBoxViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_form_checkbox, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull FormCheckBox item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemNameTv)
        TextView itemNameTv;
        @BindView(R.id.checkLayout)
        LinearLayout checkLayout;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setData(FormCheckBox form) {
            itemNameTv.setText(form.itemName);
            // Removing the old boxes first is needed because holders are recycled. Without it, a
            // reused row would keep the previous item's boxes and then add more.
            checkLayout.removeAllViews();
            // form.options must not be null here. An empty list leaves the row showing only its
            // label.
            for (CommonConfig option : form.options) {
                AppCompatCheckBox checkBox = new AppCompatCheckBox(itemView.getContext());
                checkBox.setText(option.value);
                // The checked state is set before the listener is attached, so presetting a box
                // does not call form.check.
                checkBox.setChecked(option.selected);
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> form.check(option, isChecked));
                checkLayout.addView(checkBox);
            }
        }
    }
}
