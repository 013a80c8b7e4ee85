/*
 * Displays a fixed row for a ViewStatus item; everything shown comes from the inflated layout, and
 * the item's data is not read.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.ViewStatus;

import me.drakeet.multitype.ItemViewBinder;

public class NoIllegalViewBinder extends ItemViewBinder<ViewStatus, NoIllegalViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_no_illegal, parent, false));
    }

    /**
     * Nothing depends on the item, so rebinding a recycled row leaves it unchanged.
     */
    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ViewStatus item) {
    }

    /**
     * A plain holder with no view lookups, since the row has nothing to update.
     */
    static class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }
    }
}
