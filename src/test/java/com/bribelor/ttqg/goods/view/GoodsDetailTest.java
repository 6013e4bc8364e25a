/*
 * Opens goods details from home cards and from a category tab, and checks what the detail shows
 * and does against the seeded test server. openDetail searches the home feed, skipping its first
 * and last rows, for a card with the given name. loaded waits for the detail list's adapter before
 * returning the screen. Other test classes reuse these helpers and detailList. The tests cover the
 * header fields, the running countdown, the tabs that swap the footer list, the sticky price bar,
 * an expiring sale, and a logged-out favourite.
 */
package com.bribelor.ttqg.goods.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.TestServer;
import com.bribelor.ttqg.base.activity.ActivityFragmentBase;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.home.view.FragmentClasscify;
import com.bribelor.ttqg.home.view.HomeFeedTest;
import com.bribelor.ttqg.login.ActivityLogin;

import org.junit.Test;

/** Goods detail, from a goods card. */
public class GoodsDetailTest extends AppTestBase {

  public static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  /** Opens the detail from the home card of the named recommended goods. */
  public static ActivityFragmentBase openDetail(String name) {
    ActivityHome home = openHome();
    RecyclerView list = HomeFeedTest.homeList(home);
    assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2));
    for (int i = 1; i < list.getAdapter().getItemCount() - 1; i++) {
      if (name.equals(text(row(list, i), R.id.goods_fav_name))) {
        click(row(list, i));
        return loaded(next(home));
      }
    }
    // Fails rather than returning null when no card has the name.
    throw new AssertionError("no card " + name);
  }

  static ActivityFragmentBase loaded(ActivityFragmentBase screen) {
    RecyclerView list = detailList(screen);
    // The detail counts as loaded once its list has an adapter.
    assertTrue(await(() -> list.getAdapter() != null));
    return screen;
  }

  public static RecyclerView detailList(ActivityFragmentBase screen) {
    return find(screen.findViewById(R.id.fragment_good_detail_layout), RecyclerView.class);
  }

  @Test
  public void detailShowsTheSaleTabsCountdownAndStickyPriceBar() {
    ActivityFragmentBase screen = openDetail("智能手机 64G");
    RecyclerView list = detailList(screen);
    View sticky = screen.findViewById(R.id.goods_detail_bottom_layout1);
    assertEquals(View.GONE, sticky.getVisibility()); // the price bar sticks once the header scrolls away
    View header = row(list, 0);
    assertEquals("智能手机 64G", text(header, R.id.goods_detail_title));
    assertEquals("市场价 ¥2999.0", text(header, R.id.goods_market_price));
    assertEquals(text(screen.getWindow().getDecorView(), R.id.detail_current_price1),
        text(header, R.id.goods_price_current));
    assertEquals("0", text(header, R.id.consume));
    assertNotEquals(View.VISIBLE, header.findViewById(R.id.price_layout).getVisibility()); // shown once the sale ends
    assertEquals(View.VISIBLE, header.findViewById(R.id.goods_detail_cover_indicator).getVisibility()); // two photos
    // The header lists at most 5 bids: 3 bids show 3 rows, and 12 bids show 5.
    int bids = Integer.parseInt(text(header, R.id.bid_count));
    android.view.ViewGroup bidRows = header.findViewById(R.id.all_bid_container);
    assertTrue(await(() -> bidRows.getChildCount() == Math.min(5, bids))); // also as the ticker renews them
    assertTrue(((android.view.ViewGroup) header.findViewById(R.id.previous_deal_list_container)).getChildCount() >= 2);
    // Reads the countdown, idles 1200 ms, and expects new text, so the ticker must update within
    // that time.
    String left = text(header, R.id.goods_timing_txt);
    TestServer.waitIdle(1200);
    assertNotEquals(left, text(header, R.id.goods_timing_txt));

    RecyclerView foot = row(list, 2).findViewById(R.id.detail_foot_list);
    assertEquals(2, foot.getAdapter().getItemCount()); // detail photos
    // The help tab cuts the footer list to one item, and the shares tab brings it back to two.
    click(row(list, 1).findViewById(R.id.goods_helpe_tabr));
    assertEquals(1, foot.getAdapter().getItemCount());
    click(row(list, 1).findViewById(R.id.goods_outbox_tab));
    assertEquals(2, foot.getAdapter().getItemCount()); // the two shares of this goods

    // A long scroll moves the header off screen, which shows the sticky bar.
    list.scrollBy(0, 5000);
    assertEquals(View.VISIBLE, sticky.getVisibility());
  }

  /** Opens the detail of the only goods of category N (tab 1). */
  public static ActivityFragmentBase openFromCategory(int title) {
    ActivityHome home = openHome();
    // Tab 1 holds the category fragment.
    tab(home, 1);
    View root = fragment(home, FragmentClasscify.class).getView();
    RecyclerView titles = root.findViewById(R.id.category_title_list);
    RecyclerView goods = find(root.findViewById(R.id.category_list), RecyclerView.class);
    assertTrue(await(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0));
    // Picking title N narrows the goods list to its one item.
    click(row(titles, title));
    assertTrue(await(() -> goods.getAdapter().getItemCount() == 1));
    click(row(goods, 0));
    return loaded(next(home));
  }

  @Test
  public void aFinishedSaleComesLiveAndOffersTheNextSale() {
    ActivityFragmentBase screen = openFromCategory(3); // top-up cards
    FragmentGoodsDetail detail = fragment(screen, FragmentGoodsDetail.class);
    long saleId = detail.getArguments().getLong("SALESID");

    // Expiring the sale on the server makes the open detail change its buy label. Clicking the
    // price bar then opens the next sale.
    server().expire(saleId);
    assertTrue(await(() -> "去看新一期".equals(text(screen.getWindow().getDecorView(), R.id.detail_bid_buy))));
    click(screen, R.id.detail_bottom_price_layout);
    ActivityFragmentBase next = loaded(next(screen));
    // The next sale opens with sale id 0, the same goods, and no bids yet.
    assertEquals(0, fragment(next, FragmentGoodsDetail.class).getArguments().getLong("SALESID"));
    assertEquals("话费充值卡 100元", text(row(detailList(next), 0), R.id.goods_detail_title));
    assertEquals("0", text(row(detailList(next), 0), R.id.bid_count));
  }

  @Test
  public void aNoUserAnswerOpensLogin() {
    ActivityFragmentBase screen = openDetail("电饭煲 4L");
    click(screen, R.id.goods_detail_fav); // logged out: the server answers 501
    // Waits because the login screen opens only once the server's answer arrives.
    assertTrue(await(() -> shadowOf(screen).peekNextStartedActivity() != null));
    assertEquals(ActivityLogin.class.getName(), started(screen));
  }
}
