/*
 * Holds the detail of a new-truck booking and derives display strings from the nested truck and
 * dealer, returning "" when either one is missing.
 */
package com.galvafen.cheguanjia.multitype.model;

import android.graphics.Color;

/**
 * Detail of a new-truck booking. truck is the booked truck, shop the dealer whose coupon the user
 * holds for it.
 */
public class CarOrderDetail {
    public String id;
    public String truck_name;
    public String contact;
    public String phone;
    public String create_time;
    public String status;
    public String cancel_reason;
    public String service_number;
    public CarInfo truck;
    public Shop shop;

    public String getStatusStr() {
        switch (status) {
            case "A":
                return "待确认";
            case "B":
                return "已确认";
            case "C":
                return "已取消";
            case "D":
                return "已完成";
            default:
                return "";
        }
    }

    /**
     * Uses the same status letters as the label, but only A and B get their own background; every
     * other letter gets the default.
     */
    public int getStatusBgColor() {
        switch (status) {
            case "A":
                return Color.parseColor("#F9C16A");
            case "B":
                return Color.parseColor("#A7E0D6");
            default:
                return Color.parseColor("#D3D3D3");
        }
    }

    public String getTruckAvatar() {
        return truck == null ? "" : truck.avatar;
    }

    public String getTruckPrice() {
        // Prefixes the currency sign to the raw price string, so a truck price of "25.8" shows as
        // "¥25.8"; no number formatting is applied.
        return truck == null ? "" : "¥" + truck.price;
    }

    public String getDiscountShop() {
        return shop == null ? "" : shop.name;
    }

    public String getDiscountPrice() {
        return shop == null ? "" : "¥" + shop.discount;
    }
}
