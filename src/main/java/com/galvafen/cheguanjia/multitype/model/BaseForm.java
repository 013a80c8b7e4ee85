package com.galvafen.cheguanjia.multitype.model;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Collections;
import java.util.Map;

/**
 * A form row: itemCode is the request parameter it fills (empty for display-only rows), value the
 * text it shows, valueCode the id behind a chosen value, require whether it must be filled.
 */
public abstract class BaseForm {
    public String itemCode;
    public String itemName;
    public String value;
    public String valueCode;
    public String hint;
    public boolean require = true;

    protected BaseForm(String itemCode, String itemName, String value, String hint) {
        this.itemCode = itemCode;
        this.itemName = itemName;
        this.value = value;
        this.hint = hint;
    }

    /**
     * What is sent for itemCode; empty when the row is not filled.
     */
    public String getValue() {
        return value;
    }

    /**
     * The prompt shown when a required row is left empty.
     */
    public String getHint() {
        return "请输入" + itemName;
    }

    /**
     * Several parameters to send in place of itemCode and getValue(); empty for most rows.
     */
    public Map<String, String> getSubmitMap() {
        return Collections.emptyMap();
    }

    /**
     * Keeps value equal to the text of editText. The watcher is kept in the view's tag, so a
     * recycled EditText stops writing into the row it showed before.
     */
    public void bindEditText(EditText editText) {
        Object old = editText.getTag();
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                value = s.toString();
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);
    }
}
