package com.galvafen.cheguanjia.multitype.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.miviro.base.store.NoSuchPreferenceFoundException;
import com.miviro.base.store.ObjectPreferenceLoader;
import com.galvafen.cheguanjia.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment tag. The tags of each type are cached as JSON under tag_company, tag_driver and
 * tag_agent; select is the local toggle in the comment dialog.
 */
public class Tag {
    public String id;
    public String name;
    public boolean select;

    /**
     * The cached tags under one of the keys tag_company, tag_driver or tag_agent; empty if none.
     */
    public static List<Tag> getTagsByType(Context context, String key) {
        List<Tag> tags = null;
        try {
            tags = new ObjectPreferenceLoader(context, key, List.class).load(new TypeToken<List<Tag>>() {
            });
        } catch (NoSuchPreferenceFoundException e) {
            e.printStackTrace();
        }
        return tags == null ? new ArrayList<>() : tags;
    }

    /**
     * The tags a driver picks from to rate an affiliation company.
     */
    public static List<Tag> getDefaultTags(Context context) {
        return getTagsByType(context, Constants.TAG_COMPANY);
    }

    /**
     * The cached tags of any type whose ids appear in the csv, in csv order.
     */
    public static List<Tag> getTagsById(Context context, String ids) {
        List<Tag> result = new ArrayList<>();
        if (TextUtils.isEmpty(ids)) {
            return result;
        }
        List<Tag> all = new ArrayList<>();
        all.addAll(getTagsByType(context, Constants.TAG_COMPANY));
        all.addAll(getTagsByType(context, Constants.TAG_DRIVER));
        all.addAll(getTagsByType(context, Constants.TAG_AGENT));
        for (String id : ids.split(",")) {
            for (Tag tag : all) {
                if (id.trim().equals(tag.id)) {
                    result.add(tag);
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return name;
    }
}
