/*
 * Renders a FormAddress as a form row with a name, a value and a right arrow, and lets the user
 * pick an address by tapping the row. The tap opens an AddressChooseBottomDialog built from the
 * form's wheels and cityLevel. Choosing a city writes its name, id and citycode back into the
 * bound FormAddress and updates the shown value, so the result is stored in the form object
 * itself.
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
import com.galvafen.cheguanjia.multitype.model.FormAddress;
import com.galvafen.cheguanjia.widget.AddressChooseBottomDialog;

import me.drakeet.multitype.ItemViewBinder;

public class FormAddressViewBinder extends ItemViewBinder<FormAddress, FormAddressViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_form_normal, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull FormAddress item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemNameTv)
        TextView itemNameTv;
        @BindView(R.id.valueTv)
        TextView valueTv;
        FormAddress form;
        AddressChooseBottomDialog dialog;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Puts the arrow drawable at the end of the value text. The zeros leave the other
            // three sides without a drawable.
            valueTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
            itemView.setOnClickListener(v -> initDialog());
        }


        private void initDialog() {
            // A form without wheels data opens nothing when tapped.
            if (form.wheels == null) {
                return;
            }
            // Created on the first tap and reused until the holder is bound to another form, so the
            // dialog always matches the current form's wheels and cityLevel.
            if (dialog == null) {
                dialog = new AddressChooseBottomDialog(itemNameTv.getContext(),
                        city -> {
                            dialog.dismiss();
                            form.value = city.name;
                            form.valueCode = city.id;
                            form.citycode = city.citycode;
                            valueTv.setText(form.value);
                        }, form.wheels, form.cityLevel);
            }
            dialog.show();
        }

        void setData(FormAddress form) {
            // Forms are compared by reference. Rebinding the same FormAddress object keeps the
            // existing dialog, while any other object clears it, even one with equal contents.
            if (this.form != form) {
                dialog = null;
            }
            this.form = form;
            itemNameTv.setText(form.itemName);
            valueTv.setHint(form.hint);
            // The hint appears only while value is empty, so an address that has not been chosen
            // yet shows the hint.
            valueTv.setText(form.value);
        }
    }
}
