package com.galvafen.cheguanjia.multitype.model;

/**
 * One step of an order's progress; create_time is "yyyy-MM-dd HH:mm:ss".
 */
public class Progress {
    public String title;
    public String create_time;
}
