package com.galvafen.cheguanjia.multitype.model;

import android.graphics.Color;

/**
 * A row of the agent's inspection orders (status A, B, C, P, U) or of the affiliation bookings
 * with a company (status A, B, C, D); company is the affiliation company of a booking.
 */
public class AgentHistory {
    public String id;
    public String status;
    public String create_time;
    public String contact;
    public String phone;
    public Company company;

    public String getStatusStr() {
        switch (status) {
            case "A":
                return "待接单";
            case "B":
                return "已接单";
            case "C":
                return "已取消";
            case "D":
                return "已完成";
            case "P":
                return "已通过";
            case "U":
                return "未通过";
            default:
                return "";
        }
    }

    /**
     * Text colour of the status label.
     */
    public int getStatusColor() {
        switch (status) {
            case "A":
                return Color.parseColor("#FFA720");
            case "B":
            case "P":
                return Color.parseColor("#44C2AD");
            case "U":
                return Color.parseColor("#FF645B");
            default:
                return Color.parseColor("#999999");
        }
    }

    public String getAgentContact() {
        return company == null ? "" : company.contact;
    }

    public String getAgentPhone() {
        return company == null ? "" : company.phone;
    }
}
