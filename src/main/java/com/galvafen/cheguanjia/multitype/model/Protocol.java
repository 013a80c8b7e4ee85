package com.galvafen.cheguanjia.multitype.model;

/**
 * A platform document; text is HTML.
 */
public class Protocol {
    public String text;
}
