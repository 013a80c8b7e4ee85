/*
 * Holds a points-mall product that can travel between Android components as a Parcelable, and
 * turns its pictures into banner rows. writeToParcel and the Parcel constructor must agree on
 * field order.
 */
package com.galvafen.cheguanjia.multitype.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A points-mall product: price is the cash price, point the most points usable on it; content is
 * HTML.
 */
public class Product implements Parcelable {
    public String id;
    public String name;
    public String price;
    public String point;
    public List<String> pics;
    public String standard;
    public String brand;
    public String content;

    /**
     * One banner per picture, carrying this product's id and no route.
     */
    public List<Banner> getBanner() {
        // Builds a new list each call; a null pics gives an empty list, not null.
        List<Banner> banners = new ArrayList<>();
        if (pics != null) {
            for (String pic : pics) {
                Banner banner = new Banner();
                // All banners carry this product's id; e.g. three pics yield three banners sharing
                // one id, each with its own picture.
                banner.id = id;
                banner.picture = pic;
                banners.add(banner);
            }
        }
        return banners;
    }

    public Product() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The eight writes set the wire order; the Parcel constructor reads the same order, so
        // adding a field means adding it at the same place in both.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.price);
        dest.writeString(this.point);
        dest.writeStringList(this.pics);
        dest.writeString(this.standard);
        dest.writeString(this.brand);
        dest.writeString(this.content);
    }

    protected Product(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.price = in.readString();
        this.point = in.readString();
        this.pics = in.createStringArrayList();
        this.standard = in.readString();
        this.brand = in.readString();
        this.content = in.readString();
    }

    /**
     * createFromParcel delegates to the protected constructor; newArray sizes a typed array.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
