package com.galvafen.cheguanjia.multitype.interf;

/**
 * Tap on a list item, with the item and its adapter position.
 */
public interface OnItemClickListener<T> {
    void onClick(T item, int position);
}
