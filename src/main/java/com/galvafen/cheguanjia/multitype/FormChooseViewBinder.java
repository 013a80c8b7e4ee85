/*
 * Shows one form row with a label and a chosen value, and lets the user pick the value from a
 * bottom wheel dialog. onCreateViewHolder inflates the common form row layout, onBindViewHolder
 * passes each FormChoose to Holder.setData, and a tap on the row opens the dialog. A pick writes
 * the wheel's name and id back into the FormChoose and onto the value text, so the model itself
 * holds the answer.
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

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.interf.IWheel;
import com.galvafen.cheguanjia.multitype.model.FormChoose;
import com.galvafen.cheguanjia.widget.CommonBottomDialog;
import com.galvafen.cheguanjia.widget.interf.WheelChooseResultListener;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 普通选项 多类型适配器 item view binder
 */
public class FormChooseViewBinder extends ItemViewBinder<FormChoose, FormChooseViewBinder.Holder> {


    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_form_normal, parent,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull FormChoose formChoose) {
        holder.setData(formChoose);
    }

    /**
     * Each holder builds its bottom dialog on the first tap and reuses it on later taps until the
     * holder is rebound, so a rebound holder offers its new item's wheels.
     */
    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemNameTv)
        TextView itemNameTv;
        @BindView(R.id.valueTv)
        TextView valueTv;

        CommonBottomDialog dialog;
        FormChoose form;


        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The right-hand arrow marks the row as a chooser. The three zero ids leave the other
            // sides without drawables.
            valueTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_right,0);

            itemView.setOnClickListener( v -> initDialog());
        }

        private void initDialog() {
            // With no wheels there is nothing to choose, so the tap does nothing.
            if (form.wheels == null){
                return;
            }
            if (dialog ==null){
               dialog = new CommonBottomDialog(itemNameTv.getContext(), new WheelChooseResultListener() {
                   @Override
                   public void onResult(IWheel wheel, int position) {
                       dialog.dismiss();
                       // The name goes to value for display and the id goes to valueCode. setData
                       // later uses valueCode to restore the name.
                       form.value = wheel.getName();
                       form.valueCode = wheel.getId();
                       valueTv.setText(wheel.getName());
                   }

                   @Override
                   public void onCancel() {
                       dialog.dismiss();
                   }
               },form.wheels);
            }
            dialog.show();
        }



        void setData(FormChoose formChoose){
            form = formChoose;
            dialog = null;
            itemNameTv.setText(formChoose.itemName);
            valueTv.setHint(formChoose.hint);
            valueTv.setText(formChoose.value);
            // Shows the name of the wheel whose id matches valueCode, overriding the stored value.
            // For example, valueCode "2" with wheels of ids 1 and 2 named A and B sets value to B.
            // With no match, the stored value text stays.
            if (formChoose.valueCode !=null && formChoose.wheels != null){
                for (IWheel wheel : formChoose.wheels) {
                    if (wheel.getId().equals(formChoose.valueCode)){
                        formChoose.value = wheel.getName();
                        valueTv.setText( formChoose.value);
                    }
                }

            }
        }
    }
}
