/*
 * Shows Title items as a text row with the item's name and background color, the same way as
 * TitleViewBinder but with the item_title2 layout.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Title;

import me.drakeet.multitype.ItemViewBinder;

public class TitleViewBinder2 extends ItemViewBinder<Title, TitleViewBinder2.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_title2, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Title item) {
        holder.textView.setText(item.name);
        // The color is used as an ARGB value directly, not looked up as a resource.
        holder.textView.setBackgroundColor(item.color);
    }

    static class Holder extends RecyclerView.ViewHolder {

        TextView textView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // This cast throws ClassCastException when the holder is created unless item_title2's
            // root view is a TextView.
            textView = (TextView) itemView;
        }
    }
}
