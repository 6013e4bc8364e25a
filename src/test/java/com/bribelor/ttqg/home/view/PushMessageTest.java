/*
 * Tests how push payloads reach the app. Payloads are handed to PushManager.deliverMessage as
 * UTF-8 bytes. The tests then watch the new-message dot on the home and category tabs,
 * AlertDialogs titled with the message, PushMessageEvent posts on EventBus, and the tones handed
 * to ShadowMediaPlayer. message() builds a nested payload whose inner levels are JSON strings. The
 * second test also sends a "sysMessage" broadcast from another installed package and checks that
 * it shows nothing.
 */
package com.bribelor.ttqg.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.TestServer;
import com.bribelor.ttqg.getui.event.PushMessageEvent;
import com.bribelor.ttqg.personcenter.bean.MessageInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A push message reaches the app and shows on the current screen. */
public class PushMessageTest extends AppTestBase {

  /** Collects the push events posted on the app's bus. */
  public static class Events {
    final List<PushMessageEvent> got = new ArrayList<>();

    @Subscribe
    public void on(PushMessageEvent event) {
      got.add(event);
    }
  }

  private static boolean push(String payload) {
    // Returns deliverMessage's own result. The tests expect true even for payloads that are not
    // JSON.
    return PushManager.getInstance().deliverMessage(RuntimeEnvironment.getApplication(),
        payload.getBytes(StandardCharsets.UTF_8));
  }

  /** A push payload carrying a message whose extra has the given type. */
  private static String message(int type, String title) {
    // Each level is serialised with toString and stored as a string property, so a reader must
    // parse three times: the payload, then its "content", then the "extra" inside that.
    JsonObject extra = new JsonObject();
    extra.addProperty("type", type);
    extra.addProperty("title", title);
    extra.addProperty("content", "t11 push");
    JsonObject info = new JsonObject();
    info.addProperty("title", title);
    info.addProperty("extra", extra.toString());
    JsonObject payload = new JsonObject();
    payload.addProperty("content", info.toString());
    return payload.toString();
  }

  private static boolean dot(ActivityHome home, Class<? extends Fragment> tab) {
    // Reads the dot from the tab fragment's view, so that fragment's view must already be built.
    return fragment(home, tab).getView().findViewById(R.id.new_message_dot).getVisibility() == View.VISIBLE;
  }

  private static long dialogs(String title) {
    // Counts shown AlertDialogs whose title matches exactly. String.valueOf turns a null title
    // into "null" instead of throwing.
    return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
        && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))).count();
  }

  @Test
  public void pushedMessageMarksHomeAndCategoryAndShowsItsDialog() {
    List<DataSource> tones = new ArrayList<>();
    // Every data source given to a media player is recorded and reported as 500 ms long, so the
    // number of tones played can be counted.
    ShadowMediaPlayer.setMediaInfoProvider(source -> {
      tones.add(source);
      return new ShadowMediaPlayer.MediaInfo(500, 0);
    });
    Events events = new Events();
    EventBus.getDefault().register(events);
    ActivityHome home = openHome();
    assertFalse(dot(home, FragmentHome.class) || dot(home, FragmentClasscify.class));

    // A type-0 message shows one dialog, marks both tabs, posts one event and plays one tone.
    assertTrue(push(message(0, "T11 news")));
    assertTrue(await(() -> dialogs("T11 news") == 1));
    assertTrue(dot(home, FragmentHome.class));
    assertTrue(dot(home, FragmentClasscify.class));
    assertEquals(1, events.got.size());
    assertEquals(1, tones.size());
  }

  @Test
  public void otherMessagesOnlyMarkAndAPayloadThatIsNotJsonEmptyOrFromAnotherAppChangesNothing() throws Exception {
    ActivityHome home = openHome();
    Application app = RuntimeEnvironment.getApplication();
    // A non-JSON payload and one with no content are still accepted by deliverMessage, yet they
    // mark nothing and produce no "sysMessage" broadcast.
    assertTrue(push("t11: not json"));
    assertTrue(push("{}")); // no content
    TestServer.waitIdle(500);
    assertFalse(dot(home, FragmentHome.class));
    assertEquals(0, shadowOf(app).getBroadcastIntents().stream()
        .filter(i -> "sysMessage".equals(i.getAction())).count());
    PackageInfo other = new PackageInfo(); // another app sends the action with a message of its own
    other.packageName = "com.example.other";
    shadowOf(app.getPackageManager()).installPackage(other);
    // Unwraps the content string from a built payload, so MessageInfo gets the same JSON a real
    // push carries.
    String forged = new Gson().fromJson(message(0, "T11 forged"), JsonObject.class).get("content").getAsString();
    // A context for the other package makes the broadcast come from that app rather than this one.
    app.createPackageContext(other.packageName, 0).sendBroadcast(
        new Intent("sysMessage").putExtra("pushdata", new Gson().fromJson(forged, MessageInfo.class)));
    TestServer.waitIdle(200);
    assertEquals(0, dialogs("T11 forged"));
    assertFalse(dot(home, FragmentHome.class));

    // A type-1 message only sets the dot and shows no dialog.
    assertTrue(push(message(1, "T11 other")));
    assertTrue(await(() -> dot(home, FragmentHome.class)));
    assertEquals(0, dialogs("T11 other"));
  }
}
