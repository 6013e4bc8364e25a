/*
 * Sets up the process-wide application object: onCreate stores the singleton, turns off debug
 * logging, registers for EventBus events, starts analytics and, if the stored preference allows,
 * starts push. getInstance fails until onCreate has run. requestInit is not called here; when
 * called, it sends the device's last known location to the server. A FlagEvent posted on EventBus
 * can start push later through pushOpen.
 */
package com.bribelor.ttqg.application;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import com.bribelor.common.log.Logger;
import com.bribelor.ttqg.base.analytics.AnalyticsUtils;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.bean.ApiResult;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.prefs.PreferenceUtils;
import com.bribelor.ttqg.getui.GeTuiManager;
import com.bribelor.ttqg.home.event.FlagEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TtqgApplication extends MultiDexApplication {

    private static TtqgApplication instance = null;

    /**
     * Throws instead of returning null, so a caller that runs before onCreate gets a
     * NullPointerException with this message.
     */
    public static TtqgApplication getInstance() {
        if (null == instance) {
            throw new NullPointerException("sApp not create or be terminated!");
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.setDebug(false);
        // instance is set before initModules and initPush, so anything they call can already use
        // getInstance.
        instance = this;
        EventBus.getDefault().register(this);
        initModules();
        initPush();
    }

    private void initModules() {
        AnalyticsUtils.init(this);
    }

    private void initPush() {
        // Push starts only when the boolean stored under "PUSH_OFF" is true, and an unset value
        // counts as true.
        if (PreferenceUtils.getBoolean("PUSH_OFF", true)) {
            GeTuiManager.init(this);
            GeTuiManager.registerIntentService(this);
            Logger.log("GeTuiPush", "EngagementApp.onCreate --> startGeTuiPush");
        }
    }

    public void requestInit() {
        final String location = getLocationString();
        ApiClient.getInstance().requestInit(location, new HttpCallback<ApiResult>() {
            @Override
            protected void onSuccess(int statusCode, String message, ApiResult result) {
                Log.d("TtqgApplication", "requestInit onSuccess");
            }

            @Override
            protected void onFailure(int stateCode, String error) {
                Log.d("TtqgApplication", "requestInit onError");
            }
        });
    }

    private String getLocationString() {
        LocationManager locationManager =
                (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        Location location = null;
        String provider;

        // GPS is preferred when enabled and the network provider is the fallback; with neither
        // enabled the result is an empty string and no fix is queried.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            return "";
        }
        try {
            // Without location permission this throws SecurityException, which gives an empty
            // string, as does a missing fix; latitude 30.5 and longitude 114.25 give
            // "30.5,114.25".
            location = locationManager.getLastKnownLocation(provider);
            if (null != location) {
                return new StringBuilder(String.valueOf(location.getLatitude()))
                        .append(",").append(String.valueOf(location.getLongitude())).toString();
            }
        } catch (SecurityException ex) {
            return "";
        }
        return "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushOpen(FlagEvent flagEvent) {
        // Runs on the main thread; only a selected FlagEvent re-enters initPush, which still
        // checks the "PUSH_OFF" preference.
        if (null != flagEvent && flagEvent.getSelected()) {
            initPush();
        }
    }


}
