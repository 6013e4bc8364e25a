package com.bribelor.ttqg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;

import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.userinfo.UserInfoStore;
import com.bribelor.ttqg.countdown.CountdownController;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.personcenter.view.ActivityPhoneLogin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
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

  @Before
  public void startServer() {
    TestServer.fresh();
  }

  @After
  public void dropSingletons() throws Exception {
    for (String name : SINGLETONS) {
      for (Field field : Class.forName(name).getDeclaredFields()) {
        int mod = field.getModifiers();
        if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isPrimitive()
            && !field.getType().equals(String.class) && !field.getType().equals(Handler.class)) {
          field.setAccessible(true);
          if (field.get(null) instanceof CountdownController) {
            ((CountdownController) field.get(null)).destroy(); // its timer thread would poll on
          }
          field.set(null, null);
        }
      }
    }
    // a click on a view off screen leaves ButterKnife's static click guard shut for later tests
    Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
    guard.setAccessible(true);
    guard.set(null, true);
  }

  protected static ShopServer server() {
    return TestServer.get();
  }

  /** Runs the main looper until the condition holds (or 5 s pass) and returns it. */
  protected static boolean await(java.util.function.BooleanSupplier condition) {
    return TestServer.waitUntil(condition, 5000);
  }

  /** Runs the action with no server to answer, and lets its request fail. */
  protected static void offline(Runnable action) {
    String base = System.getProperty("ttqg.api.base");
    System.setProperty("ttqg.api.base", "http://127.0.0.1:1/");
    try {
      action.run();
      TestServer.waitIdle(1000);
    } finally {
      System.setProperty("ttqg.api.base", base);
    }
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

  /** Text of the latest toast; the app's toasts carry it in their custom view (toast_content). */
  protected static String lastToast() {
    CharSequence text = ShadowToast.getTextOfLatestToast();
    android.widget.Toast toast = ShadowToast.getLatestToast();
    if (text == null && toast != null && toast.getView() != null) {
      text = ((android.widget.TextView) toast.getView().findViewById(R.id.toast_content)).getText();
    }
    return text == null ? null : text.toString();
  }

  /** Starts the app from its launcher screen and returns the home screen the splash opens. */
  protected static ActivityHome openHome() {
    SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    return next(splash);
  }

  /** Logs in by phone, starts the app and selects the Me tab; returns the home screen. */
  protected static ActivityHome openMe(String phone) {
    loginByPhone(phone);
    ActivityHome home = openHome();
    click(((android.view.ViewGroup) home.findViewById(R.id.home_bottom)).getChildAt(4));
    return home;
  }

  /** Taps tab N of the home screen's tab bar. */
  protected static void tab(ActivityHome home, int index) {
    click(((ViewGroup) home.findViewById(R.id.home_bottom)).getChildAt(index));
  }

  /** Sends one request through the app's ApiClient and waits for its answer; fails on an error answer. */
  @SuppressWarnings({"rawtypes", "unchecked"})
  protected static void call(java.util.function.Consumer<HttpCallback> request) {
    String[] answer = new String[1];
    request.accept(new HttpCallback() {
      @Override protected void onSuccess(int code, String message, Object data) {
        answer[0] = "";
      }

      @Override protected void onFailure(int code, String message) {
        answer[0] = code + " " + message;
      }
    });
    if (!await(() -> answer[0] != null) || !answer[0].isEmpty()) {
      throw new AssertionError("request failed: " + answer[0]);
    }
  }

  /** Bids once (logged in) on the goods' current sale; when end is set the sale ends, won, with an order. */
  protected static long bid(long goodsId, boolean end) {
    long sale = server().saleOf(goodsId);
    call(cb -> com.bribelor.ttqg.base.net.ApiClient.getInstance().placeBid(sale, 1, cb));
    if (end) {
      server().expire(sale);
    }
    return sale;
  }

  /** Puts a package named like WeChat, with the certificate the WeChat SDK checks for, on the device. */
  protected static void installWeChat() {
    try {
      Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
      cert.setAccessible(true);
      android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
      wechat.packageName = "com.tencent.mm";
      wechat.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature((String) cert.get(null))};
      shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** The fragment of the given class that the activity holds (home tabs or a hosted screen). */
  protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (cls.isInstance(f)) {
        return cls.cast(f);
      }
    }
    throw new AssertionError("no " + cls.getSimpleName());
  }

  /** What the activity started next (consumed): the class name of the hosted fragment, else of the activity. */
  protected static String started(Activity from) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    if (intent == null) {
      return null;
    }
    String name = intent.getStringExtra("class_name");
    return name != null ? name : intent.getComponent().getClassName();
  }

  /** The first view of the class in the tree, depth first. */
  protected static <T extends View> T find(View root, Class<T> cls) {
    if (cls.isInstance(root)) {
      return cls.cast(root);
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        T found = find(((ViewGroup) root).getChildAt(i), cls);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The row view at a list position, scrolled into view. */
  protected static View row(RecyclerView list, int position) {
    list.scrollToPosition(position);
    shadowOf(Looper.getMainLooper()).idle();
    return list.findViewHolderForAdapterPosition(position).itemView;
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
