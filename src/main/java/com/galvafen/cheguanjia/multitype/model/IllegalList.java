package com.galvafen.cheguanjia.multitype.model;

import java.util.List;

/**
 * The home vehicle-card strip; loadNow asks its binder to reload the cards on the next bind.
 */
public class IllegalList {
    public List<Object> list;
    public boolean loadNow;
}
