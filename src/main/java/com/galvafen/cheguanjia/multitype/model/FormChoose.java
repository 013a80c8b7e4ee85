package com.galvafen.cheguanjia.multitype.model;

import com.galvafen.cheguanjia.multitype.interf.IWheel;

import java.util.List;

/**
 * A choice from a wheel dialog over wheels; value shows the chosen name and its id is sent.
 */
public class FormChoose extends BaseForm {
    public List<? extends IWheel> wheels;

    /**
     * valueCode is the id of the current choice; value becomes the name of the wheel with that id.
     */
    public FormChoose(String itemCode, String itemName, String valueCode, List<? extends IWheel> wheels, String hint) {
        super(itemCode, itemName, null, hint);
        this.valueCode = valueCode;
        this.wheels = wheels;
        if (valueCode != null && wheels != null) {
            for (IWheel wheel : wheels) {
                if (valueCode.equals(wheel.getId())) {
                    value = wheel.getName();
                }
            }
        }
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
