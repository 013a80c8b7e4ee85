package com.galvafen.cheguanjia.multitype.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner carousel row, with the city name shown over it on the home tab.
 */
public class BannerModule {
    public String cityName;
    public List<Banner> banners = new ArrayList<>();

    public BannerModule() {
    }

    public BannerModule(String cityName) {
        this.cityName = cityName;
    }
}
