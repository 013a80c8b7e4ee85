/*
 * Parcelable model of one address with its contact details and area codes, so it can be written to
 * a Parcel and rebuilt from one. writeToParcel and the Parcel constructor handle all six strings
 * in the same order. CREATOR lets the platform rebuild single instances and arrays.
 */
package com.galvafen.cheguanjia.multitype.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address of the user.
 */
public class Address implements Parcelable {
    public String id;
    public String address;
    public String contact;
    public String phone;
    public String area_id;
    public String citycode;

    /**
     * Contact and phone as one line, e.g. "张三  13800000000".
     */
    public String getInfo() {
        // String concatenation prints null fields as "null", so a null phone ends the line with
        // "null".
        return contact + "  " + phone;
    }

    public Address() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.address);
        dest.writeString(this.contact);
        dest.writeString(this.phone);
        dest.writeString(this.area_id);
        dest.writeString(this.citycode);
    }

    /**
     * The reads must keep the write order above, since the Parcel carries no field names. A
     * mismatch would shift every later value into the wrong field.
     */
    protected Address(Parcel in) {
        this.id = in.readString();
        this.address = in.readString();
        this.contact = in.readString();
        this.phone = in.readString();
        this.area_id = in.readString();
        this.citycode = in.readString();
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
