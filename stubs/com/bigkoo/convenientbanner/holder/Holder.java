// Stand-in for ConvenientBanner's page holder (com.bigkoo.convenientbanner is not served by any
// registry), written from the app's callers: one holder per banner page.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/** Binds one banner page: finds its views once, then shows an item in them. */
public abstract class Holder<T> {

    /** Calls initView with the page's inflated view. */
    public Holder(View itemView) {
        initView(itemView);
    }

    /** Finds the page's views in itemView. */
    protected abstract void initView(View itemView);

    /** Shows data in the page. */
    public abstract void updateUI(T data);
}
