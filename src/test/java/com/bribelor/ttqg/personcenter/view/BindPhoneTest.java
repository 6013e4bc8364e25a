/*
 * Drives phone binding through Settings against the test server. The first test changes a bound
 * number: it proves the current number with an SMS code, then binds a new one. The second test
 * logs in through WeChat with no number stored and is refused a number that is already taken. Both
 * flows end with confirmWithCode, which reads the code the server recorded for the number, so the
 * code request must reach the server before the code field is filled. The BIND_HOME preference
 * shows whether a bind took effect.
 */
package com.bribelor.ttqg.personcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import com.bribelor.ttqg.wxapi.WXEntryActivity;

import org.junit.Test;

/** Bind or change the phone number from Settings. */
public class BindPhoneTest extends AppTestBase {

  /** Types the number, asks for a code, types the code the server sent and confirms. */
  static void confirmWithCode(Activity screen, String phone) {
    ((EditText) screen.findViewById(R.id.input_phone)).setText(phone);
    click(screen, R.id.purchase_verify_code);
    // Waits until the server has recorded a code for this number; reading it any earlier would
    // give null.
    assertTrue(await(() -> server().lastCode(phone) != null));
    ((EditText) screen.findViewById(R.id.input_verify_code)).setText(server().lastCode(phone));
    click(screen, R.id.login_sure);
  }

  static String title(ActivityPhoneLogin screen) {
    return ((TextView) screen.getActionBarView().findViewById(R.id.actionbar_title)).getText().toString();
  }

  static Activity openSettings(String phone) {
    Activity home = openMe(phone);
    click(home, R.id.setting);
    return next(home);
  }

  @Test
  public void changeVerifiesTheCurrentNumberThenBindsTheNewOne() {
    Activity settings = openSettings("13914000011");
    // Settings masks the bound number, keeping the first three and last four digits: 13914000011
    // becomes 139****0011.
    assertEquals("139****0011", ((TextView) settings.findViewById(R.id.bind_phone)).getText().toString());
    click(settings, R.id.bind_phone_layout);
    Activity modify = next(settings);
    assertEquals(modify.getString(R.string.has_bind_phone, "139****0011"),
        ((TextView) modify.findViewById(R.id.show_moblie)).getText().toString());
    click(modify, R.id.modify_phone);
    Activity verify = next(modify);
    assertEquals(verify.getString(R.string.next_step), ((TextView) verify.findViewById(R.id.login_sure)).getText().toString());
    ((EditText) verify.findViewById(R.id.input_phone)).setText("13914000019");
    click(verify, R.id.purchase_verify_code);
    // Asking for a code for 13914000019, which is not the bound 13914000011, is refused with a
    // toast and sends no code.
    assertTrue(await(() -> "不是当前绑定的手机号".equals(lastToast())));
    confirmWithCode(verify, "13914000011");
    assertTrue(await(() -> verify.isFinishing()));

    // Confirming the current number closes the verify screen and opens the bind screen, an
    // ActivityPhoneLogin titled for a new number.
    ActivityPhoneLogin bind = next(verify);
    assertEquals(bind.getString(R.string.bind_new_phone), title(bind));
    confirmWithCode(bind, "13914000012");
    assertTrue(await(() -> bind.isFinishing()));
    assertEquals("13914000012", PreferenceUtils.getString("BIND_HOME", ""));
  }

  @Test
  public void weChatUserWithoutANumberGetsTheBindScreenWhereATakenNumberIsRefused() {
    ActivityHome home = openHome();
    ActivityLogin login = WeChatLoginTest.openLogin(home);
    click(login, R.id.loginTv);
    // Delivers the WeChat answer with code wx-14-bind to WXEntryActivity, then waits for the user
    // info the login stores.
    start(WXEntryActivity.class, WeChatLoginTest.fromWeChat(0, "wx-14-bind"));
    assertTrue(await(() -> UserInfoStore.getUserInfo() != null));
    click(fragment(home, FragmentMe.class).getView().findViewById(R.id.setting));
    Activity settings = next(home);
    click(settings, R.id.bind_phone_layout);
    ActivityPhoneLogin bind = next(settings);
    assertEquals(bind.getString(R.string.bind_new_phone), title(bind));
    confirmWithCode(bind, "13800000001");
    assertTrue(await(() -> "该手机号已被绑定".equals(lastToast())));
    // The refused bind leaves the screen open and stores no number.
    assertFalse(bind.isFinishing());
    assertEquals("", PreferenceUtils.getString("BIND_HOME", ""));
  }
}
