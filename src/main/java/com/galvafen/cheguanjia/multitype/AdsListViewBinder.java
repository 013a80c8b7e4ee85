/*
 * Renders an AdsWrapper as a single row whose whole view is a nested vertical RecyclerView. Each
 * holder builds its own MultiTypeAdapter once and registers binders for Ads and Title. Every bind
 * replaces that adapter's items with a white title followed by the wrapper's ads.
 */
package com.galvafen.cheguanjia.multitype;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Ads;
import com.galvafen.cheguanjia.multitype.model.AdsWrapper;
import com.galvafen.cheguanjia.multitype.model.Title;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class AdsListViewBinder extends ItemViewBinder<AdsWrapper, AdsListViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_ads_list, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull AdsWrapper adsWrapper) {
        holder.setData(adsWrapper);
    }

    static class Holder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        MultiTypeAdapter adapter;
        public Holder(@NonNull View itemView) {
            super(itemView);
            // The cast requires the root of item_ads_list to be a RecyclerView; any other root
            // type throws ClassCastException here.
            recyclerView = (RecyclerView)itemView;
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            adapter = new MultiTypeAdapter();
            adapter.register(Ads.class,new HomeAdViewBinder());
            adapter.register(Title.class,new TitleViewBinder());
            recyclerView.setAdapter(adapter);
        }

        void setData(AdsWrapper data){
            // A null wrapper returns early, so the nested list keeps whatever the previously bound
            // item put there.
            if(data ==null)
                return;
            // A new list is built on each bind. For example, a title plus 3 ads gives 4 items,
            // while a null or empty ad list gives just the title.
            Items items = new Items();
            items.add(new Title(data.title, Color.WHITE));
            if(data.list!=null&&!data.list.isEmpty()){
                items.addAll(data.list);
            }
            adapter.setItems(items);
            adapter.notifyDataSetChanged();

        }
    }
}
