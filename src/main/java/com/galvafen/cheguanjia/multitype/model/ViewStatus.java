package com.galvafen.cheguanjia.multitype.model;

/**
 * A list status row: status 0 loading more, 3 everything loaded, 4 no data; name is its text and
 * icon an optional drawable resource (0 for none).
 */
public class ViewStatus {
    public int status;
    public String name;
    public int icon;

    public ViewStatus() {
    }

    public ViewStatus(String name) {
        this.name = name;
    }

    public ViewStatus(int status, String name) {
        this.status = status;
        this.name = name;
    }

    /**
     * An empty-state row (status 4) with a text and an icon.
     */
    public ViewStatus(String name, int icon) {
        this(4, name);
        this.icon = icon;
    }
}
