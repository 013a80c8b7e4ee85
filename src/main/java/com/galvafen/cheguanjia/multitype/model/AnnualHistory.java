/*
 * Holds one annual inspection booked through an agent, maps its one-letter status to a label and
 * two colours, and exposes the agent's details through null-guarded getters. writeToParcel emits
 * all eighteen fields in declaration order, and AnnualHistory(Parcel) reads them back in that same
 * order, nesting Agent and the two CommentInfo objects as Parcelables. A field that is added must
 * be written and read at the same position on both sides.
 */
package com.galvafen.cheguanjia.multitype.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

/**
 * An annual inspection booked through an agent. status: A submitted, B accepted, C cancelled,
 * P passed, U failed. comment_* is the driver's rating of the agent, reply_* the agent's reply.
 */
public class AnnualHistory implements Parcelable {
    public String id;
    public String status;
    public String plate_number;
    public String contact;
    public String phone;
    public String register_date;
    public String create_time;
    public Map<String, String> condition;
    public List<String> pics;
    public List<String> permit;
    public float comment_rate;
    public CommentInfo comment_info;
    public float reply_rate;
    public CommentInfo reply_info;
    public String cancel_reason;
    public String fail_reason;
    public List<String> fail_pics;
    public Agent agent;

    /**
     * status must be set before calling, since a Java switch on a null String throws
     * NullPointerException; an unknown letter such as "D" falls through to "".
     */
    public String getStatusStr() {
        switch (status) {
            case "A":
                return "待接单";
            case "B":
                return "已接单";
            case "C":
                return "已取消";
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
        // B and P share one colour; C and any unlisted value use the default.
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

    /**
     * Background colour of the status bar.
     */
    public int getStatusColor2() {
        // Unlike getStatusColor, this switch does not list P, so a passed inspection gets the same
        // default background as C.
        switch (status) {
            case "A":
                return Color.parseColor("#F9C16A");
            case "B":
                return Color.parseColor("#A7E0D6");
            case "U":
                return Color.parseColor("#FF7169");
            default:
                return Color.parseColor("#D3D3D3");
        }
    }

    /**
     * Both agent and agent.data are checked because either may be absent, from the response or
     * after unparcelling; all four agent getters return "" in either case.
     */
    public String getAgentName() {
        return agent == null || agent.data == null ? "" : agent.data.name;
    }

    public String getAgentPhone() {
        return agent == null || agent.data == null ? "" : agent.data.phone;
    }

    public String getAgentAvatar() {
        return agent == null || agent.data == null ? "" : agent.data.avatar;
    }

    public String getStationName() {
        return agent == null || agent.data == null ? "" : agent.data.station_name;
    }

    public AnnualHistory() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.status);
        dest.writeString(this.plate_number);
        dest.writeString(this.contact);
        dest.writeString(this.phone);
        dest.writeString(this.register_date);
        dest.writeString(this.create_time);
        dest.writeMap(this.condition);
        dest.writeStringList(this.pics);
        dest.writeStringList(this.permit);
        dest.writeFloat(this.comment_rate);
        dest.writeParcelable(this.comment_info, flags);
        dest.writeFloat(this.reply_rate);
        dest.writeParcelable(this.reply_info, flags);
        dest.writeString(this.cancel_reason);
        dest.writeString(this.fail_reason);
        dest.writeStringList(this.fail_pics);
        // agent is written last and read last; Agent's own writeToParcel nests its Data and
        // Comment inside this same stream.
        dest.writeParcelable(this.agent, flags);
    }

    @SuppressWarnings("unchecked")
    protected AnnualHistory(Parcel in) {
        this.id = in.readString();
        this.status = in.readString();
        this.plate_number = in.readString();
        this.contact = in.readString();
        this.phone = in.readString();
        this.register_date = in.readString();
        this.create_time = in.readString();
        // writeMap stores keys and values with their runtime types, so readHashMap rebuilds a
        // HashMap of Strings; that raw HashMap is why the constructor suppresses unchecked
        // warnings.
        this.condition = in.readHashMap(String.class.getClassLoader());
        this.pics = in.createStringArrayList();
        this.permit = in.createStringArrayList();
        this.comment_rate = in.readFloat();
        this.comment_info = in.readParcelable(CommentInfo.class.getClassLoader());
        this.reply_rate = in.readFloat();
        this.reply_info = in.readParcelable(CommentInfo.class.getClassLoader());
        this.cancel_reason = in.readString();
        this.fail_reason = in.readString();
        this.fail_pics = in.createStringArrayList();
        this.agent = in.readParcelable(Agent.class.getClassLoader());
    }

    public static final Creator<AnnualHistory> CREATOR = new Creator<AnnualHistory>() {
        @Override
        public AnnualHistory createFromParcel(Parcel source) {
            return new AnnualHistory(source);
        }

        @Override
        public AnnualHistory[] newArray(int size) {
            return new AnnualHistory[size];
        }
    };
}
