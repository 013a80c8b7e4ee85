package com.galvafen.cheguanjia.multitype.model;

/**
 * A multi-line text field; hideTip hides the tip beside its name (shown on optional fields).
 */
public class FormInputLarge extends BaseForm {
    public boolean hideTip;

    public FormInputLarge(String itemCode, String itemName, String value, String hint, boolean hideTip) {
        super(itemCode, itemName, value, hint);
        this.hideTip = hideTip;
    }

    public FormInputLarge(boolean require, String itemCode, String itemName, String value, String hint) {
        super(itemCode, itemName, value, hint);
        this.require = require;
    }
}
