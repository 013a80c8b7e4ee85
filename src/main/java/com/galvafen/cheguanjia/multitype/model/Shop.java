package com.galvafen.cheguanjia.multitype.model;

/**
 * A dealer selling a new truck; is_discount tells whether the current user claimed its coupon.
 */
public class Shop {
    public String id;
    public String name;
    public String logo;
    public String address;
    public String phone;
    public String discount;
    public boolean is_discount;
}
