package com.galvafen.cheguanjia.multitype.model;

import com.yanzhenjie.album.AlbumFile;

/**
 * An add or delete on a picture grid, posted on RxBus: id is the grid's view id, file the grid
 * entry of UploadImageView, file2 the slot of UploadImageView2.
 */
public class ImageAction {
    public int id;
    public boolean delete;
    public AlbumFile file;
    public ImageInfo file2;

    public ImageAction(int id, boolean delete, AlbumFile file) {
        this.id = id;
        this.delete = delete;
        this.file = file;
    }

    public ImageAction(int id, boolean delete, ImageInfo file2) {
        this.id = id;
        this.delete = delete;
        this.file2 = file2;
    }
}
