package com.galvafen.cheguanjia.multitype.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One picture slot of UploadImageView2: defaultIcon is the drawable shown while it is empty, url
 * the picked or uploaded picture, pics the uploaded URLs by slot position.
 */
public class ImageInfo {
    public int defaultIcon;
    public String url;
    public Map<String, String> pics = new HashMap<>();

    public ImageInfo(int defaultIcon) {
        this.defaultIcon = defaultIcon;
    }
}
