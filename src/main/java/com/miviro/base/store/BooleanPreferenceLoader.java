package com.miviro.base.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Boolean preference for one key in the default shared preferences.
 */
public class BooleanPreferenceLoader extends PreferenceLoader {

    public BooleanPreferenceLoader(Context context, String key) {
        super(context, key);
    }

    /**
     * Load boolean preference for specified key,if not exists, return the default value
     *
     * @param defValue default value
     * @return preference stored in shared preference OR default value
     */
    public boolean load(boolean defValue) {
        // getBoolean throws ClassCastException if the key holds a value of another type.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(getKey(), defValue);
    }

    /**
     * Save boolean preference for specified key
     *
     * @param value the value you want to persist
     */
    public void save(boolean value) {
        SharedPreferences.Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferenceEditor.putBoolean(getKey(), value);
        // apply writes to disk in the background. The new value is visible to readers at once.
        preferenceEditor.apply();
    }
}
