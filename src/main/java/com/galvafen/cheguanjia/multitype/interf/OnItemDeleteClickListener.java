package com.galvafen.cheguanjia.multitype.interf;

/**
 * Tap on a list item's delete action, with the item and its adapter position.
 */
public interface OnItemDeleteClickListener<T> {
    void click(T item, int position);
}
