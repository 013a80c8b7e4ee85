/*
 * Reads and writes one string under its key in the default SharedPreferences.
 */
package com.miviro.base.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class StringPreferenceLoader extends PreferenceLoader {

    public StringPreferenceLoader(Context context, String key) {
        super(context, key);
    }

    public String load() {
        // A missing key yields an empty string rather than null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(getKey(), "");
    }

    public void save(String value) {
        SharedPreferences.Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // apply writes asynchronously, so a failed write is not reported to the caller.
        preferenceEditor.putString(getKey(), value);
        preferenceEditor.apply();
    }
}
