/*
 * Glide request options that always centre-crop; the resource-id constructor also shows that
 * drawable as the placeholder while loading and on error.
 */
package com.galvafen.cheguanjia.utils;

import android.support.annotation.DrawableRes;

import com.bumptech.glide.request.RequestOptions;

/**
 * 图片请求配置项
 */
public class ImageRequestOption extends RequestOptions {

    public ImageRequestOption() {
        centerCrop();
    }

    public ImageRequestOption(@DrawableRes int resourceId) {
        centerCrop()
                .error(resourceId)
                .placeholder(resourceId);
    }
}
