package com.bribelor.ttqg.tracking;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Keeps the events the app hands to Umeng (as "name {key=value}") instead of sending them; set for
 * every test in robolectric.properties.
 */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {

  public static final List<String> EVENTS = new ArrayList<>();

  @Implementation
  protected static void onEvent(Context context, String event, Map<String, String> map) {
    EVENTS.add(event + " " + new java.util.TreeMap<>(map));
  }

  @Resetter
  public static void reset() {
    EVENTS.clear();
  }
}
