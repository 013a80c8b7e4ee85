package com.galvafen.cheguanjia.multitype.model;

/**
 * A delivery address picked from the address manager: value shows contact and phone, address the
 * street address, and the address id (valueCode) is sent.
 */
public class FormReceiveInfo extends BaseForm {
    public String address;

    public FormReceiveInfo(String itemCode, String itemName, String value, String hint) {
        super(itemCode, itemName, value, hint);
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
