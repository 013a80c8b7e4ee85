package com.galvafen.cheguanjia.multitype;

import android.support.v7.widget.RecyclerView;

import com.galvafen.cheguanjia.multitype.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter over a list of City. Every change calls notifyDataSetChanged, so the whole list
 * binds again.
 */
public abstract class CityListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private ArrayList<City> items = new ArrayList<>();

    public void addAll(List<City> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public City getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
