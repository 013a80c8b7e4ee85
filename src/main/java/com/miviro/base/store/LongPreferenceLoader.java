package com.miviro.base.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Long preference for one key in the default shared preferences.
 */
public class LongPreferenceLoader extends PreferenceLoader {

    public LongPreferenceLoader(Context context, String key) {
        super(context, key);
    }

    /**
     * Load long preference for specified key,if not exists, return the default value
     *
     * @param defValue default value
     * @return preference stored in shared preference OR default value
     */
    public long load(long defValue) {
        // A value stored under the key as another type, such as an int, makes getLong throw
        // ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(getKey(), defValue);
    }

    /**
     * Save long preference for specified key
     *
     * @param value the value you want to persist
     */
    public void save(long value) {
        SharedPreferences.Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferenceEditor.putLong(getKey(), value);
        // apply persists in the background. Later reads see the value immediately.
        preferenceEditor.apply();
    }
}
