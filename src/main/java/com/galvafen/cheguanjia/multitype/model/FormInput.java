package com.galvafen.cheguanjia.multitype.model;

import android.text.InputType;

/**
 * A one-line text field; inputType is an android.text.InputType value, maxLength 0 means no limit.
 */
public class FormInput extends BaseForm {
    public int inputType = InputType.TYPE_CLASS_TEXT;
    public int maxLength;

    public FormInput(String itemCode, String itemName, String value, String hint) {
        super(itemCode, itemName, value, hint);
    }

    public FormInput(String itemCode, String itemName, String value, String hint, int inputType) {
        super(itemCode, itemName, value, hint);
        this.inputType = inputType;
    }

    /**
     * decimal lets a number field take a decimal point, e.g. a price in 万元.
     */
    public FormInput(String itemCode, String itemName, String value, String hint, int inputType, boolean decimal) {
        this(itemCode, itemName, value, hint, decimal ? inputType | InputType.TYPE_NUMBER_FLAG_DECIMAL : inputType);
    }

    public FormInput maxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }
}
