/*
 * Drives one pass through the app as a JUnit test, which main can also run on its own. launch
 * builds the launcher activity, waits out the splash, follows any activity it started, then clicks
 * each named id in turn. After each step, show prints the visible view tree through print and
 * saves a numbered PNG. started and start turn each newly started intent into a created, resumed
 * activity, so current follows the screen opened last.
 */
package com.bribelor.ttqg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way a user does: the manifest's launcher activity under Robolectric, against the
 * stand-in shop server. Prints the visible view tree, writes a PNG of each screen and clicks the view ids
 * named in -Dlaunch.clicks=a,b,c. Run: mvn -q test-compile exec:exec@launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

  /**
   * Counts screenshots across the run so each PNG gets the next number: launch-1.png, launch-2.png
   * and so on.
   */
  private int shots;

  /**
   * Runs the test through JUnit, prints each failure's trace and exits with 0 on success or 1
   * otherwise, so a calling script can check the status.
   */
  public static void main(String[] args) {
    Result result = JUnitCore.runClasses(LaunchApp.class);
    result.getFailures().forEach(f -> System.out.println(f.getTrace()));
    System.out.println(result.wasSuccessful() ? "LAUNCH OK" : "LAUNCH FAILED");
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void launch() throws Exception {
    // The returned server is not used; the call only makes sure it exists before the first screen
    // is built.
    TestServer.get();
    Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    Activity current = start(launcher);
    show(current);
    // Advances the main looper clock by 2.1 s, so posts the first screen delays by up to that long
    // run before its started activity is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    // Null when the launcher started nothing; the launcher screen then stays current.
    Activity next = started(current);
    if (next != null) {
      current = next;
    }
    TestServer.waitIdle(3000);
    show(current);
    String clicks = System.getProperty("launch.clicks", "");
    // An empty property splits into one empty name, which the check below skips, so no clicks
    // happen.
    for (String name : clicks.split(",")) {
      if (name.trim().isEmpty()) {
        continue;
      }
      // getIdentifier returns 0 for an unknown name, and the lookup is skipped then; a known id
      // that is absent from this window also gives null.
      int id = current.getResources().getIdentifier(name.trim(), "id", current.getPackageName());
      View view = id == 0 ? null : current.getWindow().getDecorView().findViewById(id);
      System.out.println("== click " + name + (view == null ? ": no such view" : ""));
      if (view == null) {
        continue;
      }
      view.performClick();
      TestServer.waitIdle(1500);
      // A click that opens an activity moves current to it and waits a further 2 s before the new
      // screen is shown.
      next = started(current);
      if (next != null) {
        current = next;
        TestServer.waitIdle(2000);
      }
      show(current);
    }
  }

  /**
   * Needs an explicit component; the launcher intent has one, and started passes on only intents
   * that do.
   */
  private static Activity start(Intent intent) throws ClassNotFoundException {
    Class<? extends Activity> cls =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  private static Activity started(Activity from) throws ClassNotFoundException {
    Intent intent = shadowOf(from).getNextStartedActivity();
    // An implicit intent has no component class to build, so it counts as nothing started.
    if (intent == null || intent.getComponent() == null) {
      return null;
    }
    System.out.println("== started " + intent.getComponent().getClassName());
    return start(intent);
  }

  private void show(Activity activity) throws Exception {
    View root = activity.getWindow().getDecorView();
    System.out.println("== screen " + activity.getClass().getName());
    print(root, "");
    // Falls back to 720x1280 when the decor view has not been laid out and reports zero size.
    int w = root.getWidth() > 0 ? root.getWidth() : 720;
    int h = root.getHeight() > 0 ? root.getHeight() : 1280;
    Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
    dir.mkdirs();
    File file = new File(dir, "launch-" + (++shots) + ".png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("== wrote " + file);
  }

  private static void print(View view, String indent) {
    // A view that is not VISIBLE is skipped together with its whole subtree, so children of a
    // hidden group are never printed.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
    // Only positive ids are looked up; View.NO_ID is -1.
    if (view.getId() > 0) {
      try {
        line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
      } catch (RuntimeException ignored) {
        // an id made at run time has no name
      }
    }
    // Quotes the text only when it is non-empty, so an empty text view prints as its class name
    // alone.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      line.append(" \"").append(((TextView) view).getText()).append('"');
    }
    System.out.println(line);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        print(group.getChildAt(i), indent + "  ");
      }
    }
  }
}
