package com.galvafen.cheguanjia.multitype.model;

import android.graphics.Color;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * A points-mall exchange order; goods is the snapshot of the exchanged product. status: P unpaid,
 * A to be shipped, B shipped, C cancelled, D done. pay_type "A" is Alipay, anything else WeChat.
 */
public class IntegralHistory {
    public String id;
    public String order_no;
    public String status;
    public String pay_type;
    public String create_time;
    public String pay_time;
    public String done_time;
    public String point;
    public String offset;
    public String cash;
    public String cancel_reason;
    public Address address;
    public List<Progress> progress;
    public JsonObject goods;

    /**
     * The value of the product field with this name, e.g. "name", "standard" or "price"; "" if
     * absent.
     */
    public String getByName(String name) {
        if (goods == null) {
            return "";
        }
        JsonElement value = goods.get(name);
        if (value == null || !value.isJsonPrimitive()) {
            return "";
        }
        return value.getAsString();
    }

    /**
     * The first picture of the product, or "" if it has none.
     */
    public String getGoodPic() {
        if (goods == null) {
            return "";
        }
        JsonElement pics = goods.get("pics");
        if (pics == null || pics.isJsonNull()) {
            return "";
        }
        if (pics.isJsonPrimitive()) {
            return pics.getAsString();
        }
        if (pics.isJsonArray()) {
            JsonArray array = pics.getAsJsonArray();
            if (array.size() > 0 && array.get(0).isJsonPrimitive()) {
                return array.get(0).getAsString();
            }
        }
        return "";
    }

    public String getStatusStr() {
        switch (status) {
            case "P":
                return "待支付";
            case "A":
                return "待发货";
            case "B":
                return "待收货";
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
    public int getStatusColor2() {
        switch (status) {
            case "P":
            case "A":
                return Color.parseColor("#F9C16A");
            case "B":
                return Color.parseColor("#A7E0D6");
            default:
                return Color.parseColor("#D3D3D3");
        }
    }
}
