package com.galvafen.cheguanjia.multitype.model;

/**
 * A label and its value, shown as one cell or line.
 */
public class KeyValue {
    public String key;
    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
