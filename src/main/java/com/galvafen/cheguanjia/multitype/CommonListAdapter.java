/*
 * Keeps an in-memory list of CommonConfig items behind a RecyclerView adapter. Every mutator
 * changes the list and then calls notifyDataSetChanged, so the whole list is rebound. Subclasses
 * supply the view holders. Stable ids are on, and each id comes from the item's hashCode.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.v7.widget.RecyclerView;

import com.galvafen.cheguanjia.api.mode.CommonConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public abstract class CommonListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private ArrayList<CommonConfig> items = new ArrayList<>();

    public CommonListAdapter() {
        // Turns on stable ids, so RecyclerView matches rows across full refreshes by getItemId.
        setHasStableIds(true);
    }

    public void add(CommonConfig item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void add(int position, CommonConfig item) {
        items.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * A null collection is ignored, and no refresh is sent.
     */
    public void addAll(Collection<? extends CommonConfig> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void addAll(CommonConfig... items) {
        addAll(Arrays.asList(items));
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes only the first equal item; if none matches, the list is unchanged but a refresh
     * still fires.
     */
    public void remove(CommonConfig item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public CommonConfig getItem(int position) {
        return items.get(position);
    }

    /**
     * The id is the item's hashCode widened to long, so it follows the equality CommonConfig
     * defines.
     */
    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
