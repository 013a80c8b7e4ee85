/*
 * Carries an agent level, its order count and its price between Android components as a
 * Parcelable; writeToParcel writes level as an int and then the two strings, and the Parcel
 * constructor, reached through CREATOR, reads them in that same order.
 */
package com.galvafen.cheguanjia.multitype.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An agent level (1 = VIP1, 2 = VIP2): the number of orders it may take and its price.
 */
public class Level implements Parcelable {
    public int level;
    public String count;
    public String price;

    public Level() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.level);
        dest.writeString(this.count);
        dest.writeString(this.price);
    }

    protected Level(Parcel in) {
        this.level = in.readInt();
        this.count = in.readString();
        this.price = in.readString();
    }

    public static final Creator<Level> CREATOR = new Creator<Level>() {
        @Override
        public Level createFromParcel(Parcel source) {
            return new Level(source);
        }

        @Override
        public Level[] newArray(int size) {
            return new Level[size];
        }
    };
}
