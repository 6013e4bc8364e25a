/*
 * Checks the app's start-up path with the inherited await, start and server helpers. It covers
 * push registration, which stores a client id under DEVICE_ID and reports the device to the shop
 * server. It covers re-registration driven by FlagEvent together with the PUSH_OFF preference. It
 * also covers the splash screen's hand-off to ActivityHome, where the splash tests move the main
 * looper's clock by hand with idleFor, so the two-second delay is hit exactly.
 */
package com.bribelor.ttqg.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.SplashActivity;
import com.bribelor.ttqg.base.prefs.PreferenceUtils;
import com.bribelor.ttqg.home.event.FlagEvent;
import com.bribelor.ttqg.home.view.ActivityHome;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Module init, splash to home, register for push. */
public class AppStartTest extends AppTestBase {

  @Test
  public void startRegistersForPushAndReportsTheDevice() {
    // the stand-in hands a client id to GeTuiPushIntentService, which stores it and reports the device
    assertTrue(await(() -> !PreferenceUtils.getString("DEVICE_ID", "").isEmpty()));
    String cid = PreferenceUtils.getString("DEVICE_ID", "");
    // The id is read only after the first wait succeeds, so the server log can be matched against
    // the exact stored value followed by an empty quoted field.
    assertTrue(await(() -> server().log().contains("device " + cid + " at \"\"")));
  }

  @Test
  public void pushSwitchTurnedOnStartsPushAgainOnlyWhilePushIsOn() {
    // The test waits for the start-up registration before clearing DEVICE_ID, so a late first
    // registration cannot refill it and spoil the empty checks below.
    await(() -> !PreferenceUtils.getString("DEVICE_ID", "").isEmpty());
    PreferenceUtils.remove("DEVICE_ID");
    PreferenceUtils.putBoolean("PUSH_OFF", false);
    EventBus.getDefault().post(new FlagEvent(true));
    // idle runs everything posted to the main looper now, so the assertion sees whatever the event
    // handler did.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("", PreferenceUtils.getString("DEVICE_ID", ""));

    PreferenceUtils.putBoolean("PUSH_OFF", true);
    EventBus.getDefault().post(new FlagEvent(false));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("", PreferenceUtils.getString("DEVICE_ID", ""));

    // Only a FlagEvent(true) posted while PUSH_OFF is true refills DEVICE_ID, and registration is
    // asynchronous, so this check uses await instead of a single idle.
    EventBus.getDefault().post(new FlagEvent(true));
    assertTrue(await(() -> !PreferenceUtils.getString("DEVICE_ID", "").isEmpty()));
  }

  @Test
  public void splashOpensHomeAfterTwoSeconds() {
    SplashActivity splash = start(SplashActivity.class, new Intent());
    // At 1900 ms the clock is just short of the two-second delay, so the splash must still be
    // running.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
    assertFalse(splash.isFinishing());
    // Another 200 ms brings the clock to 2100 ms, past the delay.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertTrue(splash.isFinishing());
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertNotNull(next);
    assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void splashLeftAndResumedWithinTwoSecondsOpensHomeOnce() {
    ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    // The pause and resume come at 1000 ms, and then 2100 ms more runs, for 3100 ms in all.
    splash.pause().resume();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    assertNotNull(shadowOf(splash.get()).getNextStartedActivity());
    // getNextStartedActivity consumes the intent it returns, so a second start of ActivityHome
    // would show up here as a non-null value.
    assertNull(shadowOf(splash.get()).getNextStartedActivity());
  }
}
