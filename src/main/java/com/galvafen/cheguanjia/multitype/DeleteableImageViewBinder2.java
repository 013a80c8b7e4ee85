/*
 * Shows ImageInfo items as image slots, each with its own placeholder icon, and can be made
 * read-only. The binder passes its id and the watchMode and onlyCamera flags to every Holder it
 * creates. When the user picks an image, the holder writes the chosen url into the bound ImageInfo
 * before posting an ImageAction with that id on the RxBus singleton, so the item is already
 * updated when a listener sees the event. An empty url shows the item's defaultIcon, and outside
 * watch mode a tap opens either the camera or a single-choice album picker. A set url is loaded
 * with Glide and shown next to a delete button.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.ImageAction;
import com.galvafen.cheguanjia.multitype.model.ImageInfo;
import com.galvafen.cheguanjia.utils.ImageRequestOption;
import com.galvafen.cheguanjia.utils.RxBus;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

public class DeleteableImageViewBinder2 extends ItemViewBinder<ImageInfo, DeleteableImageViewBinder2.Holder> {
    /**
     * Carried into every ImageAction the holders post.
     */
    int id;
    boolean watchMode;
    /**
     * When true, an empty slot opens the camera instead of the album picker.
     */
    boolean onlyCamera;

    /**
     * The shorter constructors leave watchMode and onlyCamera false.
     */
    public DeleteableImageViewBinder2(int id) {
        this.id = id;
    }

    public DeleteableImageViewBinder2(int id, boolean watchMode) {
        this.id = id;
        this.watchMode = watchMode;
    }

    public DeleteableImageViewBinder2(int id, boolean watchMode, boolean onlyCamera) {
        this.id = id;
        this.watchMode = watchMode;
        this.onlyCamera = onlyCamera;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // The flags are copied into the holder when it is created, so later changes to the
        // binder's fields do not reach existing holders.
        return new Holder(layoutInflater.inflate(R.layout.item_upload_image, viewGroup, false), id, watchMode, onlyCamera);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ImageInfo imageInfo) {
        holder.setData(imageInfo);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.contentIv)
        ImageView contentIv;
        @BindView(R.id.deleteIv)
        ImageView deleteIv;
        /**
         * Replaced on each bind. The click listeners read it only when they fire, and the picker
         * callbacks write url into this same object.
         */
        ImageInfo imageInfo;
        boolean watchMode;

        public Holder(@NonNull View itemView, int id, boolean watchMode, boolean onlyCamera) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Updates the view right away, then posts an event with flag true for the current
            // item. imageInfo.url itself is not cleared here.
            deleteIv.setOnClickListener(v -> {
                // Resource id 0 clears the foreground drawable, leaving visible the defaultIcon
                // background that setData set.
                contentIv.setImageResource(0);
                deleteIv.setVisibility(View.GONE);
                RxBus.singleton().post(new ImageAction(id, true, imageInfo));
            });
            this.watchMode = watchMode;
            contentIv.setOnClickListener(v -> {
                // In watch mode, taps on the image are ignored entirely.
                if (watchMode) {
                    return;
                }

                // Only an empty slot reacts. A slot that already has a url does nothing when
                // tapped.
                if (TextUtils.isEmpty(imageInfo.url)) {
                    if (onlyCamera) {
                        Album.camera(itemView.getContext())
                                .image()
                                .onResult((int requestCode, @NonNull String result) -> {
                                    // An empty camera result posts nothing. Otherwise the returned
                                    // path is stored as the item's url before the event with flag
                                    // false is posted.
                                    if (!TextUtils.isEmpty(result)) {
                                        AlbumFile albumFile = new AlbumFile();
                                        imageInfo.url = result;
                                        albumFile.setPath(result);
                                        RxBus.singleton().post(new ImageAction(id, false, imageInfo));
                                    }
                                })
                                .start();
                    } else {
                        Album.image(itemView.getContext())
                                .singleChoice()
                                .onResult((int requestCode, @NonNull ArrayList<AlbumFile> result) -> {
                                    // Only the first entry of a non-empty result is used, and its
                                    // path becomes the item's url.
                                    if (result != null && !result.isEmpty()) {
                                        imageInfo.url = result.get(0).getPath();
                                        RxBus.singleton().post(new ImageAction(id, false, imageInfo));
                                    }
                                })
                                .start();
                    }


                }
            });
        }

        void setData(ImageInfo imageInfo) {
            // Runs on every bind, so the defaultIcon stays as a background under any loaded image.
            // It is also what remains after the delete tap clears the foreground.
            contentIv.setBackgroundResource(imageInfo.defaultIcon);
            this.imageInfo = imageInfo;
            deleteIv.setVisibility(TextUtils.isEmpty(imageInfo.url) ? View.GONE : View.VISIBLE);
            // An empty url shows the placeholder image with no delete button. Otherwise Glide
            // loads the url directly, with no thumbnail lookup.
            if (TextUtils.isEmpty(imageInfo.url)) {
                deleteIv.setVisibility(View.GONE);
                contentIv.setImageResource(imageInfo.defaultIcon);
            } else {
                deleteIv.setVisibility(View.VISIBLE);
                Glide.with(itemView.getContext())
                        .load(imageInfo.url)
                        .apply(new ImageRequestOption())
                        .into(contentIv);
            }
            // This check runs last, so watch mode hides the delete button whatever the url.
            if (watchMode) {
                deleteIv.setVisibility(View.GONE);
            }
        }

        /**
         * Returns the thumbnail path if it is set, otherwise the full path.
         */
        private String getUrl(AlbumFile albumFile) {
            if (TextUtils.isEmpty(albumFile.getThumbPath())) {
                return albumFile.getPath();
            }
            return albumFile.getThumbPath();
        }
    }
}
