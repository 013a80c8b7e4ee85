// Stand-in for ConvenientBanner's page click listener (com.bigkoo.convenientbanner is not served
// by any registry), written from the app's callers.
package com.bigkoo.convenientbanner.listener;

/** Told of a tap on a banner page. */
public interface OnItemClickListener {

    /** position is the page's index in the list given to setPages. */
    void onItemClick(int position);
}
