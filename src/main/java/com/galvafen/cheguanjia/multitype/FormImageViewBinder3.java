/*
 * Shows a single-image upload row for FormImage3 items through an UploadImageView2 created in
 * code. Each bind links the model to the view and fills the view from the model.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvafen.cheguanjia.multitype.model.FormImage3;
import com.galvafen.cheguanjia.widget.UploadImageView2;

import me.drakeet.multitype.ItemViewBinder;

public class FormImageViewBinder3 extends ItemViewBinder<FormImage3, FormImageViewBinder3.Holder> {
    @NonNull
    @Override
    protected FormImageViewBinder3.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        UploadImageView2 imageView = new UploadImageView2(parent.getContext());
        // The row spans the RecyclerView's width and takes its height from its content.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new FormImageViewBinder3.Holder(imageView);
    }

    @Override
    protected void onBindViewHolder(@NonNull FormImageViewBinder3.Holder holder, @NonNull FormImage3 formImage) {
        holder.setData(formImage);
    }

    static class Holder extends RecyclerView.ViewHolder {

        UploadImageView2 uploadImageView ;

        public Holder(@NonNull View itemView) {
            super(itemView);
            uploadImageView = (UploadImageView2) itemView;
        }

        void setData(FormImage3 formImage){
            // Runs on every bind, so a recycled view is linked to the item it now shows before
            // initData fills in its default icon, URL, watch mode and camera-only flag.
            formImage.bindUploadView(uploadImageView);
            uploadImageView.initData(formImage.defaultIcon,formImage.url,formImage.watchMode,formImage.onlyCamera);
        }

    }
}
