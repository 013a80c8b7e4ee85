package com.galvafen.cheguanjia.multitype.model;

/**
 * An on/off row; value is "1" when on, and anything else reads as off.
 */
public class FormSwitch extends BaseForm {

    public FormSwitch(String itemCode, String itemName, String value, String valueCode, String hint) {
        super(itemCode, itemName, value, hint);
        this.valueCode = valueCode;
    }

    public boolean isChecked() {
        return "1".equals(value);
    }

    @Override
    public String getValue() {
        return isChecked() ? "1" : "0";
    }
}
