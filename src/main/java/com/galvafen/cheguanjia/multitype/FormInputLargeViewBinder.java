/*
 * Shows a FormInputLarge model as a list row with a label, a tip line that can be hidden, and an
 * editable text field. MultiType calls onCreateViewHolder to inflate the row, and the Holder
 * constructor binds its views through ButterKnife. For every item, onBindViewHolder then passes
 * the model to Holder.setData, which fills the views from the model's fields.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.FormInputLarge;

import me.drakeet.multitype.ItemViewBinder;

public class FormInputLargeViewBinder extends ItemViewBinder<FormInputLarge, FormInputLargeViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
        // only to supply layout params.
        return new Holder(inflater.inflate(R.layout.item_form_input_large, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull FormInputLarge item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemNameTv)
        TextView itemNameTv;
        @BindView(R.id.tipTv)
        TextView tipTv;
        @BindView(R.id.editText)
        EditText editText;


        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setData(FormInputLarge form) {
            // This runs before setText, so anything bindEditText attaches to the field is already
            // in place when the value is written. A recycled holder passes the same EditText to
            // every model later bound to this row.
            form.bindEditText(editText);
            // GONE, not INVISIBLE, so a hidden tip takes no space in the row, and both branches
            // reset the state left by the previous model.
            tipTv.setVisibility(form.hideTip ? View.GONE : View.VISIBLE);
            itemNameTv.setText(form.itemName);
            editText.setHint(form.hint);
            editText.setText(form.value);
        }
    }
}
