package com.miviro.base.utils.toast.style;

/**
 * Default toast look: light text on a dark translucent background.
 */
public class ToastBlackStyle {

    public int getBackgroundColor() {
        return 0x88000000;
    }

    public int getTextColor() {
        return 0xEEFFFFFF;
    }
}
