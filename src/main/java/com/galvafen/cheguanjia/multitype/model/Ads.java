package com.galvafen.cheguanjia.multitype.model;

/**
 * A home ad; route is the page opened on tap (empty means not clickable).
 */
public class Ads {
    public String id;
    public String title;
    public String picture;
    public String route;
}
