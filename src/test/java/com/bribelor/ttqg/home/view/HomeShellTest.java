/*
 * Tests the home activity around its five tabs. The bottom bar and the pager stay in step, tab 3
 * sends a logged-out user to login, and the starting tab can come from a ttqg6 link or from a
 * result code. First-run dialogs appear only as often as their rules allow. The helpers read the
 * pager's current item and the bottom bar, and they use Robolectric's record of shown dialogs to
 * find alert dialogs titled as the login tip and to count AuthFloatDialogs.
 */
package com.bribelor.ttqg.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.SplashActivity;
import com.bribelor.ttqg.TestServer;
import com.bribelor.ttqg.base.floating.dialog.AuthFloatDialog;
import com.bribelor.ttqg.base.prefs.PreferenceUtils;
import com.bribelor.ttqg.login.ActivityLogin;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home shell — tabs, login gate, tab selection from outside, first-run dialogs. */
public class HomeShellTest extends AppTestBase {

  private static int tab(ActivityHome home) {
    return ((ViewPager) home.findViewById(R.id.home_viewpager)).getCurrentItem();
  }

  private static ViewGroup bar(ActivityHome home) {
    return (ViewGroup) home.findViewById(R.id.home_bottom);
  }

  /** The login tips shown (titled as the server's "login" dialog text). */
  private static List<AlertDialog> loginTips() {
    // Matches on the title instead of the class alone, since other AlertDialogs can be shown as
    // well.
    return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
        && "新人福利".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
        .map(d -> (AlertDialog) d).collect(Collectors.toList());
  }

  private static long notices() {
    return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AuthFloatDialog).count();
  }

  @Test
  public void fiveTabsAndFavouritesAndMeAskLoggedOutUsersToLogIn() {
    SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
    // 2100 ms of looper time lets the splash start the home activity, whose intent is then used to
    // build it.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    ActivityController<ActivityHome> controller =
        Robolectric.buildActivity(ActivityHome.class, shadowOf(splash).getNextStartedActivity()).setup();
    ActivityHome home = controller.get();
    assertEquals(5, bar(home).getChildCount());
    assertEquals(5, ((ViewPager) home.findViewById(R.id.home_viewpager)).getAdapter().getCount());
    // Tab 1 needs no login, so the pager moves there and its bar item is selected.
    click(bar(home).getChildAt(1));
    assertEquals(1, tab(home));
    assertTrue(bar(home).getChildAt(1).isSelected());

    click(bar(home).getChildAt(3));
    assertEquals(ActivityLogin.class.getName(),
        shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    // After the user returns from the login screen without logging in, the activity cycle must
    // leave tab 1 showing, with tab 3 not selected.
    controller.pause().stop().restart().start().resume();
    assertEquals(1, tab(home));
    assertTrue(bar(home).getChildAt(1).isSelected());
    assertFalse(bar(home).getChildAt(3).isSelected());

    // Once logged in, tab 4 opens in place and no login screen is started.
    loginByPhone("13911000001");
    click(bar(home).getChildAt(4));
    assertEquals(4, tab(home));
    assertNull(shadowOf(home).getNextStartedActivity());
  }

  @Test
  public void tabComesFromTheLinkOrFromTheResultOfAHostedScreen() {
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ttqg6://callback_index_page?tab=2"))
        .addCategory(Intent.CATEGORY_BROWSABLE);
    // The manifest must route this browsable link to ActivityHome, which reads the tab from its
    // tab parameter.
    assertEquals(ActivityHome.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
        .resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
    ActivityHome linked = start(ActivityHome.class, link);
    assertEquals(2, tab(linked));
    assertTrue(bar(linked).getChildAt(2).isSelected());

    ActivityHome home = openHome();
    await(() -> home.findViewById(R.id.search_input_txt) != null);
    click(home, R.id.search_input_txt);
    // The search box starts its screen for a result, and the returned result code picks the tab.
    Intent search = shadowOf(home).getNextStartedActivityForResult().intent;
    // Result code 1 gives tab 0 and code 4 gives tab 3, so the tab is the code minus one.
    shadowOf(home).receiveResult(search, 1, null);
    assertEquals(0, tab(home));
    shadowOf(home).receiveResult(search, 4, null);
    assertEquals(3, tab(home));
    assertTrue(bar(home).getChildAt(3).isSelected());
  }

  @Test
  public void authNoticeShowsOnceAndLoginTipOpensLogin() {
    ActivityHome home = openHome();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    // The auth notice shows on the first open; the second open below must not add another one.
    assertEquals(1, notices());
    assertTrue(await(() -> loginTips().size() == 1));
    // The tip's positive button starts the login screen.
    loginTips().get(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(ActivityLogin.class.getName(),
        shadowOf(home).getNextStartedActivity().getComponent().getClassName());

    openHome();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    assertEquals(1, notices());
  }

  @Test
  public void noLoginTipWithinADayOfTheLastOpenNorForAnOldUser() {
    openHome();
    assertTrue(await(() -> loginTips().size() == 1));
    openHome();
    // Waits for the calls a second open makes; an open within a day of the last one adds no new
    // tip.
    TestServer.waitIdle(1000);
    assertEquals(1, loginTips().size());

    // With the last-open time cleared, the one-day rule no longer blocks the tip, so only the
    // old-user flag is left to stop a second one.
    PreferenceUtils.putLong("LAST_OPEN_TIME", 0);
    PreferenceUtils.putBoolean("OLD_USER", true);
    openHome();
    TestServer.waitIdle(1000);
    assertEquals(1, loginTips().size());
  }
}
