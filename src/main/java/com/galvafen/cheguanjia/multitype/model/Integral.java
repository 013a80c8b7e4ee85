package com.galvafen.cheguanjia.multitype.model;

/**
 * One points record; last is set locally on the final row of a page.
 */
public class Integral {
    public String title;
    public int number;
    public String create_time;
    public boolean last;
}
