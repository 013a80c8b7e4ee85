/*
 * Shows a static tip row for a String item; the layout supplies all content, so binding does
 * nothing and the holder keeps no view references.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvafen.cheguanjia.R;

import me.drakeet.multitype.ItemViewBinder;

public class OilCardTipViewBinder extends ItemViewBinder<String, OilCardTipViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_oil_card_tip, parent, false));
    }

    /**
     * The string item is ignored; recycled rows need no reset because nothing here ever changes
     * the view.
     */
    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull String item) {

    }


    static class Holder extends RecyclerView.ViewHolder {

        public Holder(@NonNull View itemView) {
            super(itemView);
        }

    }
}
