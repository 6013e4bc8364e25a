/*
 * Gates debug and error logging under the tag "Logger" behind one shared switch, which is off
 * until setEnabled(true).
 */
package com.bribelor.ttqg.base.upgrade.download;

import android.util.Log;

public class UpgradeLogger {

    private static UpgradeLogger instance;

    public static UpgradeLogger getInstance() {
        if (instance == null) {
            instance = new UpgradeLogger();
        }
        return instance;
    }

    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Messages sent while disabled are dropped, not buffered for later.
     */
    public void debug(String s) {
        if (enabled) {
            Log.d("Logger", s);
        }
    }

    /**
     * Same gate as debug, but written at error level.
     */
    public void error(String s) {
        if (enabled) {
            Log.e("Logger", s);
        }
    }
}
