/*
 * Covers the purchases screen opened from Me, a pager of tab lists held by
 * FragmentMyPurchaseboxing. Its rows show a running sale's countdown and bid button, an unpaid
 * order's pay button, or a won order's award and buy-again buttons. Each test first sets home
 * through openMe and creates sales with bid; the first test uses false for the running sale and
 * true for orders. page reaches a tab's list through the pager adapter's item and waits for
 * refreshing to stop. shown picks rows by which action view is visible, so row order never
 * matters. Outgoing intents are checked by their extras rather than opened.
 */
package com.bribelor.ttqg.personcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityFragmentBase;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.view.widget.SwipeRefreshListView;
import com.bribelor.ttqg.goods.view.FragmentGoodsDetail;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.home.view.FragmentMe;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My purchases from Me (the purchases row and the four order icons). */
public class MyPurchaseTest extends AppTestBase {

  /**
   * Home screen of the current test, set at the start of each test; openFromMe clicks inside its
   * Me fragment.
   */
  private ActivityHome home;

  private ActivityFragmentBase openFromMe(int id) {
    click(fragment(home, FragmentMe.class).getView().findViewById(id));
    return next(home);
  }

  /** The list of the tab at the given position. */
  public static RecyclerView page(ActivityFragmentBase purchases, int position) {
    FragmentMyPurchaseboxing box = fragment(purchases, FragmentMyPurchaseboxing.class);
    // The pager adapter's item at this position is the tab's fragment, and its view holds the
    // tab's list.
    View page = ((PurchasePagerFragment) box.mPurcheaseList.getAdapter()
        .instantiateItem(box.mPurcheaseList, position)).getView();
    RecyclerView list = find(page, RecyclerView.class);
    // Waits for the pull-to-refresh parent to stop refreshing so the item count reflects the
    // loaded page.
    await(() -> !((SwipeRefreshListView) list.getParent()).isRefreshing());
    return list;
  }

  /** The row whose view with this id shows. */
  public static View shown(RecyclerView list, int id) {
    // Walks adapter positions rather than laid-out children. It returns the first row whose view
    // with this id is shown, otherwise fails naming the id by its resource entry name.
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      View view = row(list, i).findViewById(id);
      if (view != null && view.isShown()) {
        return row(list, i);
      }
    }
    throw new AssertionError("no row shows " + list.getResources().getResourceEntryName(id));
  }

  static long bids(long sale) {
    // Counts server log lines recording a bid on this sale by any user; the space after the sale
    // id keeps sale 12 from matching sale 123.
    return server().log().stream().filter(l -> l.matches("bid uid \\d+ sale " + sale + " .*")).count();
  }

  private static Intent tap(Activity from, int id, View row) {
    click(row.findViewById(id));
    return shadowOf(from).getNextStartedActivity();
  }

  @Test
  public void purchasesListRunningAndWonOrdersWithTheirActions() {
    home = openMe("13915000101");
    long running = bid(12, false);
    bid(14, true);
    long unpaidOrder = server().lastOrderId();
    long paid = bid(15, true);
    server().markPaid(server().lastOrderId());
    ActivityFragmentBase purchases = openFromMe(R.id.my_purchase_layout);
    page(purchases, 1); // its row of the running sale takes the countdown if bound after ours
    RecyclerView all = page(purchases, 0);
    // The pager has five tabs, and the all tab lists the three sales created above.
    assertEquals(5, fragment(purchases, FragmentMyPurchaseboxing.class).mPurcheaseList.getAdapter().getCount());
    assertEquals(3, all.getAdapter().getItemCount());

    TextView left = shown(all, R.id.outbox_pay_once).findViewById(R.id.my_fav_endtime);
    String before = left.getText().toString();
    // The countdown text must change by itself, proving the timer ticks.
    assertTrue(await(() -> !left.getText().toString().equals(before)));
    long bids = bids(running);
    click(shown(all, R.id.outbox_pay_once).findViewById(R.id.outbox_pay_once));
    // Clicking the running row's bid button adds exactly one bid for that sale.
    assertTrue(await(() -> bids(running) == bids + 1));

    View toPay = shown(all, R.id.outbox_payment);
    assertFalse(toPay.findViewById(R.id.buy_again).isShown());
    // The pay button's intent carries the unpaid order's id under OREDER_KEY.
    assertEquals(unpaidOrder, tap(purchases, R.id.outbox_payment, toPay).getLongExtra("OREDER_KEY", 0));
    View done = shown(all, R.id.outbox_award);
    assertFalse(done.findViewById(R.id.outbox_payment).isShown());
    Intent detail = tap(purchases, R.id.buy_again, done);
    assertEquals(FragmentGoodsDetail.class.getName(), detail.getStringExtra("class_name"));
    assertEquals(paid, detail.getBundleExtra("activity_bundle_key").getLong("SALESID"));
    assertEquals(FragmentOutboxCreate.class.getName(), tap(purchases, R.id.outbox_award, done).getStringExtra("class_name"));
  }

  @Test
  public void orderIconsOpenTheirTabs() {
    home = openMe("13915000102");
    bid(12, false);
    bid(14, true);
    int[] icons = {R.id.top_bar_img0, R.id.top_bar_img1, R.id.top_bar_img2, R.id.top_bar_img3};
    // Icon i opens the purchases screen at tab i + 1, tab 0 being the all tab read above.
    for (int i = 0; i < icons.length; i++) {
      click(fragment(home, FragmentMe.class).getView().findViewById(icons[i]));
      assertEquals(i + 1, shadowOf(home).getNextStartedActivity().getBundleExtra("activity_bundle_key").getInt("PURCHASEINDEX"));
    }
    ActivityFragmentBase toPay = openFromMe(R.id.top_bar_img2);
    // The third icon selects tab 3, which lists the one unpaid order with its pay button, while
    // tab 2 has one row and tab 4 none.
    assertEquals(3, fragment(toPay, FragmentMyPurchaseboxing.class).mPurcheaseList.getCurrentItem());
    assertEquals(1, page(toPay, 3).getAdapter().getItemCount());
    shown(page(toPay, 3), R.id.outbox_payment);
    assertEquals(1, page(toPay, 2).getAdapter().getItemCount());
    assertEquals(0, page(toPay, 4).getAdapter().getItemCount());
    ActivityFragmentBase again = Robolectric.buildActivity(ActivityFragmentBase.class, toPay.getIntent()).setup().recreate().get();
    assertEquals(1, page(again, 3).getAdapter().getItemCount()); // the system rebuilds the pages from their arguments
    FragmentMyPurchaseboxing box = fragment(again, FragmentMyPurchaseboxing.class); // views made again, as from the back stack
    again.getSupportFragmentManager().beginTransaction().detach(box).commitNow();
    again.getSupportFragmentManager().beginTransaction().attach(box).commitNow();
    assertEquals(1, page(again, 3).getAdapter().getItemCount());
  }

  @Test
  public void scrollingToTheEndLoadsTheNextPage() {
    home = openMe("13915000103");
    // A paid coin order comes first, then eleven won sales, one more than the first page shows.
    call(cb -> ApiClient.getInstance().buyCoins(1000, 1, cb));
    server().markPaid(server().lastOrderId());
    for (int i = 0; i < 11; i++) {
      bid(11, true);
    }
    RecyclerView all = page(openFromMe(R.id.my_purchase_layout), 0);
    // The first page holds ten rows; scrolling to the end loads the eleventh.
    assertEquals(10, all.getAdapter().getItemCount());
    all.scrollBy(0, 100000);
    assertTrue(await(() -> all.getAdapter().getItemCount() == 11));
  }
}
