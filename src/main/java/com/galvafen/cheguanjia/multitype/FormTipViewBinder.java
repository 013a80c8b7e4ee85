/*
 * Shows a FormTip model's value as plain text in a row whose inflated root view is itself the
 * TextView.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.FormTip;

import me.drakeet.multitype.ItemViewBinder;

public class FormTipViewBinder extends ItemViewBinder<FormTip, FormTipViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_form_tip, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull FormTip item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView textView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // The cast requires item_form_tip's root view to be a TextView, or it throws
            // ClassCastException when the holder is created. No ButterKnife binding is used
            // because the root is the only view the holder touches.
            textView = (TextView) itemView;
        }

        void setData(FormTip form) {
            textView.setText(form.value);
        }
    }
}
