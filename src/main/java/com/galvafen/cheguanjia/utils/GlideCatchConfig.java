/*
 * Shared constants for an image cache: a size of 150,000,000 and a directory name.
 */
package com.galvafen.cheguanjia.utils;

public class GlideCatchConfig {

    /**
     * 图片缓存大小
     */
    public static final int GLIDE_CATCH_SIZE = 150*1000*1000;

    /**
     * 图片目录
     */
    public static final String GLIDE_CARCH_DIR = "image_catch";

}
