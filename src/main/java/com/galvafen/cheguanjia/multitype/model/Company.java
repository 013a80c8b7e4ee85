/*
 * Holds an affiliation company's profile, contact, discount and deposit data and passes it between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that order, so a new field must
 * be added at the same position in both.
 */
package com.galvafen.cheguanjia.multitype.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An affiliation company. affiliate_type is a csv of config-H ids; is_discount tells whether the
 * current user already claimed its coupon.
 */
public class Company implements Parcelable {
    public String id;
    public String name;
    public String picture;
    public String contact;
    public String phone;
    public String address;
    public String citycode;
    public String discount;
    public boolean is_discount;
    public String affiliate_type;
    public String benefit;
    public String service;
    public String brief;
    public List<String> pics;
    public int paid_deposit;

    /**
     * Whether the company has paid its deposit, shown as the "good" badge.
     */
    public boolean isPayed() {
        // Only a value of exactly 1 counts as paid; 0, or any other number such as 2, gives false.
        return paid_deposit == 1;
    }

    public Company() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.picture);
        dest.writeString(this.contact);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        dest.writeString(this.citycode);
        dest.writeString(this.discount);
        // Stores the flag as one byte, 1 for true and 0 for false; the read side treats any
        // non-zero byte as true.
        dest.writeByte(this.is_discount ? (byte) 1 : (byte) 0);
        dest.writeString(this.affiliate_type);
        dest.writeString(this.benefit);
        dest.writeString(this.service);
        dest.writeString(this.brief);
        // The picture list goes through the string-list calls so createStringArrayList can rebuild
        // it on the read side; a null list comes back as null.
        dest.writeStringList(this.pics);
        dest.writeInt(this.paid_deposit);
    }

    protected Company(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.picture = in.readString();
        this.contact = in.readString();
        this.phone = in.readString();
        this.address = in.readString();
        this.citycode = in.readString();
        this.discount = in.readString();
        this.is_discount = in.readByte() != 0;
        this.affiliate_type = in.readString();
        this.benefit = in.readString();
        this.service = in.readString();
        this.brief = in.readString();
        this.pics = in.createStringArrayList();
        this.paid_deposit = in.readInt();
    }

    public static final Creator<Company> CREATOR = new Creator<Company>() {
        @Override
        public Company createFromParcel(Parcel source) {
            return new Company(source);
        }

        @Override
        public Company[] newArray(int size) {
            return new Company[size];
        }
    };
}
