package com.galvafen.cheguanjia.multitype.model;

import android.graphics.Color;

import java.util.List;

/**
 * A truck-pass application handled by an affiliation company. status: A applied, B in progress,
 * C cancelled, D done (success_pic is the issued pass).
 */
public class Passport {
    public String id;
    public String status;
    public String plate_number;
    public String contact;
    public String phone;
    public String note;
    public String create_time;
    public List<String> pics;
    public List<Progress> progress;
    public String cancel_reason;
    public String success_pic;
    public Company company;

    public String getStatusStr() {
        switch (status) {
            case "A":
                return "待接单";
            case "B":
                return "办理中";
            case "C":
                return "已取消";
            case "D":
                return "已完成";
            default:
                return "";
        }
    }

    /**
     * Status colour on the company side, used both as label text colour and as status bar
     * background.
     */
    public int getStatusColor() {
        switch (status) {
            case "A":
                return Color.parseColor("#FFA720");
            case "B":
                return Color.parseColor("#44C2AD");
            default:
                return Color.parseColor("#999999");
        }
    }

    /**
     * Background colour of the driver's status bar.
     */
    public int getStatusColor2() {
        switch (status) {
            case "A":
                return Color.parseColor("#F9C16A");
            case "B":
                return Color.parseColor("#A7E0D6");
            default:
                return Color.parseColor("#D3D3D3");
        }
    }

    /**
     * Text colour of the status label in the driver's list.
     */
    public int getStatusColor3() {
        switch (status) {
            case "A":
                return Color.parseColor("#FFA720");
            case "B":
            case "D":
                return Color.parseColor("#44C2AD");
            default:
                return Color.parseColor("#999999");
        }
    }
}
