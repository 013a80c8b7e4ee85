// Stand-in for ConvenientBanner's holder creator (com.bigkoo.convenientbanner is not served by any
// registry), written from the app's callers.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/** Says how a banner page is made: the layout to inflate, and the holder that binds it. */
public interface CBViewHolderCreator<T> {

    /** The holder for a page inflated from getLayoutId(). */
    Holder<T> createHolder(View itemView);

    /** The layout of one page. */
    int getLayoutId();
}
