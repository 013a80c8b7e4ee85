package com.galvafen.cheguanjia.widget.interf;

import com.galvafen.cheguanjia.multitype.interf.IWheel;

/**
 * Outcome of a wheel chooser: the confirmed entry with its position, or a cancel.
 */
public interface WheelChooseResultListener {
    void onResult(IWheel wheel, int position);

    void onCancel();
}
