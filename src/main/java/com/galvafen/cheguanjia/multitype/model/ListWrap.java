package com.galvafen.cheguanjia.multitype.model;

import java.util.List;

/**
 * A list shown as one row of an outer list (e.g. the service grid).
 */
public class ListWrap<T> {
    public List<T> list;
}
