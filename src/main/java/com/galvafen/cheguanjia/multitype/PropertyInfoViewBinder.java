/*
 * Shows a key and value pair as two text views. The holder fills them through ButterKnife. Each
 * bind renders the key as HTML markup and sets the value as plain text.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.KeyValue;

import me.drakeet.multitype.ItemViewBinder;

public class PropertyInfoViewBinder extends ItemViewBinder<KeyValue,PropertyInfoViewBinder.Holder>{
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_card_property,parent,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull KeyValue item) {
        // Html.fromHtml turns tags in the key into styled text, so a key such as <b>Color</b>
        // shows bold. The value gets no such parsing and shows tags as typed.
        holder.keyTv.setText(Html.fromHtml(item.key));
        holder.valueTv.setText(item.value);
    }
    static class Holder extends RecyclerView.ViewHolder{
        @BindView(R.id.keyTv)
        TextView keyTv;
        @BindView(R.id.valueTv)
        TextView valueTv;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
