package com.galvafen.cheguanjia.multitype.model;

/**
 * A verification deposit: type A agent, C company; price in yuan.
 */
public class Deposit {
    public String type;
    public String price;
}
