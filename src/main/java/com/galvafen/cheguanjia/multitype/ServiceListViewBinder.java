/*
 * Renders a ListWrap of Service items as a single row holding a three-column grid. The row's root
 * view is itself the inner RecyclerView. Its MultiTypeAdapter is built once per holder, with
 * HomeServiceItemViewBinder registered for Service, and each bind swaps that adapter's items for
 * the wrapped list.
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

import java.util.Collections;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class ServiceListViewBinder extends ItemViewBinder<ListWrap, ServiceListViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_service_list2, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ListWrap item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        MultiTypeAdapter adapter;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // The root of item_service_list2 must be a RecyclerView, otherwise this cast throws
            // ClassCastException.
            recyclerView = (RecyclerView) itemView;
            // With nested scrolling off, this grid does not dispatch nested scroll events to a
            // scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            adapter = new MultiTypeAdapter();
            adapter.register(Service.class, new HomeServiceItemViewBinder());
            recyclerView.setAdapter(adapter);
        }

        /**
         * wrap itself is dereferenced without a check; only its list may be null or empty.
         */
        void setData(ListWrap<Service> wrap) {
            // A null or empty list clears the adapter's previous items.
            if (wrap.list != null && !wrap.list.isEmpty()) {
                adapter.setItems(wrap.list);
                // setItems only replaces the adapter's list, so notifyDataSetChanged is needed to
                // make the grid rebind every cell.
                adapter.notifyDataSetChanged();
            } else {
                adapter.setItems(Collections.emptyList());
                adapter.notifyDataSetChanged();
            }
        }
    }
}
