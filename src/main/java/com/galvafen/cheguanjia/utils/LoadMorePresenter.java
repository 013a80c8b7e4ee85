package com.galvafen.cheguanjia.utils;

import com.miviro.base.IBaseView;

/**
 * Holds the view and a page counter for paged loading; page starts at 1 with 20 items per page.
 */
public abstract class LoadMorePresenter<V extends IBaseView.IFragmentView> {
    V view;
    public int pageSize = 20;
    public int page = 1;

    public LoadMorePresenter(V view) {
        this.view = view;
    }

    /**
     * Starts over from the first page; subclasses override it to fetch that page.
     */
    public void load() {
        page = 1;
    }

    /**
     * Only advances page; nothing here loads the data.
     */
    public void loadMore(){
        page++;
    }

    public V getView() {
        return view;
    }

}
