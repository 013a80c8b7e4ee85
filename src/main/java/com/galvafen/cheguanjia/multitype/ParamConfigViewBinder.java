/*
 * Shows a parameter config entry as one PureRowTextView row. The inflated root of the item layout
 * is itself cast to that view. Each bind writes the value followed directly by its unit as the
 * text, and the name as the pure text.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.ParamConfig;
import com.galvafen.cheguanjia.widget.PureRowTextView;

import me.drakeet.multitype.ItemViewBinder;

public class ParamConfigViewBinder extends ItemViewBinder<ParamConfig,ParamConfigViewBinder.Holder>{
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_param_config,parent,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ParamConfig item) {
        holder.textView.setText(item.value + item.unit);
        holder.textView.setPureText(item.name);
    }

    static class Holder extends RecyclerView.ViewHolder{
        PureRowTextView textView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // The root of item_param_config must be a PureRowTextView, or this cast throws
            // ClassCastException when the holder is created.
            textView = (PureRowTextView) itemView;
        }
    }
}
