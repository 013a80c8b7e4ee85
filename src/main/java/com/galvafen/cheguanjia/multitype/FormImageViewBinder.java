/*
 * Shows a multi-image upload row backed by an UploadImageView that is built in code instead of
 * inflated. Every bind links the view to its FormImage.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvafen.cheguanjia.multitype.model.FormImage;
import com.galvafen.cheguanjia.widget.UploadImageView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 图片多选
 */
public class FormImageViewBinder extends ItemViewBinder<FormImage, FormImageViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        UploadImageView imageView = new UploadImageView(parent.getContext());
        // RecyclerView.LayoutParams are used because the view's parent is the RecyclerView. The
        // row spans the full width and takes its height from its content.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new Holder(imageView);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull FormImage formImage) {
        holder.setData(formImage);
    }

    static class Holder extends RecyclerView.ViewHolder {

        UploadImageView uploadImageView ;

        public Holder(@NonNull View itemView) {
            super(itemView);
            uploadImageView = (UploadImageView) itemView;
        }

         void setData(FormImage formImage){
            // The limit is set first, and setPictures is skipped when the model has no picture
            // list.
            uploadImageView.setMaxCount(formImage.max);
            if (formImage.pictures !=null){
                uploadImageView.setPictures(formImage.pictures,formImage.watchMode,false, formImage.bigImage);
            }
            // Runs on every bind, so a recycled view is handed to the item it now shows.
            formImage.bindUploadView(uploadImageView);
        }

    }

}
