/*
 * Parcelable holder of a login binding's type and name, so it can be written to a Parcel and
 * rebuilt from one. CREATOR is the entry the platform uses to rebuild single instances and arrays.
 */
package com.galvafen.cheguanjia.api.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One login binding of a user: type "P" phone, "W" WeChat, "M" e-mail, with its account name.
 */
public class Auth implements Parcelable {
    public String type;
    public String name;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Auth() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.name);
    }

    protected Auth(Parcel in) {
        this.type = in.readString();
        this.name = in.readString();
    }

    public static final Creator<Auth> CREATOR = new Creator<Auth>() {
        @Override
        public Auth createFromParcel(Parcel source) {
            return new Auth(source);
        }

        @Override
        public Auth[] newArray(int size) {
            return new Auth[size];
        }
    };
}
