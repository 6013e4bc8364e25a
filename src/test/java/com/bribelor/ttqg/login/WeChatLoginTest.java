package com.bribelor.ttqg.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.prefs.PreferenceUtils;
import com.bribelor.ttqg.base.userinfo.UserInfoStore;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.home.view.FragmentMe;
import com.bribelor.ttqg.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Log in with WeChat from the login screen the Me tab opens. */
public class WeChatLoginTest extends AppTestBase {

  /** Home with the Me tab built (tab 2 keeps tabs 0-4 alive) and the login screen the Me tab opens. */
  public static ActivityLogin openLogin(ActivityHome home) {
    ViewGroup tabs = home.findViewById(R.id.home_bottom);
    click(tabs.getChildAt(2));
    click(tabs.getChildAt(4));
    return next(home);
  }

  /** The intent WeChat sends back to the app's WXEntryActivity with an auth answer. */
  public static Intent fromWeChat(int errCode, String code) {
    SendAuth.Resp resp = new SendAuth.Resp();
    resp.errCode = errCode;
    resp.code = code;
    return fromWeChat(resp, null);
  }

  /** The intent WeChat sends back to the app with an answer (built by the SDK's sender); null: WXEntryActivity. */
  public static Intent fromWeChat(BaseResp resp, String targetClassName) {
    Bundle bundle = new Bundle();
    resp.toBundle(bundle);
    Application app = RuntimeEnvironment.getApplication();
    MMessageActV2.Args args = new MMessageActV2.Args();
    args.targetPkgName = app.getPackageName();
    args.targetClassName = targetClassName;
    args.bundle = bundle;
    MMessageActV2.send(app, args);
    Intent intent = shadowOf(app).getNextStartedActivity();
    intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    return intent;
  }

  @Test
  public void weChatAnswerWithACodeLogsInAndReturns() {
    assertTrue(await(() -> !PreferenceUtils.getString("DEVICE_ID", "").isEmpty()));
    ActivityHome home = openHome();
    ActivityLogin login = openLogin(home);
    click(login, R.id.loginTv);
    assertEquals(login.getString(R.string.weixin_api_null), lastToast());

    assertTrue(start(WXEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_OK, "wx-14-a")).isFinishing());
    assertTrue(await(() -> login.isFinishing()));
    String uid = "" + UserInfoStore.getUserInfo().getUid();
    assertTrue(server().log().contains("login uid " + uid + " (new)"));
    assertFalse(PreferenceUtils.getString("LOGIN_TOKEN", "").isEmpty());
    assertTrue(PreferenceUtils.getBoolean("OLD_USER", false));
    assertEquals(login.getString(R.string.login_success), lastToast());
    // LoginEvent: the Me tab loads the new user
    TextView name = fragment(home, FragmentMe.class).getView().findViewById(R.id.my_name);
    assertTrue(await(() -> name.getText().toString().equals(UserInfoStore.getUserInfo().getNick())));
  }

  @Test
  public void cancelledInWeChatSaysLoginFailedAndStaysLoggedOut() {
    ActivityLogin login = openLogin(openHome());
    click(login, R.id.loginTv);
    start(WXEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, null));
    assertEquals(login.getString(R.string.login_fail), lastToast());
    assertNull(UserInfoStore.getUserInfo());
    assertFalse(login.isFinishing());
  }
}
