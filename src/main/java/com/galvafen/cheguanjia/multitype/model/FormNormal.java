package com.galvafen.cheguanjia.multitype.model;

/**
 * A read-only form row showing a label and a value; the value is sent as is.
 */
public class FormNormal extends BaseForm {

    public FormNormal(String itemCode, String itemName, String value) {
        super(itemCode, itemName, value, null);
    }
}
