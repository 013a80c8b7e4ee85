package com.galvafen.cheguanjia.widget.interf;

/**
 * A filter choice: the request parameter it sets, the value to send and the label to show.
 */
public interface OnFilterResult {
    void filterResult(String key, String value, String name);
}
