/*
 * Exercises the home feed, a list with a header (banner and shortcut icons), recommended goods
 * rows, and a footer holding the new, favourite and free goods grids. The static helpers homeList,
 * item, name and shown find views by type or position, and other tests can reach them. Tests
 * refresh the feed through the SwipeRefreshListView's onRefresh, move time on the main looper, and
 * check which screen each tap starts. One test points the API base at an unreachable address to
 * force a failed load and then retries.
 */
package com.bribelor.ttqg.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.url.WebFragment;
import com.bribelor.ttqg.base.view.widget.SwipeRefreshListView;
import com.bribelor.ttqg.charge.view.ChargeCenterActivity;
import com.bribelor.ttqg.goods.view.ActivityNewGoodsList;
import com.bribelor.ttqg.goods.view.FragmentGoodsDetail;
import com.bribelor.ttqg.goods.view.FragmentSearch;
import com.bribelor.ttqg.home.bean.HomeBean;
import com.bribelor.ttqg.home.widget.FootView;
import com.bribelor.ttqg.home.widget.HomeHeaderView;
import com.bribelor.ttqg.invite.view.InviteActivity;
import com.bribelor.ttqg.personcenter.view.FragmentNotifycation;
import com.google.gson.Gson;

import java.time.Duration;

import org.junit.Test;

/** The home feed. */
public class HomeFeedTest extends AppTestBase {

  public static RecyclerView homeList(ActivityHome home) {
    // Takes the first RecyclerView found under the home fragment's view.
    return find(fragment(home, FragmentHome.class).getView(), RecyclerView.class);
  }

  public static <T extends View> T item(RecyclerView list, Class<T> cls) {
    // Walks every adapter position through row() and returns the first row of the given type; if
    // there is none, it throws an AssertionError.
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      View row = row(list, i);
      if (cls.isInstance(row)) {
        return cls.cast(row);
      }
    }
    throw new AssertionError("no " + cls.getSimpleName());
  }

  static String name(View row) {
    return ((TextView) row.findViewById(R.id.goods_fav_name)).getText().toString();
  }

  /** The banner page on screen. */
  static View shown(ViewPager pager) {
    for (int i = 0; i < pager.getChildCount(); i++) {
      // A page is on screen when its left edge equals the pager's scroll offset, so the page is
      // found without relying on child order.
      if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
        return pager.getChildAt(i);
      }
    }
    throw new AssertionError("no page shown");
  }

  @Test
  public void homeShowsBannerShortcutsGoodsAndStrips() {
    ActivityHome home = openHome();
    RecyclerView list = homeList(home);
    assertTrue(await(() -> list.getChildCount() > 0));
    // header, the three recommended goods (newest sale first), footer
    assertTrue(row(list, 0) instanceof HomeHeaderView && row(list, 4) instanceof FootView);
    assertEquals("电饭煲 4L", name(row(list, 1)));
    click(row(list, 1));
    assertEquals(FragmentGoodsDetail.class.getName(), started(home));
    server().expire(server().saleOf(11)); // the phone's new sale is now the newest
    ((SwipeRefreshListView) list.getParent()).onRefresh(); // the user pulls the list down
    // The refresh reloads the feed; the wait lasts until the phone's sale has become the first
    // goods row.
    assertTrue(await(() -> "智能手机 64G".equals(name(row(list, 1)))));

    ViewPager banner = item(list, HomeHeaderView.class).findViewById(R.id.banner_view);
    int first = banner.getCurrentItem();
    // 3100 ms of looper time is enough for one auto-advance and not two, so the banner moves
    // exactly one page on.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
    assertEquals(first + 1, banner.getCurrentItem());
    banner.setCurrentItem(4000, false); // four banners: page 4000 is the first, a ttqg6 command
    // Idling lets the pager lay out the page it jumped to before shown() looks for it.
    shadowOf(Looper.getMainLooper()).idle();
    click(shown(banner));
    assertEquals(InviteActivity.class.getName(), started(home));
    banner.setCurrentItem(4003, false); // the app's own http page opens in the web screen
    shadowOf(Looper.getMainLooper()).idle();
    click(shown(banner));
    assertEquals(WebFragment.class.getName(), started(home));

    HomeHeaderView header = item(list, HomeHeaderView.class);
    // The shortcut icons in order, matched by index to the screen each one must open.
    int[] ids = {R.id.top_bar_img0, R.id.top_bar_img1, R.id.top_bar_img2, R.id.top_bar_img3};
    Class<?>[] opens = {InviteActivity.class, ActivityNewGoodsList.class, WebFragment.class,
        ChargeCenterActivity.class};
    for (int i = 0; i < 4; i++) {
      click(header.findViewById(ids[i]));
      assertEquals(opens[i].getName(), started(home));
    }

    FootView foot = item(list, FootView.class);
    RecyclerView newGrid = foot.findViewById(R.id.goods_new_grid);
    // The footer grids hold six new goods, six favourites and two free goods.
    assertEquals(6, newGrid.getAdapter().getItemCount());
    assertEquals(6, ((RecyclerView) foot.findViewById(R.id.goods_fav_grid)).getAdapter().getItemCount());
    assertEquals(2, ((RecyclerView) foot.findViewById(R.id.free_recylist)).getAdapter().getItemCount());
    click(newGrid.getChildAt(0));
    assertEquals(FragmentGoodsDetail.class.getName(), started(home));
    View free = foot.findViewById(R.id.home_free_layout);
    // Binding an empty freeList hides the free section; a real refresh afterwards has to bring it
    // back.
    foot.bindData(new Gson().fromJson("{\"freeList\":[]}", HomeBean.class)); // a load without free goods
    assertEquals(View.GONE, free.getVisibility());
    ((SwipeRefreshListView) list.getParent()).onRefresh();
    assertTrue(await(() -> free.getVisibility() == View.VISIBLE));
  }

  @Test
  public void failedLoadShowsRetryAndRetryLoadsAgain() {
    String base = System.getProperty("ttqg.api.base");
    // Port 1 on the loopback address refuses connections, so the first load fails; the finally
    // block restores the property before the retry, so the retry reaches the server.
    System.setProperty("ttqg.api.base", "http://127.0.0.1:1/");
    ActivityHome home;
    View retry;
    try {
      home = openHome();
      retry = fragment(home, FragmentHome.class).getView().findViewById(R.id.common_retry_btn);
      // An effectively final copy for the lambda, since retry is assigned inside the try.
      View shown = retry;
      assertTrue(await(shown::isShown));
    } finally {
      System.setProperty("ttqg.api.base", base);
    }
    click(retry);
    RecyclerView list = homeList(home);
    assertTrue(await(() -> list.getChildCount() > 0));
    // The retry button is hidden once the list has loaded.
    assertFalse(retry.isShown());
  }

  @Test
  public void searchBoxOpensSearchAndMessageIconOpensMessagesAndHidesTheDots() {
    ActivityHome home = openHome();
    View root = fragment(home, FragmentHome.class).getView();
    click(root.findViewById(R.id.search_input_txt));
    assertEquals(FragmentSearch.class.getName(), started(home));

    // A sysMessage broadcast shows the new-message dot on both the home and category fragments.
    home.sendBroadcast(new Intent("sysMessage"));
    shadowOf(Looper.getMainLooper()).idle();
    View dot = root.findViewById(R.id.new_message_dot);
    View categoryDot = fragment(home, FragmentClasscify.class).getView().findViewById(R.id.new_message_dot);
    assertEquals(View.VISIBLE, dot.getVisibility());
    assertEquals(View.VISIBLE, categoryDot.getVisibility());
    click(root.findViewById(R.id.new_message));
    assertEquals(FragmentNotifycation.class.getName(), started(home));
    // Opening messages makes both dots INVISIBLE, not GONE.
    assertEquals(View.INVISIBLE, dot.getVisibility());
    assertEquals(View.INVISIBLE, categoryDot.getVisibility());
  }
}
