/*
 * Robolectric tests that open ActivityHome against the test server and find the first
 * recommended-goods row by its "saleId,4098" tag. They then watch that row's countdown text, price
 * and sold-out stamp change after the server is told to bid on or expire the sale. An Events
 * collector registered on the default EventBus counts UpdateGoodInfosHolder posts. polls() counts
 * logged requests to /api/goods/updatedata, so the tests can tell whether polling ran, held still
 * while the activity was stopped, or went on after an item left the countdown list.
 */
package com.bribelor.ttqg.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.TestServer;
import com.bribelor.ttqg.countdown.CountdownController;
import com.bribelor.ttqg.home.bean.GoodsListInfo;
import com.bribelor.ttqg.goods.holder.UpdateGoodInfosHolder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The live ticker keeps the home rows current. */
public class LiveTickerTest extends AppTestBase {

  /** Collects the update events posted on the app's bus. */
  public static class Events {
    final List<UpdateGoodInfosHolder> got = new ArrayList<>();

    @Subscribe
    public void on(UpdateGoodInfosHolder event) {
      got.add(event);
    }
  }

  /** The first recommended-goods row on the screen; its tag is "saleId,type". */
  private static View row(View view) {
    // Depth-first search that returns the first match in child order, or null. String.valueOf
    // turns a missing tag into "null", which never matches. "101,4098" matches, while "101,4097"
    // does not.
    if (String.valueOf(view.getTag()).matches("\\d+,4098")) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = row(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  private static long polls() {
    // Counts every logged request line that contains the update path, including any that carry a
    // query string.
    return server().log().stream().filter(l -> l.contains("/api/goods/updatedata")).count();
  }

  @Test
  public void rowsTickAndTakeNewPricesAndTheEndOfTheSale() {
    Events events = new Events();
    EventBus.getDefault().register(events);
    ActivityHome home = openHome();
    View content = home.findViewById(android.R.id.content);
    assertTrue(await(() -> row(content) != null));
    View row = row(content);
    // The sale id is the tag's first part, so "101,4098" gives 101, which the server calls below
    // take.
    long saleId = Long.parseLong(String.valueOf(row.getTag()).split(",")[0]);
    String left = text(row, R.id.goods_fav_endtime);
    // The row must tick at least once. Its text is then checked as two-digit hours, minutes and
    // seconds below 60, and two hundredths, e.g. "01:23:45.67".
    assertTrue(await(() -> !left.equals(text(row, R.id.goods_fav_endtime))));
    assertTrue(text(row, R.id.goods_fav_endtime).matches("\\d{2}:[0-5]\\d:[0-5]\\d\\.\\d{2}"));

    String price = text(row, R.id.goods_fav_price);
    server().bidAs(1003, saleId);
    // The expected price is the old one plus 0.10, rounded to cents. For example, "12.5" gives
    // 1250 + 10 = 1260, then 12.6, and String.valueOf yields "12.6", so the row must show the
    // price without trailing zeros.
    String raised = String.valueOf(Math.round(Double.parseDouble(price) * 100 + 10) / 100.0);
    assertTrue(await(() -> raised.equals(text(row, R.id.goods_fav_price))));
    // At least one UpdateGoodInfosHolder has been posted by the time the raised price shows.
    assertTrue(events.got.size() > 0);

    server().expire(saleId);
    assertTrue(await(() -> row.findViewById(R.id.stamp_sell_out).getVisibility() == View.VISIBLE));
    // The ticker line names the winning price and the goods name taken from the same row.
    String winner = "以" + raised + "元抢到了" + text(row, R.id.goods_fav_name);
    // Advances the main looper clock by 3 s up to 50 times, which is 150 s of simulated time, and
    // stops as soon as the ticker shows the line.
    for (int i = 0; i < 50 && !tickerShows(content, winner); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
    assertTrue(tickerShows(content, winner));
  }

  private static boolean tickerShows(View content, String text) {
    // Treats the content view's last child as the ticker. Any other kind of view there gives
    // false.
    ViewGroup group = (ViewGroup) content;
    View last = group.getChildAt(group.getChildCount() - 1);
    return last instanceof TextView && ((TextView) last).getText().toString().contains(text);
  }

  @Test
  public void anAnswerNamingASaleThatLeftTheListStillUpdatesTheOthers() throws InterruptedException {
    Events events = new Events();
    EventBus.getDefault().register(events);
    ActivityHome home = openHome();
    assertTrue(await(() -> row(home.findViewById(android.R.id.content)) != null));
    GoodsListInfo gone = new GoodsListInfo();
    gone.setSaleId(101); // an ended sale, shown for a moment
    // Puts sale id 101 in the countdown list under key 999 with no view, so the next poll includes
    // it.
    CountdownController.getInstance().addItem(gone, null, 999);
    Thread.sleep(100);
    // Baseline count. The loop below idles the main looper every 100 ms until a new update request
    // shows up in the log.
    long polls = polls();
    while (polls() == polls) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(100);
    }
    Thread.sleep(2000); // the answer names it, but has not been handled yet
    // The item is removed while the answer naming it is still pending. Clearing the events
    // afterwards means only events from handling that answer are counted after the idle.
    CountdownController.getInstance().removeItem(101, 999);
    events.got.clear();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(events.got.isEmpty());
  }

  @Test
  public void tickerStopsWhileTheAppIsInTheBackgroundAndGoesOnAfter() {
    ActivityController<ActivityHome> controller = Robolectric.buildActivity(ActivityHome.class, new Intent()).setup();
    View content = controller.get().findViewById(android.R.id.content);
    assertTrue(await(() -> row(content) != null));
    ActivityManager manager =
        (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
    // Makes ActivityManager report no running app processes before the activity is paused and
    // stopped, as the background case needs.
    shadowOf(manager).setProcesses(Collections.emptyList());
    controller.pause().stop();
    // Lets in-flight requests settle before the baseline poll count and countdown text are taken.
    TestServer.waitIdle(300);
    long polls = polls();
    String left = text(row(content), R.id.goods_fav_endtime);
    TestServer.waitIdle(2000);
    // Over 2 s in the background, no new poll was logged and the countdown text did not move.
    assertEquals(polls, polls());
    assertEquals(left, text(row(content), R.id.goods_fav_endtime));

    // Bringing the activity back to the front must restart both polling and the countdown.
    controller.restart().start().resume();
    assertTrue(await(() -> polls() > polls));
    assertNotEquals(left, text(row(content), R.id.goods_fav_endtime));
  }
}
