package com.galvafen.cheguanjia.multitype.model;

/**
 * A titled block of up to three label/value lines (a null pair is hidden), with an optional bottom
 * line.
 */
public class SimpleInfo {
    public String title;
    public boolean bottomLine;
    public KeyValue keyValue1;
    public KeyValue keyValue2;
    public KeyValue keyValue3;
}
