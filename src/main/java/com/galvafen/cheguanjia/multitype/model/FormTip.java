package com.galvafen.cheguanjia.multitype.model;

/**
 * A line of explanatory text (value) between form rows.
 */
public class FormTip extends BaseForm {

    public FormTip(String itemCode, String itemName, String value) {
        super(itemCode, itemName, value, null);
    }
}
