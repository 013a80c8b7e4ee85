package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvafen.cheguanjia.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Each item is an image source string. The root of item_image must be an ImageView, or the cast in
 * the holder throws ClassCastException.
 */
public class CarImageBinder extends ItemViewBinder<String, CarImageBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_image, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull String item) {
        // An empty or null string starts no load and clears the image the view last showed.
        if (!TextUtils.isEmpty(item))
            Glide.with(holder.itemView.getContext()).load(item).into(holder.imageView);
        else {
            Glide.with(holder.itemView.getContext()).clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
        }
    }
}
