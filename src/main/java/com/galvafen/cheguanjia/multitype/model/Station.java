package com.galvafen.cheguanjia.multitype.model;

import java.util.List;
import java.util.Locale;

/**
 * A repair depot or check station. check_type is a csv of config-D ids;
 * distance is the distance from the user in metres.
 */
public class Station {
    public String id;
    public String name;
    public String address;
    public String contact;
    public String phone;
    public String service;
    public List<String> pics;
    public double latitude;
    public double longitude;
    public String check_type;
    public double distance;

    /**
     * The distance for display, e.g. "850m" or "3.2km".
     */
    public String getDistance() {
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.CHINA, "%.1fkm", distance / 1000);
    }
}
