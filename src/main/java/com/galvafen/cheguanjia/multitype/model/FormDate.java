package com.galvafen.cheguanjia.multitype.model;

/**
 * A date picked from the date dialog; value is "yyyy-MM-dd".
 */
public class FormDate extends BaseForm {

    public FormDate(String itemCode, String itemName, String value, String hint) {
        super(itemCode, itemName, value, hint);
    }

    @Override
    public String getHint() {
        return "请选择" + itemName;
    }
}
