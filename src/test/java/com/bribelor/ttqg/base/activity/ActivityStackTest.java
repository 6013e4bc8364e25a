/*
 * Checks that ActivityStack.currentActivity follows the newest live screen, moving to the settings
 * screen opened through ActivityNavigator and falling back to the host once that screen is
 * destroyed.
 */
package com.bribelor.ttqg.base.activity;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.personcenter.view.ActivityCustomerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The activity stack behind global dialogs: the newest screen still alive. */
public class ActivityStackTest extends AppTestBase {

  @Test
  public void currentActivityIsTheNewestScreenStillAlive() {
    Activity host = start(ActivityCustomerService.class, new Intent());
    assertSame(host, ActivityStack.getInstance().currentActivity());
    ActivityNavigator.openSetting(host);
    // Robolectric only records the started intent, so the test builds the activity from it by hand
    // to put it on the stack.
    ActivityController<ActivityFragmentBase> screen =
        Robolectric.buildActivity(ActivityFragmentBase.class, shadowOf(host).getNextStartedActivity()).setup();
    assertSame(screen.get(), ActivityStack.getInstance().currentActivity());
    screen.pause().stop().destroy();
    // Only after destroy must the stack drop the screen and report the host again.
    assertSame(host, ActivityStack.getInstance().currentActivity());
  }
}
