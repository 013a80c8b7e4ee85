/*
 * Carries a rating comment's tag string and free text between Android components as a Parcelable:
 * writeToParcel writes both strings, and the Parcel constructor, reached through CREATOR, reads
 * them back in the same order.
 */
package com.galvafen.cheguanjia.multitype.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A rating comment: tag is a csv of Tag ids ("3,7"), text the free comment.
 */
public class CommentInfo implements Parcelable {
    public String tag;
    public String text;

    public CommentInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tag);
        dest.writeString(this.text);
    }

    protected CommentInfo(Parcel in) {
        // Reads must follow the write order of writeToParcel, tag then text; swapping them would
        // silently exchange the two fields.
        this.tag = in.readString();
        this.text = in.readString();
    }

    public static final Creator<CommentInfo> CREATOR = new Creator<CommentInfo>() {
        @Override
        public CommentInfo createFromParcel(Parcel source) {
            return new CommentInfo(source);
        }

        @Override
        public CommentInfo[] newArray(int size) {
            return new CommentInfo[size];
        }
    };
}
