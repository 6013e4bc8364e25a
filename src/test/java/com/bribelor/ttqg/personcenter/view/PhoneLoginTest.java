/*
 * Tests login with a phone number and SMS code on ActivityPhoneLogin. It covers the get-code
 * button's enabling and 60-second countdown, the session and preferences stored on success, and
 * the refresh of Me and favourites. It also covers a short number, a wrong code and an existing
 * user. Analytics shadows MobclickAgent.onEvent so a test can read the events sent, and count
 * tallies server log lines containing a route to detect reloads. The phone screen's result is
 * passed back to the login screen, which finishes on RESULT_OK.
 */
package com.bribelor.ttqg.personcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.prefs.PreferenceUtils;
import com.bribelor.ttqg.base.userinfo.UserInfoStore;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.home.view.FragmentMe;
import com.bribelor.ttqg.login.ActivityLogin;
import com.bribelor.ttqg.login.WeChatLoginTest;
import com.umeng.analytics.MobclickAgent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Log in by phone and SMS code. */
public class PhoneLoginTest extends AppTestBase {

  /** Records the analytics events the app sends. */
  @Implements(MobclickAgent.class)
  public static class Analytics {
    /**
     * Static, so it is shared by the tests of this class; the second test clears it before the
     * login whose events it checks.
     */
    static final List<String> EVENTS = new ArrayList<>();

    @Implementation
    protected static void onEvent(Context context, String id, Map<String, String> data) {
      // Each event is stored as its id followed by the map's text, for example
      // __register{userid=7}.
      EVENTS.add(id + data);
    }
  }

  static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  /**
   * Counts log lines containing the route anywhere; a line is counted once however often it
   * repeats it.
   */
  static int count(String request) {
    int n = 0;
    for (String line : server().log()) {
      n += line.contains(request) ? 1 : 0;
    }
    return n;
  }

  @Test
  @Config(shadows = Analytics.class)
  public void phoneLoginFromTheLoginScreenStoresTheSessionAndReloadsMeAndFavourites() {
    ActivityHome home = openHome();
    ActivityLogin login = WeChatLoginTest.openLogin(home);
    click(login, R.id.phone_login_txt);
    ActivityPhoneLogin phone = next(login);
    TextView getCode = phone.findViewById(R.id.purchase_verify_code);
    type(phone, R.id.input_phone, "13914000001");
    // An eleven-digit number selects the button; the ten-digit number in the next test leaves it
    // unselected.
    assertTrue(getCode.isSelected());
    click(getCode);
    assertTrue(await(() -> "60秒".contentEquals(getCode.getText())));
    assertFalse(getCode.isEnabled());
    // Advances the main looper's clock by the full 60 seconds of the countdown, after which the
    // button is enabled again.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    assertTrue(getCode.isEnabled());

    // Favourites are counted before login, so a later higher count proves the login triggered a
    // reload.
    int favLoads = count("/api/goods/favoritelist");
    type(phone, R.id.input_verify_code, server().lastCode("13914000001"));
    click(phone, R.id.login_sure);
    assertTrue(await(() -> phone.isFinishing()));
    assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
    assertEquals(phone.getString(R.string.login_success), lastToast());
    long uid = UserInfoStore.getUserInfo().getUid();
    assertFalse(PreferenceUtils.getString("LOGIN_TOKEN", "").isEmpty());
    assertTrue(PreferenceUtils.getBoolean("OLD_USER", false));
    assertEquals("13914000001", PreferenceUtils.getString("BIND_HOME", ""));
    // This first login of the number is reported as a registration carrying the new uid.
    assertTrue(Analytics.EVENTS.contains("__register{userid=" + uid + "}"));
    TextView name = fragment(home, FragmentMe.class).getView().findViewById(R.id.my_name);
    assertTrue(await(() -> name.getText().toString().equals(UserInfoStore.getUserInfo().getNick())));
    assertTrue(await(() -> count("/api/goods/favoritelist") > favLoads));

    // Hands the phone screen's RESULT_OK back to the login screen that started it for a result,
    // which then finishes.
    shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
    assertTrue(login.isFinishing());
  }

  @Test
  @Config(shadows = Analytics.class)
  public void shortNumberSendsNoCodeWrongCodeShowsTheServersMessageKnownUserIsNotRegistered() {
    ActivityPhoneLogin phone = start(ActivityPhoneLogin.class, new Intent());
    TextView getCode = phone.findViewById(R.id.purchase_verify_code);
    type(phone, R.id.input_phone, "1391400000");
    assertFalse(getCode.isSelected());
    click(getCode);
    // The label keeps its initial text, and no code is recorded for the ten-digit number.
    assertEquals(phone.getString(R.string.patch_verify_code), getCode.getText().toString());
    assertNull(server().lastCode("1391400000"));

    // Logs this number in once and then logs out, so the login below is for a known user.
    loginByPhone("13914000002");
    UserInfoStore.logout();
    Analytics.EVENTS.clear();
    type(phone, R.id.input_phone, "13914000002");
    click(getCode);
    assertTrue(await(() -> server().lastCode("13914000002") != null));
    String code = server().lastCode("13914000002");
    // Chooses a six-digit code that always differs from the real one.
    type(phone, R.id.input_verify_code, code.equals("000000") ? "000001" : "000000");
    click(phone, R.id.login_sure);
    assertTrue(await(() -> "验证码错误".equals(lastToast())));
    assertNull(UserInfoStore.getUserInfo());

    type(phone, R.id.input_verify_code, code);
    click(phone, R.id.login_sure);
    assertTrue(await(() -> UserInfoStore.getUserInfo() != null));
    // The known user's login sends no analytics events, the register event included.
    assertTrue(Analytics.EVENTS.isEmpty());
  }
}
