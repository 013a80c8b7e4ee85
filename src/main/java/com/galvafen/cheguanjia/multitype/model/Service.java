package com.galvafen.cheguanjia.multitype.model;

/**
 * A fixed service menu entry built by the app: label, route opened on tap (empty means none) and
 * drawable resource id of its icon.
 */
public class Service {
    public String name;
    public String route;
    public int icon;

    public Service(String name, String route, int icon) {
        this.name = name;
        this.route = route;
        this.icon = icon;
    }
}
