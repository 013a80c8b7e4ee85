package com.miviro.base.store;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * One key in the default shared preferences; subclasses read and write its typed value.
 */
public abstract class PreferenceLoader {

    protected Context context;
    private String key;

    public PreferenceLoader(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void remove() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
    }

    /**
     * Removes every value of the default shared preferences.
     */
    public static void clear(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
    }
}
