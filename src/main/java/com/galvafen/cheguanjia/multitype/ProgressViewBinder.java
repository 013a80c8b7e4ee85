/*
 * Shows a progress entry as one line of text. The holder looks up the info text view once, when it
 * is created. Each bind sets that view to the creation time, two spaces, then the title.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Progress;

import me.drakeet.multitype.ItemViewBinder;

public class ProgressViewBinder extends ItemViewBinder<Progress,ProgressViewBinder.Holder>{
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_progress,parent,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Progress item) {
        // For a time T and the title Submitted, the row reads "T  Submitted", with two spaces
        // between the parts.
        holder.textView.setText(item.create_time + "  " + item.title);
    }

    static class Holder extends RecyclerView.ViewHolder{
        TextView textView;
        public Holder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.infoTv);
        }
    }
}
