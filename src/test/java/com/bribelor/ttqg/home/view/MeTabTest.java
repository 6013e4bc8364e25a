/*
 * Tests for the Me tab (FragmentMe) inside ActivityHome, opened through openMe with a given phone
 * number. The first test checks the nickname, the balance and the hidden wait-to-pay mark, then
 * clicks each shortcut and compares the screen it starts. The second test lets the ViewPager drop
 * the tab and checks that it is detached and unregistered from EventBus. It then points the API
 * base at a local HttpServer and posts a LoginEvent, so the rebuilt tab shows the balance that
 * server returns.
 */
package com.bribelor.ttqg.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.TestServer;
import com.bribelor.ttqg.base.event.LoginEvent;
import com.bribelor.ttqg.base.url.WebFragment;
import com.bribelor.ttqg.base.userinfo.UserInfoStore;
import com.bribelor.ttqg.charge.view.ChargeCenterActivity;
import com.bribelor.ttqg.charge.view.MyWalletActivity;
import com.bribelor.ttqg.invite.view.InviteActivity;
import com.bribelor.ttqg.personcenter.view.ActivityCustomerService;
import com.bribelor.ttqg.personcenter.view.FragmentMyOutboxing;
import com.bribelor.ttqg.personcenter.view.FragmentMyPurchaseboxing;
import com.bribelor.ttqg.personcenter.view.FragmentPersonAddressManager;
import com.bribelor.ttqg.personcenter.view.FragmentSetting;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.Test;

/** The Me tab. */
public class MeTabTest extends AppTestBase {

  @Test
  public void meShowsTheProfileAndEachShortcutOpensItsScreen() {
    ActivityHome home = openMe("13914000041");
    View me = fragment(home, FragmentMe.class).getView();
    TextView name = me.findViewById(R.id.my_name);
    assertTrue(await(() -> name.getText().toString().equals(UserInfoStore.getUserInfo().getNick())));
    // The test server's balance for this user shows as "5".
    assertEquals("5", ((TextView) me.findViewById(R.id.priceYuan)).getText().toString());
    assertEquals(View.INVISIBLE, me.findViewById(R.id.wait_to_pay).getVisibility());

    // ids and screens are parallel arrays: ids[i] must start screens[i]. started(home) gives the
    // class name of the next started screen, so reordering either array breaks the pairing.
    int[] ids = {R.id.charge, R.id.icon_setting_wallet, R.id.icon_setting_cashback, R.id.icon_setting_post,
        R.id.icon_setting_address, R.id.setting, R.id.customer_service};
    Class<?>[] screens = {ChargeCenterActivity.class, MyWalletActivity.class, InviteActivity.class,
        FragmentMyOutboxing.class, FragmentPersonAddressManager.class, FragmentSetting.class,
        ActivityCustomerService.class};
    for (int i = 0; i < ids.length; i++) {
      click(me.findViewById(ids[i]));
      assertEquals(screens[i].getName(), started(home));
    }
    // Every one of these opens FragmentMyPurchaseboxing, and the position in this array is the
    // expected PURCHASEINDEX: my_purchase_layout gives 0 and top_bar_img3 gives 4.
    int[] orders = {R.id.my_purchase_layout, R.id.top_bar_img0, R.id.top_bar_img1, R.id.top_bar_img2, R.id.top_bar_img3};
    for (int tab = 0; tab < orders.length; tab++) {
      click(me.findViewById(orders[tab]));
      // getNextStartedActivity consumes the intent, so each pass reads only the intent from its
      // own click.
      Intent intent = shadowOf(home).getNextStartedActivity();
      assertEquals(FragmentMyPurchaseboxing.class.getName(), intent.getStringExtra("class_name"));
      assertEquals(tab, intent.getBundleExtra("activity_bundle_key").getInt("PURCHASEINDEX"));
    }
    // The manual shortcut opens WebFragment with the guide page URL stored under URL_KEY in the
    // bundle.
    click(me.findViewById(R.id.icon_setting_manual));
    Intent guide = shadowOf(home).getNextStartedActivity();
    assertEquals(WebFragment.class.getName(), guide.getStringExtra("class_name"));
    assertEquals("http://www.app.example/api/user/guide", guide.getBundleExtra("activity_bundle_key").getString("URL_KEY"));
  }

  @Test
  public void aLeftMeTabNoLongerListensAndAProfileWithoutUserInfoStillShowsTheBalance() throws Exception {
    ActivityHome home = openMe("13914000042");
    FragmentMe left = fragment(home, FragmentMe.class);
    tab(home, 1); // three tabs away: the pager drops the Me tab once the scroll ends
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    ViewPager pager = home.findViewById(R.id.home_viewpager);
    pager.computeScroll(); // the frames that end the scroll
    pager.computeScroll();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    // Once it is dropped, the old fragment is neither attached nor subscribed, so later bus posts
    // cannot reach its stale view.
    assertFalse(left.isAdded());
    assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(left));

    // Going back to tab 4 makes the pager build a new FragmentMe.
    tab(home, 4);
    // Port 0 picks a free port. The handler answers every path with the same JSON: code 0 and
    // balanceCoins "7".
    HttpServer answer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    answer.createContext("/", x -> {
      byte[] body = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"balanceCoins\":\"7\"}}".getBytes();
      x.sendResponseHeaders(200, body.length);
      x.getResponseBody().write(body);
      x.close();
    });
    answer.start();
    // The base is set before the LoginEvent so the profile reload sends its request to the local
    // server.
    System.setProperty("ttqg.api.base", "http://127.0.0.1:" + answer.getAddress().getPort() + "/");
    try {
      EventBus.getDefault().post(new LoginEvent(UserInfoStore.getUserInfo())); // the profile reloads
      // The fragment is looked up again because the earlier instance was dropped.
      TextView price = fragment(home, FragmentMe.class).getView().findViewById(R.id.priceYuan);
      assertTrue(await(() -> "7".equals(price.getText().toString())));
      // Gives outstanding requests time to finish before the server stops.
      TestServer.waitIdle(100);
    } finally {
      // The server is stopped in finally, so it is closed even when an assertion fails.
      answer.stop(0);
    }
  }
}
