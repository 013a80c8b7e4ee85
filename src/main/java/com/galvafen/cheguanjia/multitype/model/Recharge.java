package com.galvafen.cheguanjia.multitype.model;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * An oil-card recharge record, or locally an amount tile (money in yuan, select = chosen).
 * status: P unpaid, A processing, D credited; pay_type "A" is Alipay, anything else WeChat.
 */
public class Recharge {
    public int money;
    public boolean select;
    public String create_time;
    public String pay_type;
    public String price;
    public String card_no;
    public String status;

    public Recharge() {
    }

    public Recharge(int money, boolean select) {
        this.money = money;
        this.select = select;
    }

    public String getCardNo() {
        return TextUtils.isEmpty(card_no) ? "" : card_no;
    }

    public String getStatusStr() {
        switch (status) {
            case "P":
                return "待支付";
            case "A":
                return "充值中";
            case "D":
                return "已到账";
            default:
                return "";
        }
    }

    /**
     * Text colour of the status label.
     */
    public int getStatusColor() {
        switch (status) {
            case "P":
                return Color.parseColor("#FFA720");
            case "A":
                return Color.parseColor("#44C2AD");
            default:
                return Color.parseColor("#999999");
        }
    }
}
