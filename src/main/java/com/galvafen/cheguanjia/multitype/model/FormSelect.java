package com.galvafen.cheguanjia.multitype.model;

/**
 * A choice made on the common select page for config group type; value shows the chosen name and
 * its id is sent.
 */
public class FormSelect extends BaseForm {
    public String type;

    public FormSelect(String itemCode, String itemName, String valueCode, String value, String type, String hint) {
        super(itemCode, itemName, value, hint);
        this.valueCode = valueCode;
        this.type = type;
    }

    @Override
    public String getValue() {
        return valueCode;
    }

    @Override
    public String getHint() {
        return "请选择" + itemName;
    }
}
