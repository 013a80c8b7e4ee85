package com.galvafen.cheguanjia.multitype.model;

/**
 * A claimed coupon; status "A" means it can still be used.
 */
public class Coupon {
    public String name;
    public String price;
    public String status;

    public boolean isEnable() {
        return "A".equals(status);
    }
}
