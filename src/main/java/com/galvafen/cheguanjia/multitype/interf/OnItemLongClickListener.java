package com.galvafen.cheguanjia.multitype.interf;

/**
 * Long press on a list item, with its adapter position and the item.
 */
public interface OnItemLongClickListener {
    void onLongClick(int position, Object item);
}
