/*
 * Renders each ApplyConfig row as a title over a nested grid whose cells are KeyValue items drawn
 * by PropertyInfoViewBinder. The holder builds its inner MultiTypeAdapter and grid once, when it
 * is created. Each bind only swaps in a fresh item list, so recycled rows reuse the same adapter
 * and layout manager.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.ApplyConfig;
import com.galvafen.cheguanjia.multitype.model.KeyValue;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Shows an ApplyConfig in item_apply_config: its title over a four-column grid of its label/value
 * cells.
 */
public class ApplyConfigViewBinder extends ItemViewBinder<ApplyConfig, ApplyConfigViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_apply_config, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ApplyConfig item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        MultiTypeAdapter adapter;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // Binding must come first, because the following lines use recyclerView, which stays
            // null until ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            adapter = new MultiTypeAdapter();
            adapter.register(KeyValue.class, new PropertyInfoViewBinder());
            // With four columns, eight KeyValue items fill two rows and five items fill one full
            // row plus one cell.
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
            // Nested scrolling is switched off, so the grid does not take part in scrolling of its
            // own inside the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
        }

        void setData(ApplyConfig config) {
            titleTv.setText(config.title);
            Items items = new Items();
            // A null list gives an empty grid rather than an exception. A new Items is built on
            // each bind, so a recycled row never keeps the previous row's cells.
            if (config.list != null) {
                items.addAll(config.list);
            }
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }
}
