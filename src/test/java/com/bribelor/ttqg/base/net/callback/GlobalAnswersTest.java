/*
 * Checks answers the app gives to any request. After a logout on the server side, the next bid
 * clears the local user and opens ActivityLogin with a toast. Unreachable and non-JSON replies
 * reach the screen as net-error toasts with codes -1 and -2. A reply for a destroyed screen shows
 * no toast.
 */
package com.bribelor.ttqg.base.net.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.bribelor.common.http.Params;
import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.TestServer;
import com.bribelor.ttqg.base.net.HttpClient;
import com.bribelor.ttqg.base.userinfo.UserInfoStore;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.invite.view.InviteActivity;
import com.bribelor.ttqg.login.ActivityLogin;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Answers every request gets: session ended, transport failures (not enough coins: BidTest). */
public class GlobalAnswersTest extends AppTestBase {

  @Test
  public void endedSessionLogsOutAndAsksToLogIn() {
    loginByPhone("13916420002");
    // With a null callback, only the server ends the session, so the app still believes it is
    // logged in when it bids.
    HttpClient.request("api/mlogin/logout", new Params.Builder().build(), null);
    // The bid waits for the server to log the logout, so the bid surely arrives after it.
    assertTrue(await(() -> server().log().contains("POST /api/mlogin/logout")));
    Activity detail = bid();
    assertTrue(await(() -> UserInfoStore.getUserInfo() == null));
    assertTrue(await(() -> shadowOf(detail).peekNextStartedActivity() != null));
    assertEquals(ActivityLogin.class.getName(), started(detail));
    assertEquals("请先登录", lastToast());
  }

  @Test
  public void transportFailuresReachTheScreenAsNetError() throws Exception {
    int closed;
    // Binding port 0 and closing the socket at once leaves a port nothing listens on, so the
    // connection is refused.
    try (ServerSocket socket = new ServerSocket(0)) {
      closed = socket.getLocalPort();
    }
    String base = System.getProperty("ttqg.api.base");
    try {
      System.setProperty("ttqg.api.base", "http://127.0.0.1:" + closed + "/");
      start(InviteActivity.class, new Intent());
      assertTrue(await(() -> "网络错误，请稍后再试[-1]".equals(lastToast())));
      System.setProperty("ttqg.api.base", base + "img/"); // answers a page, not JSON
      start(InviteActivity.class, new Intent());
      // The code in brackets tells the cases apart: -1 for the refused connection and -2 for the
      // unreadable reply.
      assertTrue(await(() -> "网络错误，请稍后再试[-2]".equals(lastToast())));
    } finally {
      // The base is restored in finally, so later tests get the shop server even if an assertion
      // fails.
      System.setProperty("ttqg.api.base", base);
    }
  }

  @Test
  public void answersReachOnlyScreensStillAlive() {
    // The screen is destroyed right after create while its request is still running; 1500 ms gives
    // the reply time to arrive and be dropped.
    Robolectric.buildActivity(InviteActivity.class).create().destroy();
    TestServer.waitIdle(1500);
    assertNull(lastToast());
    start(InviteActivity.class, new Intent());
    // The same request on a live screen does toast, which shows the silence above came from the
    // destroyed screen.
    assertTrue(await(() -> "请先登录".equals(lastToast())));
  }

  /** Opens the first goods of the home page and bids once. */
  private static Activity bid() {
    ActivityHome home = openHome();
    await(() -> home.findViewById(R.id.goods_fav_buy) != null);
    click(home, R.id.goods_fav_buy);
    Activity detail = next(home);
    await(() -> detail.findViewById(R.id.detail_bottom_price_layout) != null);
    click(detail, R.id.detail_bottom_price_layout);
    // The positive button of the confirm dialog sends the bid.
    click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    return detail;
  }
}
