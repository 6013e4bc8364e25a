/*
 * Static helpers around the push SDK's PushManager: starting the push service, registering the
 * intent service that receives callbacks, binding a user id as an alias, and storing the client id
 * the SDK issues.
 */
package com.bribelor.ttqg.getui;

import android.content.Context;

import com.bribelor.ttqg.application.TtqgApplication;
import com.bribelor.ttqg.base.prefs.PreferenceUtils;
import com.igexin.sdk.PushManager;

public class GeTuiManager {

    public static void init(Context applicationContext) {
        PushManager.getInstance().initialize(applicationContext, GeTuiPushService.class);
    }


    public static void registerIntentService(Context applicationContext) {
        PushManager.getInstance().registerPushIntentService(applicationContext, GeTuiPushIntentService.class);
    }

    public static void saveClientId(Context context, String clientid) {
        // The context argument is not used; the id is written to preferences under DEVICE_ID
        // before the application's requestInit is called.
        PreferenceUtils.putString("DEVICE_ID", clientid);
        TtqgApplication.getInstance().requestInit();
    }

    public static void bindAlias(final Context context, String userId) {
        PushManager.getInstance().bindAlias(context, userId);
    }
}
