package com.galvafen.cheguanjia.multitype.model;

import java.util.List;

/**
 * One block of an order or application detail screen. type picks its binder: 1 label/value list,
 * 2 contact, 4 my comment, 5 the other side's comment, 6 car, 7 remark, 8 progress, 9 agent,
 * 10 cancel reason. A non-empty route opens that fragment when the block is tapped.
 */
public class ApplyInfo {
    public int type;
    public String id;
    public String title;
    public String route;
    public String name;
    public String phone;
    public String companyName;
    public String avatar;
    public String discount;
    public String date;
    public String status;
    public float rate;
    public List<Tag> tags;
    public CommentInfo comment_info;
    public List<KeyValue> list;
    public List<Progress> progresses;

    private ApplyInfo() {
    }

    public ApplyInfo(String title, String route, List<KeyValue> list) {
        this.type = 1;
        this.title = title;
        this.route = route;
        this.list = list;
    }

    public static ApplyInfo newContact(String title, String name, String phone) {
        ApplyInfo info = new ApplyInfo();
        info.type = 2;
        info.title = title;
        info.name = name;
        info.phone = phone;
        return info;
    }

    /**
     * id and status are those of the order the comment belongs to; commentInfo is null while
     * nothing has been written.
     */
    public static ApplyInfo newMyComment(String id, String title, float rate, List<Tag> tags,
                                         CommentInfo commentInfo, String status) {
        ApplyInfo info = new ApplyInfo();
        info.type = 4;
        info.id = id;
        info.title = title;
        info.rate = rate;
        info.tags = tags;
        info.comment_info = commentInfo;
        info.status = status;
        return info;
    }

    public static ApplyInfo newOtherComment(String title, String name, float rate, CommentInfo commentInfo) {
        ApplyInfo info = new ApplyInfo();
        info.type = 5;
        info.title = title;
        info.name = name;
        info.rate = rate;
        info.comment_info = commentInfo;
        return info;
    }

    /**
     * name is the car's plate number.
     */
    public static ApplyInfo newCarInfo(String title, String name) {
        ApplyInfo info = new ApplyInfo();
        info.type = 6;
        info.title = title;
        info.name = name;
        return info;
    }

    public static ApplyInfo newRemark(String title, String name) {
        ApplyInfo info = new ApplyInfo();
        info.type = 7;
        info.title = title;
        info.name = name;
        return info;
    }

    /**
     * id and status are those of the order the progress belongs to.
     */
    public static ApplyInfo newProgress(String id, String title, List<Progress> progresses, String status) {
        ApplyInfo info = new ApplyInfo();
        info.type = 8;
        info.id = id;
        info.title = title;
        info.progresses = progresses;
        info.status = status;
        return info;
    }

    /**
     * name is the contact person, companyName the agent or company, discount its coupon amount.
     */
    public static ApplyInfo newAgentInfo(String title, String name, String companyName, String phone,
                                         String discount, String avatar) {
        ApplyInfo info = new ApplyInfo();
        info.type = 9;
        info.title = title;
        info.name = name;
        info.companyName = companyName;
        info.phone = phone;
        info.discount = discount;
        info.avatar = avatar;
        return info;
    }

    /**
     * name is the reason text, date when the order was cancelled.
     */
    public static ApplyInfo newCancelReason(String date, String name) {
        ApplyInfo info = new ApplyInfo();
        info.type = 10;
        info.date = date;
        info.name = name;
        return info;
    }
}
