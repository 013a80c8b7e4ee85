/*
 * Describes a truck listing, either a new mall truck or a used one for sale, and makes it
 * Parcelable so a listing can be handed to another screen. writeToParcel emits every field in
 * declaration order, and CarInfo(Parcel) reads them back in that order. The Parcel stores no field
 * names, so the two methods must stay in step whenever a field is added, removed or moved. Most
 * fields are plain strings; is_collect, shops and pics need their own encodings.
 */
package com.galvafen.cheguanjia.multitype.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A new truck of the mall or a used truck for sale. The *_id fields are config ids (A class,
 * B engine, C length, D effluent, E brand, F axle, G transferable).
 */
public class CarInfo implements Parcelable {
    public String id;
    public String name;
    public String price;
    public boolean is_collect;
    public String avatar;
    public String coupon;
    public String content;
    public List<Integer> shops;
    public String brand_id;
    public String class_id;
    public String length_id;
    public String effluent_id;
    public String engine;
    public String power;
    public String gearbox;
    public String wheelbase;
    public String front_axle;
    public String rear_axle;
    public String tire;
    public String leaf_spring;
    public String frame;
    public String register_date;
    public String engine_id;
    public String axle_id;
    public String transferable_id;
    public String mileage;
    public String capacity;
    public String contact;
    public String phone;
    public String area_id;
    public String address;
    public String description;
    public List<String> pics;

    public CarInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.price);
        // The boolean travels as a byte, 1 for true and 0 for false; the constructor maps any
        // non-zero byte back to true.
        dest.writeByte(this.is_collect ? (byte) 1 : (byte) 0);
        dest.writeString(this.avatar);
        dest.writeString(this.coupon);
        dest.writeString(this.content);
        // writeList tags each element with its type, which lets readArrayList rebuild the Integer
        // values using Integer's class loader.
        dest.writeList(this.shops);
        dest.writeString(this.brand_id);
        dest.writeString(this.class_id);
        dest.writeString(this.length_id);
        dest.writeString(this.effluent_id);
        dest.writeString(this.engine);
        dest.writeString(this.power);
        dest.writeString(this.gearbox);
        dest.writeString(this.wheelbase);
        dest.writeString(this.front_axle);
        dest.writeString(this.rear_axle);
        dest.writeString(this.tire);
        dest.writeString(this.leaf_spring);
        dest.writeString(this.frame);
        dest.writeString(this.register_date);
        dest.writeString(this.engine_id);
        dest.writeString(this.axle_id);
        dest.writeString(this.transferable_id);
        dest.writeString(this.mileage);
        dest.writeString(this.capacity);
        dest.writeString(this.contact);
        dest.writeString(this.phone);
        dest.writeString(this.area_id);
        dest.writeString(this.address);
        dest.writeString(this.description);
        // pics is the last field written; createStringArrayList in the constructor reads it back
        // as an ArrayList.
        dest.writeStringList(this.pics);
    }

    @SuppressWarnings("unchecked")
    protected CarInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.price = in.readString();
        // Read as a byte at the same position it was written, between price and avatar.
        this.is_collect = in.readByte() != 0;
        this.avatar = in.readString();
        this.coupon = in.readString();
        this.content = in.readString();
        // readArrayList returns a raw ArrayList, hence the unchecked suppression on the
        // constructor; this read must sit after content and before brand_id, matching
        // writeList(this.shops).
        this.shops = in.readArrayList(Integer.class.getClassLoader());
        this.brand_id = in.readString();
        this.class_id = in.readString();
        this.length_id = in.readString();
        this.effluent_id = in.readString();
        this.engine = in.readString();
        this.power = in.readString();
        this.gearbox = in.readString();
        this.wheelbase = in.readString();
        this.front_axle = in.readString();
        this.rear_axle = in.readString();
        this.tire = in.readString();
        this.leaf_spring = in.readString();
        this.frame = in.readString();
        this.register_date = in.readString();
        this.engine_id = in.readString();
        this.axle_id = in.readString();
        this.transferable_id = in.readString();
        this.mileage = in.readString();
        this.capacity = in.readString();
        this.contact = in.readString();
        this.phone = in.readString();
        this.area_id = in.readString();
        this.address = in.readString();
        this.description = in.readString();
        this.pics = in.createStringArrayList();
    }

    /**
     * Android looks up this field by reflection when unparcelling a CarInfo, for example from an
     * Intent extra; newArray supports typed arrays.
     */
    public static final Creator<CarInfo> CREATOR = new Creator<CarInfo>() {
        @Override
        public CarInfo createFromParcel(Parcel source) {
            return new CarInfo(source);
        }

        @Override
        public CarInfo[] newArray(int size) {
            return new CarInfo[size];
        }
    };
}
