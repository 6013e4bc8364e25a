package com.bribelor.ttqg.base.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Sets up Umeng analytics, which EventTracker reports events to. The app key and channel come from
 * the manifest meta-data UMENG_APPKEY and UMENG_CHANNEL.
 */
public class AnalyticsUtils {

    public static void init(Context context) {
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }
}
