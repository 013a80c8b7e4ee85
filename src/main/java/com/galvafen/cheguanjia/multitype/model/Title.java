package com.galvafen.cheguanjia.multitype.model;

/**
 * A section header row; color is a packed ARGB background (0, the default, is transparent).
 */
public class Title {
    public String name;
    public int color;

    public Title(String name) {
        this.name = name;
    }

    public Title(String name, int color) {
        this.name = name;
        this.color = color;
    }
}
