/*
 * Models one node of a region tree whose children sit in child, and looks up region names in the
 * tree cached in preferences under Constants.CITY. getCityName and getCityNameByCode each load the
 * cached list and walk it with the recursive find, matching on id or on citycode. Regions sort by
 * firstLetter and travel as Parcelables, writing their child subtrees recursively.
 */
package com.galvafen.cheguanjia.multitype.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.miviro.base.store.NoSuchPreferenceFoundException;
import com.miviro.base.store.ObjectPreferenceLoader;
import com.galvafen.cheguanjia.utils.Constants;

import java.util.List;

/**
 * A region of the province → city → district tree (level 2 = city).
 */
public class City implements Parcelable, Comparable<City> {
    public String id;
    public String name;
    public String citycode;
    public int level;
    public String firstLetter;
    public List<City> child;

    public String getName() {
        return name;
    }

    /**
     * Name of the region with this id in the cached city list, or "" if not found.
     */
    public static String getCityName(Context context, String id) {
        // The cache is reloaded on every call; a missing cache and an unmatched id both end as "".
        City city = find(loadCities(context), id, false);
        return city == null ? "" : city.name;
    }

    /**
     * Name of the first region, top-down, with this citycode in the cached city list, or "".
     */
    public static String getCityNameByCode(Context context, String citycode) {
        City city = find(loadCities(context), citycode, true);
        return city == null ? "" : city.name;
    }

    /**
     * Returns null, not an empty list, when nothing is stored under Constants.CITY; find treats
     * that null as no match.
     */
    private static List<City> loadCities(Context context) {
        try {
            return new ObjectPreferenceLoader(context, Constants.CITY, List.class)
                    .load(new TypeToken<List<City>>() {
                    });
        } catch (NoSuchPreferenceFoundException e) {
            return null;
        }
    }

    /**
     * Searches depth-first in list order, testing each region before its children. For example,
     * with a province of id "1" whose child has id "11", a search for "11" fails on the province,
     * recurses into its child list and returns the city. A null child list ends that branch.
     */
    private static City find(List<City> cities, String value, boolean byCode) {
        if (cities == null || value == null) {
            return null;
        }
        for (City city : cities) {
            if (value.equals(byCode ? city.citycode : city.id)) {
                return city;
            }
            City found = find(city.child, value, byCode);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public int compareTo(City o) {
        // Orders by firstLetter only; both regions need a non-null firstLetter, and regions with
        // the same letter compare equal.
        return firstLetter.compareTo(o.firstLetter);
    }

    @Override
    public String toString() {
        return name;
    }

    public City() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.citycode);
        dest.writeInt(this.level);
        dest.writeString(this.firstLetter);
        dest.writeTypedList(this.child);
    }

    protected City(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.citycode = in.readString();
        this.level = in.readInt();
        this.firstLetter = in.readString();
        // createTypedArrayList with City.CREATOR rebuilds the child subtree recursively, mirroring
        // writeTypedList above.
        this.child = in.createTypedArrayList(City.CREATOR);
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
