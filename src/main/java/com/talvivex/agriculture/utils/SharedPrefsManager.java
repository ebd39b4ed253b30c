/*
 * Wraps one SharedPreferences file opened in private mode. After initPref the instance is cached,
 * and every read or write goes through prefs, which uses that cache when it is set.
 */
package com.talvivex.agriculture.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's preferences file (Constant.KEY_PREF_NAME).
 */
public class SharedPrefsManager {

    private SharedPreferences pref;

    public void initPref(Context c) {
        pref = prefs(c);
    }

    /**
     * Without initPref the cache stays null, so each call looks the file up again from the given
     * Context, which must then be non-null.
     */
    private SharedPreferences prefs(Context c) {
        return pref != null ? pref : c.getSharedPreferences(Constant.KEY_PREF_NAME, Context.MODE_PRIVATE);
    }

    public void saveStringToPreferences(String key, String value, Context c) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        prefs(c).edit().putString(key, value).apply();
    }

    public String getStringValueFromPreference(String key, String def, Context c) {
        return prefs(c).getString(key, def);
    }

    public void saveIntToPreferences(String key, int value, Context c) {
        prefs(c).edit().putInt(key, value).apply();
    }

    public int getIntValueFromPreference(String key, int def, Context c) {
        return prefs(c).getInt(key, def);
    }
}
