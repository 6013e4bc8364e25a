/*
 * Wraps the one private preferences file, looked up from the application on every call. Getters
 * return the given default when a key is absent, and setters write with apply, so the file is
 * written in the background while later reads in the app see the new value at once.
 */
package com.bribelor.ttqg.base.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.bribelor.ttqg.application.TtqgApplication;

/**
 * Static access to the app's "ttqg_sp" preferences through the application context.
 */
public class PreferenceUtils {

    private static SharedPreferences getPrefs() {
        return TtqgApplication.getInstance().getSharedPreferences("ttqg_sp", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    /**
     * Deleting the key makes later getters return their default again.
     */
    public static void remove(String key) {
        getPrefs().edit().remove(key).apply();
    }
}
