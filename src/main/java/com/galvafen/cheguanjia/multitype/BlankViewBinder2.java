/*
 * Renders a Blank item as a plain View spacer like BlankViewBinder, but the item's dimension sets
 * the view's width, while its height wraps content.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvafen.cheguanjia.multitype.model.Blank;

import me.drakeet.multitype.ItemViewBinder;

public class BlankViewBinder2 extends ItemViewBinder<Blank, BlankViewBinder2.Holder> {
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
         * The dimension resource named by item.height becomes the width in pixels, for example 8dp
         * at density 2 gives 16px. The background comes from item.color, and both are reset on
         * every bind for reused views.
         */
        void setData(Blank item) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemView.getResources().getDimensionPixelSize(item.height),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
            itemView.setBackgroundResource(item.color);
        }
    }
}
