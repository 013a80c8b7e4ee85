package com.galvafen.cheguanjia.utils;

import com.bumptech.glide.Glide;
import com.galvafen.cheguanjia.App;

import java.io.File;
import java.util.Locale;

/**
 * Reports how much space Glide's disk cache folder takes, e.g. "1.25MB".
 */
public class GlideCatchUtil {
    private static final GlideCatchUtil INSTANCE = new GlideCatchUtil();

    public static GlideCatchUtil getInstance() {
        return INSTANCE;
    }

    public String getCacheSize() {
        // Glide runs without an AppGlideModule, so its disk cache is the default photo cache dir.
        File dir = Glide.getPhotoCacheDir(App.getInstance());
        return formatSize(dir == null ? 0 : sizeOf(dir));
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", size, units[unit]);
    }
}
