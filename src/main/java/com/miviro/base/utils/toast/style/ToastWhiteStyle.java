/*
 * Light grey background with translucent black text, overriding ToastBlackStyle's colours.
 */
package com.miviro.base.utils.toast.style;

public class ToastWhiteStyle extends ToastBlackStyle {

    @Override
    public int getBackgroundColor() {
        return 0xffEAEAEA;
    }

    @Override
    public int getTextColor() {

        return 0xbb000000;
    }
}
