/*
 * Shows an empty-state row for a ViewStatus item: a single text view whose top drawable and text
 * come from the item. Each field is applied only when set. An unset field leaves whatever the
 * layout or an earlier bind of this recycled row put there.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.ViewStatus;

import me.drakeet.multitype.ItemViewBinder;

public class NoDataViewBinder extends ItemViewBinder<ViewStatus, NoDataViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_no_data, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ViewStatus item) {
        // 0 means no icon; when set, the drawable goes above the text and the other three sides
        // are cleared.
        if (item.icon != 0) {
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
        }
        if (!TextUtils.isEmpty(item.name)) {
            holder.textView.setText(item.name);
        }

    }

    static class Holder extends RecyclerView.ViewHolder {

        TextView textView;

        public Holder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
        }
    }
}
