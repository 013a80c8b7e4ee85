/*
 * Holds one row of the user's new-truck bookings and maps its one-letter status to a label and a
 * text colour.
 */
package com.galvafen.cheguanjia.multitype.model;

import android.graphics.Color;

/**
 * A new-truck booking. status: A submitted, B confirmed, C cancelled, D done.
 */
public class CarOrder {
    public String id;
    public String truck_name;
    public String contact;
    public String phone;
    public String create_time;
    public String status;

    /**
     * status must not be null, because switching on a null String throws; unknown letters give "".
     */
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
     * Only A and B have their own colours; C, D and unknown letters share the default.
     */
    public int getStatusTextColor() {
        switch (status) {
            case "A":
                return Color.parseColor("#FFA720");
            case "B":
                return Color.parseColor("#44C2AD");
            default:
                return Color.parseColor("#999999");
        }
    }
}
