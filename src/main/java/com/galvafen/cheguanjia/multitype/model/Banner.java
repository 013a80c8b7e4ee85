package com.galvafen.cheguanjia.multitype.model;

/**
 * A carousel picture; route is the page opened on tap (empty means not clickable).
 */
public class Banner {
    public String id;
    public String picture;
    public String route;
}
