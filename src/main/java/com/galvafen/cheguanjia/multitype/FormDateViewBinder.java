/*
 * Shows one form row for a date and lets the user pick it from a bottom date dialog. It uses the
 * same row layout as the choice rows; onBindViewHolder passes each FormDate to Holder.setData, and
 * a tap on the row opens the dialog. The picked time is stored in the model as a yyyy-MM-dd string
 * and shown in the value text.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miviro.base.utils.TimeUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.FormDate;
import com.galvafen.cheguanjia.widget.DateChooseBottomDialog;

import me.drakeet.multitype.ItemViewBinder;

public class FormDateViewBinder extends ItemViewBinder<FormDate, FormDateViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_form_normal, parent,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull FormDate formDate) {
        holder.setData(formDate);
    }

    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemNameTv)
        TextView itemNameTv;
        @BindView(R.id.valueTv)
        TextView valueTv;

        DateChooseBottomDialog  dialog;
        FormDate formDate;


        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            valueTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_right,0);

            itemView.setOnClickListener( v -> initDialog());
        }

        private void initDialog() {
            // The dialog is built on the first tap and kept for later taps, even across rebinds.
            // That still works because the callback reads the formDate field when it fires, so it
            // writes to whichever item is bound at that moment.
            if (dialog ==null){
                dialog = new DateChooseBottomDialog(itemNameTv.getContext(), millis -> {
                    formDate.value = TimeUtils.millis2String(millis, "yyyy-MM-dd");
                    valueTv.setText(formDate.value);
                });
            }
            dialog.show();
        }



        void setData(FormDate formDate){
            this.formDate = formDate;
            itemNameTv.setText(formDate.itemName);
            valueTv.setHint(formDate.hint);
            valueTv.setText(formDate.value);
        }
    }

}
