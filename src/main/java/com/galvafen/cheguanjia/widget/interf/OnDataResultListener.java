package com.galvafen.cheguanjia.widget.interf;

import java.util.Map;

/**
 * The values a dialog collected, as request parameters.
 */
public interface OnDataResultListener {
    void onResult(Map<String, String> map);
}
