/*
 * Covers the settings screen and logging out. The settings test checks the cache size and its
 * clearing, the version screen, the push switch with its device id, and the user agreement link.
 * The logout test checks local state and the server refusing the old token. post sends a raw
 * request with a token header to the test server without the app's client, so the server's view of
 * the session can be checked after logout. The third test reaches settings while logged out
 * through the message centre's push header.
 */
package com.bribelor.ttqg.personcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bribelor.common.util.AppUtil;
import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.cache.CacheManager;
import com.bribelor.ttqg.base.prefs.PreferenceUtils;
import com.bribelor.ttqg.base.url.WebFragment;
import com.bribelor.ttqg.base.userinfo.UserInfoStore;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.home.view.FragmentMe;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Log out (the 501 path is in GlobalAnswersTest) and the settings. */
public class SettingTest extends AppTestBase {

  static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /** The server's answer to a request made with this session token. */
  static String post(String route, String token) throws IOException {
    // The route is appended to baseUrl as given, so callers pass it without a leading slash, as in
    // api/user/userinfo.
    HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + route).openConnection();
    c.setRequestMethod("POST");
    c.setRequestProperty("token", token);
    // An HTTP error status would throw here; the session error is read from the JSON code inside
    // the body.
    try (InputStream in = c.getInputStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  @Test
  public void settingsShowCacheAndVersionSwitchPushClearCacheAndOpenTheAgreement() throws IOException {
    // the app keeps its cache beside its files while it may not write to external storage
    File cached = new File(RuntimeEnvironment.getApplication().getFilesDir().getParent(), ".test_cache/a/img");
    cached.getParentFile().mkdirs();
    // 3 << 20 is 3,145,728 zero bytes, 3 MiB, which settings shows as 3M.
    Files.write(cached.toPath(), new byte[3 << 20]);
    ActivityHome home = openMe("13914000021");
    click(home, R.id.setting);
    next(home).finish(); // the first look starts the cache count
    assertTrue(await(() -> CacheManager.getCacheSize() == 3 << 20));
    click(home, R.id.setting);
    Activity settings = next(home);
    assertEquals("3M", text(settings, R.id.cache_size));
    assertEquals(AppUtil.getVersionName(settings), text(settings, R.id.about_version));

    // The device id arrives asynchronously and must exist before push is toggled.
    assertTrue(await(() -> !PreferenceUtils.getString("DEVICE_ID", "").isEmpty()));
    click(settings, R.id.push_kich);
    // The first click turns push on, so PUSH_OFF reads false even with true as the default.
    assertFalse(PreferenceUtils.getBoolean("PUSH_OFF", true));
    PreferenceUtils.remove("DEVICE_ID");
    // With DEVICE_ID removed, the second click turns push off, and a device id is stored again
    // afterwards.
    click(settings, R.id.push_kich);
    assertTrue(PreferenceUtils.getBoolean("PUSH_OFF", false));
    assertTrue(await(() -> !PreferenceUtils.getString("DEVICE_ID", "").isEmpty()));

    click(settings, R.id.clear_cache);
    // No completion toast after 900 ms but one after 1100 ms in total, so clearing is reported
    // between those two times after the click.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
    assertFalse("清除完成".equals(lastToast()));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertEquals("清除完成", lastToast());
    assertTrue(await(() -> !cached.exists() && CacheManager.getCacheSize() == 0));

    click(settings, R.id.version);
    Activity version = next(settings);
    assertEquals("版本 " + AppUtil.getVersionName(settings), text(version, R.id.about_version));
    assertTrue(text(version, R.id.about_copyright).contains("" + Calendar.getInstance().get(Calendar.YEAR)));

    click(settings, R.id.user_protocol);
    Intent web = shadowOf(settings).getNextStartedActivity();
    assertEquals(WebFragment.class.getName(), web.getStringExtra("class_name"));
    assertEquals("http://www.mall.example/webviews/helper/agreement.html",
        web.getBundleExtra("activity_bundle_key").getString("URL_KEY"));
  }

  @Test
  public void logOutEndsTheSessionHereAndOnTheServerAndBlanksMe() throws IOException {
    ActivityHome home = openMe("13914000031");
    TextView name = fragment(home, FragmentMe.class).getView().findViewById(R.id.my_name);
    assertTrue(await(() -> name.getText().length() > 0));
    String token = PreferenceUtils.getString("LOGIN_TOKEN", "");
    click(home, R.id.setting);
    Activity settings = next(home);
    assertEquals(View.VISIBLE, settings.findViewById(R.id.log_out).getVisibility());
    click(settings, R.id.log_out);
    assertNull(UserInfoStore.getUserInfo());
    // Logout clears the token and bound number and blanks the Me name at once, before the server
    // call is seen.
    assertEquals("", PreferenceUtils.getString("LOGIN_TOKEN", ""));
    assertEquals("", PreferenceUtils.getString("BIND_HOME", ""));
    assertTrue(settings.isFinishing());
    assertEquals("", name.getText().toString());
    assertTrue(await(() -> server().log().contains("POST /api/mlogin/logout")));
    // The server refuses the old token with code 501 in its answer.
    assertTrue(post("api/user/userinfo", token).contains("\"code\":501"));
  }

  @Test
  public void logOutIsNotOfferedWhenLoggedOut() {
    // PUSH_OFF false makes the message centre show its push header, the way into settings used
    // here while logged out.
    PreferenceUtils.putBoolean("PUSH_OFF", false);
    ActivityHome home = openHome();
    click(home, R.id.new_message);
    Activity centre = next(home);
    RecyclerView list = find(centre.findViewById(R.id.base_list), RecyclerView.class);
    assertTrue(await(() -> list.getAdapter() != null));
    click(row(list, 0).findViewById(R.id.push_open)); // the message centre's "turn on push"
    // Settings opened while logged out hides the log out row.
    assertEquals(View.GONE, next(centre).findViewById(R.id.log_out).getVisibility());
  }
}
