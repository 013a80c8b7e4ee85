package com.galvafen.cheguanjia.multitype.model;

import com.google.gson.reflect.TypeToken;
import com.miviro.base.store.NoSuchPreferenceFoundException;
import com.miviro.base.store.ObjectPreferenceLoader;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.utils.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A region picked in the address dialog over the cached city tree (wheels, null while no city list
 * is cached): value shows its name, valueCode is its id and citycode its city code. cityLevel stops
 * the choice at cities instead of districts.
 */
public class FormAddress extends BaseForm {
    public String citycode;
    public boolean cityLevel;
    public List<City> wheels;

    public FormAddress(String itemCode, String itemName, String value, String hint) {
        this(itemCode, itemName, value, hint, false);
    }

    public FormAddress(String itemCode, String itemName, String value, String hint, boolean cityLevel) {
        super(itemCode, itemName, value, hint);
        this.cityLevel = cityLevel;
        this.wheels = loadCities();
    }

    private static List<City> loadCities() {
        try {
            return new ObjectPreferenceLoader(App.getInstance(), Constants.CITY, List.class)
                    .load(new TypeToken<List<City>>() {
                    });
        } catch (NoSuchPreferenceFoundException e) {
            return null;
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

    /**
     * For an itemCode of two keys such as "citycode-area_id": the first key gets citycode, the
     * second valueCode. Empty for a single key.
     */
    @Override
    public Map<String, String> getSubmitMap() {
        Map<String, String> map = new HashMap<>();
        String[] keys = itemCode == null ? new String[0] : itemCode.split("-");
        if (keys.length == 2) {
            map.put(keys[0], citycode);
            map.put(keys[1], valueCode);
        }
        return map;
    }
}
