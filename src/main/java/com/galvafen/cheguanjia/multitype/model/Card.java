package com.galvafen.cheguanjia.multitype.model;

import android.graphics.Color;

import java.util.List;

/**
 * An ETC or oil-card application. type: A personal ETC, B company ETC, C oil card.
 * status: A submitted, B processing, C failed, D done.
 */
public class Card {
    public String id;
    public String type;
    public String status;
    public String create_time;
    public Address address;
    public List<String> license;
    public List<String> IDCard;
    public List<Progress> progress;

    public String getStatusStr() {
        switch (status) {
            case "A":
                return "已提交";
            case "B":
                return "办理中";
            case "C":
                return "办理失败";
            case "D":
                return "已完成";
            default:
                return "";
        }
    }

    /**
     * Status colour, used both as label text colour and as status bar background.
     */
    public int getStatusColor() {
        switch (status) {
            case "A":
                return Color.parseColor("#FFA720");
            case "B":
                return Color.parseColor("#44C2AD");
            case "C":
                return Color.parseColor("#FF645B");
            default:
                return Color.parseColor("#999999");
        }
    }

    public String getTypeStr() {
        switch (type) {
            case "A":
                return "个人ETC";
            case "B":
                return "公司ETC";
            case "C":
                return "加油卡";
            default:
                return "";
        }
    }
}
