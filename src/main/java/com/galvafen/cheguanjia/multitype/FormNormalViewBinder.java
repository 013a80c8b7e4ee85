/*
 * Shows a FormNormal model as a row with a label and a value text. It uses the item_form_normal
 * layout, which FormRouteViewBinder and FormSelectViewBinder also inflate. MultiType creates one
 * Holder per inflated row and calls setData on it each time a model is bound.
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
import com.galvafen.cheguanjia.multitype.model.FormNormal;

import me.drakeet.multitype.ItemViewBinder;

public class FormNormalViewBinder extends ItemViewBinder<FormNormal, FormNormalViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated against parent with attachToRoot false, so the row gets the parent's layout
        // params and the RecyclerView attaches it.
        return new Holder(inflater.inflate(R.layout.item_form_normal, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull FormNormal item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemNameTv)
        TextView itemNameTv;
        @BindView(R.id.valueTv)
        TextView editText;


        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setData(FormNormal form) {
            itemNameTv.setText(form.itemName);
            // A TextView shows its hint only while its text is empty, so a null or empty value
            // shows the hint in its place.
            editText.setHint(form.hint);
            editText.setText(form.value);
        }
    }
}
