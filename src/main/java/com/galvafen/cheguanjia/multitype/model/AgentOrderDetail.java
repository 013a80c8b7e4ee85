package com.galvafen.cheguanjia.multitype.model;

import android.graphics.Color;

import com.galvafen.cheguanjia.api.mode.User;

/**
 * Detail of an affiliation booking between a driver (user) and a company. comment_* is the
 * driver's rating of the company, reply_* the company's rating of the driver.
 */
public class AgentOrderDetail {
    public String id;
    public String status;
    public String create_time;
    public String contact;
    public String discount;
    public float comment_rate;
    public CommentInfo comment_info;
    public float reply_rate;
    public CommentInfo reply_info;
    public String cancel_reason;
    public Company company;
    public User user;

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
            default:
                return "";
        }
    }

    /**
     * Background colour of the status bar.
     */
    public int getStatusColor() {
        switch (status) {
            case "A":
                return Color.parseColor("#F9C16A");
            case "B":
                return Color.parseColor("#A7E0D6");
            default:
                return Color.parseColor("#D3D3D3");
        }
    }

    public String getAgentName() {
        return company == null ? "" : company.name;
    }

    public String getAgentContact() {
        return company == null ? "" : company.contact;
    }

    public String getAgentPhone() {
        return company == null ? "" : company.phone;
    }

    public String getAgentAvatar() {
        return company == null ? "" : company.picture;
    }

    public String getUserName() {
        return user == null ? "" : user.getNickName();
    }

    /**
     * The csv of tag ids the driver gave in the comment, empty when not commented yet.
     */
    public String getCommentTags() {
        return comment_info == null ? "" : comment_info.tag;
    }
}
