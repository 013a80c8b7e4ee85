/*
 * Shows a KeyValue as a clickable text row. The layout root is used as the TextView, and setData
 * remembers the item so a tap can report that item and its adapter position to the
 * OnItemClickListener.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.interf.OnItemClickListener;
import com.galvafen.cheguanjia.multitype.model.KeyValue;

import me.drakeet.multitype.ItemViewBinder;

public class ConditionViewBinder extends ItemViewBinder<KeyValue, ConditionViewBinder.Holder> {

    /**
     * Passed to each holder at creation; the binder itself never calls it.
     */
    OnItemClickListener<KeyValue> listener;

    public ConditionViewBinder(OnItemClickListener<KeyValue> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_condition, parent, false), listener);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull KeyValue item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        KeyValue keyValue;
        TextView textView;

        public Holder(@NonNull View itemView, OnItemClickListener<KeyValue> listener) {
            super(itemView);
            textView = (TextView) itemView;
            // The listener is captured by the lambda instead of stored in a field. The keyValue
            // sent is the one from the latest setData, and the position may be -1 while an adapter
            // update is pending.
            itemView.setOnClickListener(v -> listener.onClick(keyValue, getAdapterPosition()));
        }

        void setData(KeyValue keyValue) {
            this.keyValue = keyValue;
            // Only the value is shown; the item's other data reaches the caller through the click
            // callback.
            textView.setText(keyValue.value);
        }
    }
}
