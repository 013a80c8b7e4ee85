// Stand-in for QuickSideBar's touch listener (com.bigkoo.quicksidebar is not served by any
// registry), written from the app's callers.
package com.bigkoo.quicksidebar.listener;

/** Told what a finger on a QuickSideBarView points at. */
public interface OnQuickSideBarTouchListener {

    /**
     * The finger moved onto another letter: the letter, its index in the list given to setLetters,
     * and the y of the letter's centre in the side bar's own coordinates.
     */
    void onLetterChanged(String letter, int position, float y);

    /** true when a finger goes down on the side bar, false when it lifts or the touch is cancelled. */
    void onLetterTouching(boolean touching);
}
