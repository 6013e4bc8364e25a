// Stand-in for the Aliyun OSS Android SDK's OSSLog: a switch for the client's debug log.
package com.alibaba.sdk.android.oss.common;

import android.util.Log;

public class OSSLog {

    private static volatile boolean enabled = false;

    public static void enableLog() {
        enabled = true;
    }

    public static void logDebug(String msg) {
        if (enabled) {
            Log.d("OSS", msg);
        }
    }
}
