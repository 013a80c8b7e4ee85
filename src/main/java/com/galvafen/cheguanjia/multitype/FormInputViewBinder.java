/*
 * Binds a FormInput to a recycled row. The form is handed the EditText first, and then the label,
 * input type, length limit, hint and current value are applied from the form's fields. The holder
 * keeps no reference to the form between binds.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.FormInput;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Shows a FormInput as a label and a one-line EditText in item_form_input; typing updates the form.
 */
public class FormInputViewBinder extends ItemViewBinder<FormInput, FormInputViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_form_input, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull FormInput item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemNameTv)
        TextView itemNameTv;
        @BindView(R.id.editText)
        EditText editText;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setData(FormInput form) {
            form.bindEditText(editText);
            itemNameTv.setText(form.itemName);
            editText.setInputType(form.inputType);
            // A maxLength of zero or less clears every filter. An empty array is set rather than
            // leaving the filters alone, so a limit from a previously bound form does not stay on
            // a recycled EditText. For example, maxLength 11 caps input at 11 characters.
            editText.setFilters(form.maxLength > 0
                    ? new InputFilter[]{new InputFilter.LengthFilter(form.maxLength)}
                    : new InputFilter[0]);
            editText.setHint(form.hint);
            editText.setText(form.value);
        }
    }
}
