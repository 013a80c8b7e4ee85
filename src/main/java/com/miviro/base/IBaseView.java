package com.miviro.base;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Base of every presenter view: a progress indicator and a lifecycle that ends its requests.
 */
public interface IBaseView {

    void showProgress(boolean isLoading);

    <T> LifecycleTransformer<T> bindToLifecycle();

    interface IActivityView extends IBaseView {
    }

    interface IFragmentView extends IBaseView {
        Activity context();
    }
}
