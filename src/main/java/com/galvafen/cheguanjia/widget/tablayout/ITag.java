package com.galvafen.cheguanjia.widget.tablayout;

/**
 * A tag view of TagLayout; it shows the item it is given.
 */
public interface ITag {
    void setValue(Object o);
}
