package com.bribelor.ttqg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bribelor.ttqg.base.userinfo.UserInfoStore;
import com.bribelor.ttqg.personcenter.view.ActivityPhoneLogin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * Base of the job tests: the app runs as itself (its own Application) against the stand-in shop server.
 * The app keeps singletons in static fields; Robolectric makes a new Application for every test, so they
 * are dropped after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

  private static final String[] SINGLETONS = {
      "com.bribelor.ttqg.base.activity.ActivityStack",
      "com.bribelor.ttqg.getui.PushProcessor",
      "com.bribelor.ttqg.countdown.CountdownController",
      "com.bribelor.ttqg.base.net.HttpClient",
      "com.bribelor.ttqg.base.media.SystemTonePlayer",
      "com.bribelor.ttqg.base.weixin.WeChatManager",
      "com.bribelor.ttqg.base.winner.WinnerListManager",
      "com.bribelor.ttqg.base.upgrade.download.DownloadPrefs",
      "com.bribelor.ttqg.base.upgrade.download.DownloadHelper",
      "com.bribelor.ttqg.base.upgrade.download.UpgradeLogger",
      "com.bribelor.ttqg.base.oss.OssUploader",
      "com.bribelor.ttqg.base.cache.CacheManager",
      "com.igexin.sdk.PushManager",
      "org.greenrobot.eventbus.EventBus",
      "com.bumptech.glide.Glide",
  };

  @BeforeClass
  public static void startServer() {
    TestServer.get();
  }

  @After
  public void dropSingletons() throws Exception {
    for (String name : SINGLETONS) {
      for (Field field : Class.forName(name).getDeclaredFields()) {
        int mod = field.getModifiers();
        if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isPrimitive()
            && !field.getType().equals(String.class)) {
          field.setAccessible(true);
          field.set(null, null);
        }
      }
    }
  }

  protected static ShopServer server() {
    return TestServer.get();
  }

  /** Runs the main looper until the condition holds (or 5 s pass) and returns it. */
  protected static boolean await(java.util.function.BooleanSupplier condition) {
    return TestServer.waitUntil(condition, 5000);
  }

  /** Builds the activity for an intent, as the system would start it. */
  protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  /** The activity that the given one started last, now created and resumed; null when none. */
  @SuppressWarnings("unchecked")
  protected static <T extends Activity> T next(Activity from) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    if (intent == null) {
      return null;
    }
    try {
      return (T) start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
          intent);
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  protected static void click(Activity activity, int id) {
    click(activity.findViewById(id));
  }

  protected static void click(View view) {
    view.performClick();
    TestServer.waitIdle(50);
  }

  protected static String lastToast() {
    CharSequence text = ShadowToast.getTextOfLatestToast();
    return text == null ? null : text.toString();
  }

  /** Logs in through the app's phone login screen with the code the server sent. */
  protected static void loginByPhone(String phone) {
    ActivityPhoneLogin login = start(ActivityPhoneLogin.class, new Intent());
    ((EditText) login.findViewById(R.id.input_phone)).setText(phone);
    click(login, R.id.purchase_verify_code);
    await(() -> server().lastCode(phone) != null);
    ((EditText) login.findViewById(R.id.input_verify_code)).setText(server().lastCode(phone));
    click(login, R.id.login_sure);
    if (!await(() -> UserInfoStore.getUserInfo() != null)) {
      throw new AssertionError("phone login failed: " + lastToast());
    }
  }
}
