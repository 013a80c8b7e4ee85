/*
 * Shows AlbumFile items as image slots in a grid that can be made read-only. The binder keeps an
 * id and the watchMode and bigImage flags and hands them to each Holder when it is created. The
 * holder's click handlers never edit the list themselves; they post ImageAction events tagged with
 * that id on the RxBus singleton. An item with an empty path shows the upload placeholder and,
 * outside watch mode, a tap on it opens a single-choice album picker. An item with a path shows
 * its image and a delete button.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.ImageAction;
import com.galvafen.cheguanjia.utils.ImageRequestOption;
import com.galvafen.cheguanjia.utils.RxBus;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

public class DeleteableImageViewBinder extends ItemViewBinder<AlbumFile, DeleteableImageViewBinder.Holder> {
    /**
     * Passed into every Holder and carried by every ImageAction that holder posts, which lets a
     * receiver match the event to this list.
     */
    int id;
    /**
     * When true, items are view-only: the delete button is always hidden and the empty-slot picker
     * is never opened.
     */
    boolean watchMode;
    /**
     * Only matters in watch mode. A tap on an image then opens the web route with the image path
     * and zooming enabled.
     */
    boolean bigImage;

    /**
     * The shorter constructors leave watchMode and bigImage false, which gives an editable grid.
     */
    public DeleteableImageViewBinder(int id) {
        this.id = id;
    }

    public DeleteableImageViewBinder(int id,boolean watchMode) {
        this.id = id;
        this.watchMode = watchMode;
    }

    public DeleteableImageViewBinder(int id,boolean watchMode,boolean bigImage) {
        this.id = id;
        this.watchMode = watchMode;
        this.bigImage = bigImage;

    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // The flags are read here, when the holder is created. Changing the binder's fields after
        // the RecyclerView has created holders does not reach those holders.
        return new Holder(layoutInflater.inflate(R.layout.item_upload_image, viewGroup, false),id,watchMode,bigImage);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull AlbumFile albumFile) {
        holder.setData(albumFile);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.contentIv)
        ImageView contentIv;
        @BindView(R.id.deleteIv)
        ImageView deleteIv;
        /**
         * Replaced on each bind. The click listeners read it only when they fire, so they act on
         * whatever item the holder shows at that moment.
         */
        AlbumFile albumFile;
        boolean watchMode;
        boolean bigImage;

        public Holder(@NonNull View itemView,int id,boolean watchMode,boolean bigImage) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Posts an event with flag true for the current file; the picker below posts flag
            // false. The holder does not remove the item itself.
            deleteIv.setOnClickListener(v -> RxBus.singleton().post(new ImageAction(id,true,albumFile)));
            this.watchMode = watchMode;
            this.bigImage = bigImage;
            contentIv.setOnClickListener(v -> {
                // In watch mode a tap never opens the picker. With bigImage it navigates to the
                // web route, passing the file path and zoom_able=true; without it the tap does
                // nothing.
                if(watchMode){
                    if(bigImage){
                        ARouter.getInstance()
                                .build(RouteUtils.create("/app/web").build())
                                .withString("data",albumFile.getPath())
                                .withBoolean("zoom_able",true)
                                .navigation(itemView.getContext());
                    }
                    return;
                }
                // Only an empty slot opens the album. Outside watch mode, tapping a slot that
                // already has a path does nothing.
                if (TextUtils.isEmpty(albumFile.getPath())) {
                    Album.image(itemView.getContext())
                            .singleChoice()
                            .onResult((int requestCode, @NonNull ArrayList<AlbumFile> result) -> {
                                // A null or empty result posts nothing. With single choice only
                                // the first file is used, and it is posted as a new AlbumFile with
                                // flag false.
                                if (result != null && !result.isEmpty()) {
                                    RxBus.singleton().post(new ImageAction(id,false,result.get(0)));
                                }
                            })
                            .start();
                }
            });
        }

        void setData(AlbumFile albumFile) {
            this.albumFile = albumFile;
            deleteIv.setVisibility(TextUtils.isEmpty(albumFile.getPath()) ? View.GONE : View.VISIBLE);
            // An empty path shows the placeholder drawable with no delete button. A non-empty path
            // is loaded with Glide and the delete button is shown.
            if (TextUtils.isEmpty(albumFile.getPath())) {
                deleteIv.setVisibility(View.GONE);
                contentIv.setImageResource(R.drawable.ic_upload_default);
            } else {
                deleteIv.setVisibility(View.VISIBLE);
                Glide.with(itemView.getContext())
                        .load(getUrl(albumFile))
                        .apply(new ImageRequestOption())
                        .into(contentIv);
            }
            // This check runs last, so watch mode overrides the visibility chosen above and always
            // hides the delete button.
            if(watchMode){
                deleteIv.setVisibility(View.GONE);
            }
        }

        /**
         * Prefers the thumbnail path and falls back to the full path when the thumbnail path is
         * empty. For example, an empty thumb path with path p loads p.
         */
        private String getUrl(AlbumFile albumFile){
            if(TextUtils.isEmpty(albumFile.getThumbPath())){
                return albumFile.getPath();
            }
            return albumFile.getThumbPath();
        }
    }
}
