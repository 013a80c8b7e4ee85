/*
 * Renders a ViewStatus as a list footer. onCreateViewHolder inflates the footer layout, and the
 * ViewHolder finds its progress bar and info text by id. onBindViewHolder shows the status name
 * and shows or hides the progress bar.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.ViewStatus;

import me.drakeet.multitype.ItemViewBinder;

public class FooterViewBinder extends ItemViewBinder<ViewStatus, FooterViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_footer, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ViewStatus viewStatus) {
        holder.infoTv.setText(viewStatus.name);
        // The progress bar is hidden only for status 3. Every other value, 0 included, shows it.
        holder.progressBar.setVisibility(viewStatus.status == 3 ? View.GONE : View.VISIBLE);
    }



    static class ViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;

        @NonNull
        private TextView infoTv;

        /**
         * Uses plain findViewById lookups rather than the annotation binding the other holders
         * use.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            infoTv = itemView.findViewById(R.id.tv_info);
        }
    }
}
