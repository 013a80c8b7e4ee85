/*
 * Lists CommonConfig entries as plain TextView rows with sticky letter headers. Rows show each
 * entry's value and, when a listener is given, report taps with the item and its position. Header
 * ids come from the first character of each entry's letter, so adjacent entries with the same
 * letter sit under one header showing that letter.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.interf.OnItemClickListener;

public class CommonListWithHeadersAdapter extends CommonListAdapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * With a null listener, rows are bound without click handlers.
     */
    public CommonListWithHeadersAdapter(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    OnItemClickListener onItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Update TextView with text from items
        TextView itemTv = (TextView) holder.itemView;
        itemTv.setText(getItem(position).value);
        // The listener is set again on every bind, so a reused row reports its current item and
        // the position it was bound at.
        if (onItemClickListener != null) {
            itemTv.setOnClickListener(v -> onItemClickListener.onClick(getItem(position), position));
        }
    }

    /**
     * The id is the character's code, so letter "C" gives 67; adjacent rows with the same id share
     * one header. An empty letter throws StringIndexOutOfBoundsException.
     */
    @Override
    public long getHeaderId(int position) {
        return getItem(position).letter.charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_city_head, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(getItem(position).letter));
    }
}
