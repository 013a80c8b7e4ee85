/*
 * Generic presenter that only holds the view passed to its constructor.
 */
package com.miviro.base;

public class BasePresenter<V extends IBaseView> {
    V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
