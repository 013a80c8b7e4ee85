/*
 * Application base class that keeps a static reference to the running instance. It sets up ARouter
 * and the Album picker with Glide-backed loading, and offers a tag lookup backed by the
 * AppTagStore a subclass supplies through initAppTag. The store is created in onCreate, so getTag
 * calls made before then fall back to null or the given default.
 */
package com.miviro.base;

import android.app.Application;
import android.content.Context;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.miviro.base.store.AppTagStore;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;
import com.yanzhenjie.album.task.DefaultAlbumLoader;

import java.io.File;
import java.util.Locale;

public abstract class BaseApp extends Application {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static BaseApp app;

    private boolean debug = false;

    protected AppTagStore mAppTag;

    public static BaseApp getInstance() {
        if (app == null) {
            new NullPointerException("MyApplication is null!");
        }
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        app = this;

        if (debug) {
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();   // 开启调试模式
        }

        ARouter.init(this);

        // Subclass hook that runs after ARouter.init; until it returns, mAppTag is null and both
        // getTag overloads return their fallback.
        mAppTag = initAppTag(this);

        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new AlbumLoader() {

                    @Override
                    public void loadAlbumFile(ImageView imageView, AlbumFile albumFile, int i, int i1) {
                        int mediaType = albumFile.getMediaType();
                        if (mediaType == AlbumFile.TYPE_IMAGE) {
                            Glide.with(imageView.getContext()).load(albumFile.getPath()).into(imageView);
                        } else if (mediaType == AlbumFile.TYPE_VIDEO) {
                            DefaultAlbumLoader.getInstance().loadAlbumFile(imageView, albumFile, i, i1);
                        }
                    }

                    @Override
                    public void loadImage(ImageView imageView, String s, int i, int i1) {
                        // Network URLs are loaded as strings; anything else is treated as a local
                        // file path.
                        if (URLUtil.isNetworkUrl(s)) {
                            Glide.with(imageView.getContext()).load(s).into(imageView);
                        } else {
                            Glide.with(imageView.getContext()).load(new File(s)).into(imageView);
                        }
                    }
                })
                .setLocale(Locale.CHINA)

                .build());
    }

    public Object getTag(String tag) {
        if (mAppTag != null) {
            return mAppTag.getTag(tag);
        }
        return null;
    }

    public Object getTag(String tag, Object def) {
        if (mAppTag != null) {
            Object value = mAppTag.getTag(tag);
            // A stored null counts as a missing tag, so def is returned.
            return value != null ? value : def;
        }
        return def;
    }

    public abstract AppTagStore initAppTag(Context context);
}
