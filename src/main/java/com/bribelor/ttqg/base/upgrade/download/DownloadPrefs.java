/*
 * Stores long values for download bookkeeping in a private "download_sp" SharedPreferences file,
 * behind one synchronized, lazily created instance bound to the application context.
 */
package com.bribelor.ttqg.base.upgrade.download;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharedPrefs for download info
 */

public class DownloadPrefs {
    private static DownloadPrefs instance;
    private SharedPreferences prefs;

    private DownloadPrefs(Context context) {
        prefs = context.getSharedPreferences("download_sp", Context.MODE_PRIVATE);
    }

    public static synchronized DownloadPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadPrefs(context.getApplicationContext());
        }
        return instance;
    }

    public DownloadPrefs putLong(String key, long value) {
        // apply() writes to disk asynchronously while getLong sees the new value at once;
        // returning this allows chained puts.
        prefs.edit().putLong(key, value).apply();
        return this;
    }

    /**
     * defaultValue is unboxed, so it must not be null.
     */
    public long getLong(String key, Long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }
}
