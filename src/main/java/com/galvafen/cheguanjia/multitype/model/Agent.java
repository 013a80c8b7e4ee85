/*
 * Models an annual-inspection agent from the server and lets it pass between Android components as
 * a Parcelable. It nests two more Parcelables: Data holds the contact details and Comment holds
 * the rating. Each of the three classes writes its fields to a Parcel in one fixed order, and its
 * Parcel constructor reads them back in that same order.
 */
package com.galvafen.cheguanjia.multitype.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An annual-inspection agent: data is the agent's approved audit form, comment the rating summary.
 */
public class Agent implements Parcelable {
    public String id;
    public String agent_info;
    public Data data;
    public Comment comment;

    /**
     * Returns "" instead of throwing when the audit form is absent; a present Data may still hold
     * a null phone.
     */
    public String getPhone() {
        return data == null ? "" : data.phone;
    }

    public static class Data implements Parcelable {
        public String name;
        public String avatar;
        public String phone;
        public String station_name;

        public Data() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Data(Parcel) reads these four strings back in exactly this order; reordering either
            // side shifts every value into the wrong field.
            dest.writeString(this.name);
            dest.writeString(this.avatar);
            dest.writeString(this.phone);
            dest.writeString(this.station_name);
        }

        protected Data(Parcel in) {
            this.name = in.readString();
            this.avatar = in.readString();
            this.phone = in.readString();
            this.station_name = in.readString();
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

    public static class Comment implements Parcelable {
        public float rate;
        public List<String> tags;

        public Comment() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // rate goes before tags, matching Comment(Parcel), because the stream holds only
            // values and no field names.
            dest.writeFloat(this.rate);
            dest.writeStringList(this.tags);
        }

        protected Comment(Parcel in) {
            this.rate = in.readFloat();
            this.tags = in.createStringArrayList();
        }

        public static final Creator<Comment> CREATOR = new Creator<Comment>() {
            @Override
            public Comment createFromParcel(Parcel source) {
                return new Comment(source);
            }

            @Override
            public Comment[] newArray(int size) {
                return new Comment[size];
            }
        };
    }

    public Agent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.agent_info);
        // writeParcelable records the object's class name before its fields, and a null data or
        // comment is written as a null marker that reads back as null.
        dest.writeParcelable(this.data, flags);
        dest.writeParcelable(this.comment, flags);
    }

    protected Agent(Parcel in) {
        this.id = in.readString();
        this.agent_info = in.readString();
        // The class loaders let readParcelable resolve the nested class names written above; reads
        // follow the write order id, agent_info, data, comment.
        this.data = in.readParcelable(Data.class.getClassLoader());
        this.comment = in.readParcelable(Comment.class.getClassLoader());
    }

    public static final Creator<Agent> CREATOR = new Creator<Agent>() {
        @Override
        public Agent createFromParcel(Parcel source) {
            return new Agent(source);
        }

        @Override
        public Agent[] newArray(int size) {
            return new Agent[size];
        }
    };
}
