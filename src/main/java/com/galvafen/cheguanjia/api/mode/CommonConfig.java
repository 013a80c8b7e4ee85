/*
 * Represents one option in a pick list and loads such lists by a one-letter type. Each loader
 * first reads JSON cached in string preferences under the type letter. When that is empty or the
 * text "null", it falls back to a bundled asset file chosen by type. It then parses the text as a
 * list with Gson. Items show their value, are found by id, sort by letter and can travel in a
 * Parcel.
 */
package com.galvafen.cheguanjia.api.mode;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringDef;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miviro.base.store.StringPreferenceLoader;
import com.galvafen.cheguanjia.multitype.interf.IWheel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class CommonConfig implements Parcelable, IWheel, Comparable {

    public String id;
    public String type;
    public String value;
    public String letter;
    public boolean selected;

    /**
     * A fixed two-item list in which each item's id and value are the same word: yes, then no.
     */
    public static List<CommonConfig> getCommonBoolean() {
        List<CommonConfig> list = new ArrayList<>();
        list.add(new CommonConfig("是", "是"));
        list.add(new CommonConfig("否", "否"));
        return list;
    }

    /**
     * Like getCommonBoolean, but the items are normal, then abnormal.
     */
    public static List<CommonConfig> getCommonNormal() {
        List<CommonConfig> list = new ArrayList<>();
        list.add(new CommonConfig("正常", "正常"));
        list.add(new CommonConfig("不正常", "不正常"));
        return list;
    }

    /**
     * A car_type 车型
     * B engine_type 发动机型号
     * C car_length 车长
     * D discharge_standard 排放标准
     * E brand 品牌
     * F drag_shaft 传动轴
     * G transfer 过户
     * H agent_type 运营主体
     * I car_color
     */
    public static CommonConfig getCommonConfigById(@TYPE String type, Context context, String id) {
        // Cached JSON stored under the type letter takes priority over the asset file.
        String fileStr = new StringPreferenceLoader(context, type).load();
        // The literal text "null" counts as missing, just like an empty string.
        if (TextUtils.isEmpty(fileStr) || fileStr.equals("null")) {
            AssetManager mAssetManager = context.getAssets();
            // Used when type matches none of the cases below.
            String fileName = "engine_type.json";
            try {
                switch (type) {
                    case TYPE.ENGINE_TYPE:
                        fileName = "engine_type.json";
                        break;
                    case TYPE.CAR_LENGTH:
                        fileName = "car_length.json";
                        break;
                    case TYPE.DISCHARGE_STANDARD:
                        fileName = "discharge_standard.json";
                        break;
                    case TYPE.BRAND:
                        fileName = "brand.json";
                        break;
                    case TYPE.DRAG_SHAFT:
                        fileName = "drag_shaft.json";
                        break;
                    case TYPE.TRANSFER:
                        fileName = "transfer.json";
                        break;
                    case TYPE.CAR_TYPE:
                        fileName = "car_type.json";
                        break;
                    case TYPE.AGENT_TYPE:
                        fileName = "agent_type.json";
                        break;
                    case TYPE.CAR_COLOR:
                        fileName = "colors.json";
                        break;
                }
                StringBuilder sb = new StringBuilder();
                // Lines are joined without separators, which does not change how the JSON parses.
                try (BufferedReader br = new BufferedReader(new InputStreamReader(mAssetManager.open(fileName)))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                }
                fileStr = sb.toString();
            } catch (Exception e) {
                fileStr = "[]";
            }
        }

        // This is a plain Gson, not the configured one shared in MainRetrofit.
        Gson gson = new Gson();
        List<CommonConfig> list = gson.fromJson(fileStr, new TypeToken<List<CommonConfig>>() {
        }.getType());
        // A linear scan where the first item whose id equals the requested id is returned.
        for (CommonConfig commonConfig : list) {
            if (commonConfig.id.equals(id)) {
                return commonConfig;
            }
        }
        // No match gives an empty item with every field null, never a null reference.
        return new CommonConfig();
    }

    /**
     * Looks up each listed id and joins the matching values with commas. The order follows the
     * loaded list, not ids. For example, a list [1:A, 2:B, 3:C] with ids [3, 1] gives "A,C".
     * Unknown ids are skipped, and no matches give an empty string.
     */
    public static String getCommonConfigByIds(@TYPE String type, Context context, List<String> ids) {
        String fileStr =  new StringPreferenceLoader(context, type).load();
        if (TextUtils.isEmpty(fileStr) || fileStr.equals("null")) {
            AssetManager mAssetManager = context.getAssets();
            // Used when type matches none of the cases below.
            String fileName = "engine_type.json";
            try {
                switch (type) {
                    case TYPE.ENGINE_TYPE:
                        fileName = "engine_type.json";
                        break;
                    case TYPE.CAR_LENGTH:
                        fileName = "car_length.json";
                        break;
                    case TYPE.DISCHARGE_STANDARD:
                        fileName = "discharge_standard.json";
                        break;
                    case TYPE.BRAND:
                        fileName = "brand.json";
                        break;
                    case TYPE.DRAG_SHAFT:
                        fileName = "drag_shaft.json";
                        break;
                    case TYPE.TRANSFER:
                        fileName = "transfer.json";
                        break;
                    case TYPE.CAR_TYPE:
                        fileName = "car_type.json";
                        break;
                    case TYPE.AGENT_TYPE:
                        fileName = "agent_type.json";
                        break;
                    case TYPE.CAR_COLOR:
                        fileName = "colors.json";
                        break;
                }
                StringBuilder sb = new StringBuilder();
                try (BufferedReader br = new BufferedReader(new InputStreamReader(mAssetManager.open(fileName)))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                }
                fileStr = sb.toString();
            } catch (Exception e) {
                // A read failure yields an empty result string.
                fileStr = "[]";
            }
        }
        Gson gson = new Gson();
        List<CommonConfig> list = gson.fromJson(fileStr, new TypeToken<List<CommonConfig>>() {
        }.getType());
        String result = "";
        for (CommonConfig commonConfig : list) {
            for (String id : ids) {
                // Calling equals on the requested id tolerates items whose id is null. The break
                // stops after the first match, so an id repeated in ids still adds its value only
                // once.
                if (id.equals(commonConfig.id)) {
                    result += commonConfig.value + ",";
                    break;
                }
            }
        }
        // Removes the one trailing comma the loop leaves, e.g. "A,C," becomes "A,C".
        if (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * A car_type 车型
     * B engine_type 发动机型号
     * C car_length 车长
     * D discharge_standard 排放标准
     * E brand 品牌
     * F drag_shaft 传动轴
     * G transfer 过户
     * H agent_type 运营主体
     * I car_color
     */
    public static List<CommonConfig> getCommonConfig(@TYPE String type, Context context) {
        // Uses the same preferences-then-asset loading as getCommonConfigById and returns the
        // whole parsed list unfiltered.
        String fileStr =  new StringPreferenceLoader(context, type).load();
        if (TextUtils.isEmpty(fileStr) || fileStr.equals("null")) {
            AssetManager mAssetManager = context.getAssets();
            String fileName = "engine_type.json";
            try {
                switch (type) {
                    case TYPE.ENGINE_TYPE:
                        fileName = "engine_type.json";
                        break;
                    case TYPE.CAR_LENGTH:
                        fileName = "car_length.json";
                        break;
                    case TYPE.DISCHARGE_STANDARD:
                        fileName = "discharge_standard.json";
                        break;
                    case TYPE.BRAND:
                        fileName = "brand.json";
                        break;
                    case TYPE.DRAG_SHAFT:
                        fileName = "drag_shaft.json";
                        break;
                    case TYPE.TRANSFER:
                        fileName = "transfer.json";
                        break;
                    case TYPE.CAR_TYPE:
                        fileName = "car_type.json";
                        break;
                    case TYPE.AGENT_TYPE:
                        fileName = "agent_type.json";
                        break;
                    case TYPE.CAR_COLOR:
                        fileName = "colors.json";
                        break;
                }
                StringBuilder sb = new StringBuilder();
                try (BufferedReader br = new BufferedReader(new InputStreamReader(mAssetManager.open(fileName)))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                }
                fileStr = sb.toString();
            } catch (Exception e) {
                // A read failure yields an empty list.
                fileStr = "[]";
            }
        }
        Gson gson = new Gson();
        return gson.fromJson(fileStr, new TypeToken<List<CommonConfig>>() {
        }.getType());
    }
    @Override
    public String getName() {
        // The display text for wheel pickers is the item's value.
        return value;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int compareTo(Object o) {
        // Orders items by letter using String order, so "A" sorts before "B". o must be a
        // CommonConfig.
        CommonConfig car = (CommonConfig) o;
        return letter.compareTo(car.letter);
    }

    @Retention(RetentionPolicy.CLASS)
    @StringDef({TYPE.ENGINE_TYPE, TYPE.CAR_TYPE, TYPE.BRAND, TYPE.CAR_LENGTH, TYPE.DISCHARGE_STANDARD, TYPE.DRAG_SHAFT, TYPE.TRANSFER,
            TYPE.AGENT_TYPE, TYPE.CAR_COLOR})
    public @interface TYPE {
        String ENGINE_TYPE = "B";
        String CAR_LENGTH = "C";
        String DISCHARGE_STANDARD = "D";
        String BRAND = "E";
        String DRAG_SHAFT = "F";
        String TRANSFER = "G";
        String CAR_TYPE = "A";
        String AGENT_TYPE = "H";
        String CAR_COLOR = "I";
    }

    /**
     * The no-argument constructor lets Gson build items. It is also what getCommonConfigById
     * returns when nothing matches.
     */
    public CommonConfig() {
    }

    public CommonConfig(String id, String value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: id, type, value, letter, then
        // selected as one byte.
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.value);
        dest.writeString(this.letter);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected CommonConfig(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.value = in.readString();
        this.letter = in.readString();
        // Any non-zero byte reads back as true.
        this.selected = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild single items or arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<CommonConfig> CREATOR = new Parcelable.Creator<CommonConfig>() {
        @Override
        public CommonConfig createFromParcel(Parcel source) {
            return new CommonConfig(source);
        }

        @Override
        public CommonConfig[] newArray(int size) {
            return new CommonConfig[size];
        }
    };
}
