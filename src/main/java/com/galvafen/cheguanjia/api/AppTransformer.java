/*
 * Bundles the common setup for a request Observable: tie it to the view's lifecycle, run the
 * upstream on the IO scheduler, deliver results on the Android main thread, and hide the view's
 * progress indicator when the stream ends.
 */
package com.galvafen.cheguanjia.api;

import com.miviro.base.IBaseView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AppTransformer<T> implements ObservableTransformer<T, T> {
    IBaseView view;
    boolean show;

    public AppTransformer(IBaseView view) {
        this(view, false);
    }

    public AppTransformer(IBaseView view, boolean showProgress) {
        this.view = view;
        this.show = showProgress;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Shown when compose calls apply, before anything subscribes.
        if (show) {
            view.showProgress(true);
        }
        return upstream.compose(view.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> {
                    view.showProgress(false);
        });
    }

}
