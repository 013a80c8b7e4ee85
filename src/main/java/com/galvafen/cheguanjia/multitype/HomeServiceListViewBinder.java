/*
 * Shows a ListWrap of Service items as a three-column grid nested inside a single row of an outer
 * MultiType list. onCreateViewHolder inflates a layout whose root is used directly as the grid
 * RecyclerView. Each Holder builds its own MultiTypeAdapter once, with Service rendered by
 * HomeServiceItemViewBinder. Every bind then replaces that adapter's items.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.ListWrap;
import com.galvafen.cheguanjia.multitype.model.Service;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.Collections;

public class HomeServiceListViewBinder extends ItemViewBinder<ListWrap, HomeServiceListViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_service_list3, viewGroup, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ListWrap list) {
        holder.setData(list);
    }

    static class Holder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        MultiTypeAdapter adapter;


        public Holder(@NonNull View itemView) {
            super(itemView);
            // The layout root must itself be a RecyclerView, or this cast throws
            // ClassCastException when the holder is created.
            recyclerView = (RecyclerView) itemView;
            // The inner grid stays out of nested scrolling, so scroll gestures are left to the
            // outer scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            adapter = new MultiTypeAdapter();
            // The adapter and its registration are made once per holder and reused across binds;
            // only the item list changes.
            adapter.register(Service.class, new HomeServiceItemViewBinder());
            recyclerView.setAdapter(adapter);
        }

        /**
         * The raw ListWrap from onBindViewHolder is accepted here unchecked, so its list is
         * assumed to hold Service items. services itself must not be null.
         */
        void setData(ListWrap<Service> services) {
            // a null or empty list clears the previous items, so a recycled holder shows an empty
            // grid instead of the last one it was given.
            if (services.list != null && !services.list.isEmpty()) {
                adapter.setItems(services.list);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setItems(Collections.emptyList());
                adapter.notifyDataSetChanged();
            }
        }
    }
}
