package com.galvafen.cheguanjia.multitype.model;

import android.text.TextUtils;

import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.api.mode.CommonConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A multiple choice of check types, the config group D entries a check station tests; value holds
 * the checked ids, comma separated.
 */
public class FormCheckBox extends BaseForm {
    public List<CommonConfig> options;

    public FormCheckBox(String itemCode, String itemName, String value, String hint) {
        super(itemCode, itemName, value, hint);
        options = CommonConfig.getCommonConfig(CommonConfig.TYPE.DISCHARGE_STANDARD, App.getInstance());
        List<String> checked = TextUtils.isEmpty(value) ? new ArrayList<>() : Arrays.asList(value.split(","));
        for (CommonConfig option : options) {
            option.selected = checked.contains(option.id);
        }
    }

    /**
     * Checks or unchecks option and rebuilds value from the checked options, in list order.
     */
    public void check(CommonConfig option, boolean checked) {
        option.selected = checked;
        List<String> ids = new ArrayList<>();
        for (CommonConfig o : options) {
            if (o.selected) {
                ids.add(o.id);
            }
        }
        value = TextUtils.join(",", ids);
    }

    @Override
    public String getHint() {
        return "请选择" + itemName;
    }
}
