/*
 * Renders a Blank item as a plain View used as a spacer, spanning the full width, with its height
 * and background taken from resource ids carried by the item.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvafen.cheguanjia.multitype.model.Blank;

import me.drakeet.multitype.ItemViewBinder;

public class BlankViewBinder extends ItemViewBinder<Blank, BlankViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = new View(parent.getContext());
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Blank item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }

        /**
         * item.height is a dimension resource id resolved to pixels, for example a 10dp dimension
         * at density 3 gives 30px. item.color is applied as a background resource. New params are
         * set on every bind because a reused view may still hold the size of another Blank.
         */
        void setData(Blank item) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                itemView.getResources().getDimensionPixelSize(item.height));
            itemView.setLayoutParams(layoutParams);
            itemView.setBackgroundResource(item.color);
        }
    }
}
