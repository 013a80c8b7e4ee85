package com.galvafen.cheguanjia.multitype.model;

/**
 * The last AMap location fix (or the 杭州/0571 fallback), cached under the "last_location" preference.
 */
public class LastLocation {
    public double latitude;
    public double longitude;
    public String address;
    public String city;
    public String cityCode;
}
