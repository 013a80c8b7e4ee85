package com.galvafen.cheguanjia.multitype.interf;

/**
 * An action on an order row: the action (usually the status to set, or e.g. "delete"), the row's
 * adapter position and its item.
 */
public interface OnOrderManagerListener<T> {
    void onAction(String action, int position, T item);
}
