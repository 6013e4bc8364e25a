package com.bribelor.common.log;

import android.util.Log;

/**
 * Static wrapper over android.util.Log. Messages are written only while debug is on; throwables
 * are always written.
 */
public class Logger {

    private static final String TAG = "Logger";

    private static boolean debug = true;

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void logError(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
