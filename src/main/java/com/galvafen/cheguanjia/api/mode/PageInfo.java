/*
 * Holds one page of a list. isEnd is true once page reaches totalPage, e.g. page 3 of 3.
 */
package com.galvafen.cheguanjia.api.mode;

import java.util.List;

public class PageInfo<E> {
    public int page;

    public int pageSize;

    public int totalPage;

    public List<E> list;

    public boolean isEnd() {
        return page >= totalPage;
    }
}
