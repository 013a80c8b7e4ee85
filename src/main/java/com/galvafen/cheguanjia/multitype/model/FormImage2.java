package com.galvafen.cheguanjia.multitype.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Front and back photo slots of a document. type is id_card, license (two slots) or permit (one
 * slot); pics holds the uploaded URLs under "1" and "2". The value sent is the one URL of a one-slot
 * row, otherwise a JSON array of the uploaded URLs in slot order.
 */
public class FormImage2 extends BaseForm {
    public String type;
    public boolean onlyCamera;
    public int max;
    public Map<String, String> pics = new HashMap<>();

    public FormImage2(boolean require, String itemCode, String itemName, String value, String type) {
        this(require, itemCode, itemName, value, type, false);
    }

    public FormImage2(boolean require, String itemCode, String itemName, String value, String type, boolean onlyCamera) {
        this(require, itemCode, itemName, value, type, onlyCamera, "请上传" + itemName);
    }

    public FormImage2(boolean require, String itemCode, String itemName, String value, String type,
                      boolean onlyCamera, String hint) {
        super(itemCode, itemName, value, hint);
        this.require = require;
        this.type = type;
        this.onlyCamera = onlyCamera;
        this.max = "permit".equals(type) ? 1 : 2;
    }

    @Override
    public String getValue() {
        List<String> urls = new ArrayList<>();
        for (int slot = 1; slot <= max; slot++) {
            String url = pics.get(String.valueOf(slot));
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
            }
        }
        if (urls.isEmpty()) {
            return "";
        }
        return max == 1 ? urls.get(0) : new Gson().toJson(urls);
    }

    @Override
    public String getHint() {
        return "请上传" + itemName;
    }
}
