/*
 * Holds an oil card's number as a single public string.
 */
package com.galvafen.cheguanjia.multitype.model;

public class OilCard {
    public String card_no;
}
