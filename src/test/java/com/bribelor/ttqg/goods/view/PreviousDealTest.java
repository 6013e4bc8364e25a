/*
 * Checks the previous-deals list, opened both from the detail's "more" link and as page 2 of the
 * shares tab. It covers rows that all show the same goods, a list that refills when its fragment's
 * view is rebuilt by detach and attach, and a shares-tab copy that hides its own title bar, also
 * after the activity is recreated. It also checks that a failed offline load-more is retried for
 * the same page.
 */
package com.bribelor.ttqg.goods.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityFragmentBase;
import com.bribelor.ttqg.base.activity.ActivityStack;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.home.view.FragmentOutboxing;

import org.junit.Test;

/** Previous deals, from the detail's "more" and from page 2 of the shares tab. */
public class PreviousDealTest extends AppTestBase {

  @Test
  public void moreListsTheGoodsPastDealsAndARowOpensThatSale() {
    ActivityFragmentBase detail = GoodsDetailTest.openDetail("智能手机 64G");
    View header = row(GoodsDetailTest.detailList(detail), 0);
    // The number of deals previewed in the detail header is a lower bound for the full list.
    int shown = ((android.view.ViewGroup) header.findViewById(R.id.previous_deal_list_container)).getChildCount();
    click(header.findViewById(R.id.previous_deal_more));
    ActivityFragmentBase screen = next(detail);
    RecyclerView list = find(screen.findViewById(R.id.previous_deal_list), RecyclerView.class);
    assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= shown));
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      assertEquals("智能手机 64G", GoodsDetailTest.text(row(list, i), R.id.new_deal_name));
    }
    // its view made anew, as a pager does with a page it drops and takes back, lists them again
    FragmentPreviousDeal deals = fragment(screen, FragmentPreviousDeal.class);
    // commitNow runs each transaction at once, so the view is torn down and rebuilt before the
    // next line looks it up.
    screen.getSupportFragmentManager().beginTransaction().detach(deals).commitNow();
    screen.getSupportFragmentManager().beginTransaction().attach(deals).commitNow();
    RecyclerView again = find(deals.getView().findViewById(R.id.previous_deal_list), RecyclerView.class);
    assertTrue(await(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == list.getAdapter().getItemCount()));
    click(row(again, 0));
    // Reads the sale id from the intent the row started; a real past deal has an id above 0.
    long saleId = shadowOf(screen).peekNextStartedActivity().getBundleExtra("activity_bundle_key").getLong("SALESID");
    assertEquals(FragmentGoodsDetail.class.getName(), started(screen));
    assertTrue(saleId > 0);
  }

  @Test
  public void sharesTabPageTwoListsAllPastDeals() {
    ActivityHome home = openHome();
    tab(home, 2);
    View root = fragment(home, FragmentOutboxing.class).getView();
    // outbox_deal switches the shares tab to its deals page.
    click(root.findViewById(R.id.outbox_deal));
    RecyclerView list = find(root.findViewById(R.id.previous_deal_list), RecyclerView.class);
    // the seed's four past deals of three goods, at least
    assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4));
    assertEquals(View.GONE, root.findViewById(R.id.previous_custom_bar).getVisibility()); // the tab bar is its title

    home.recreate(); // as after a rotation: the system makes the fragments again from their arguments
    // Idling the main looper lets the recreated activity and its fragments finish being created.
    shadowOf(Looper.getMainLooper()).idle();
    // The old home reference is stale after recreate, so the current activity is taken from the
    // stack.
    Activity again = ActivityStack.getInstance().currentActivity();
    assertTrue(await(() -> again.findViewById(R.id.previous_custom_bar) != null));
    assertEquals(View.GONE, again.findViewById(R.id.previous_custom_bar).getVisibility());
  }

  @Test
  public void aFailedLoadMoreAsksForTheSamePageAgain() {
    ActivityFragmentBase detail = GoodsDetailTest.openDetail("智能手机 64G");
    // The page size is set after the detail opens, so only the deals list loads one item per page.
    server().pageSize(1);
    click(row(GoodsDetailTest.detailList(detail), 0).findViewById(R.id.previous_deal_more));
    ActivityFragmentBase screen = next(detail);
    RecyclerView list = find(screen.findViewById(R.id.previous_deal_list), RecyclerView.class);
    assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
    // The offline load-more fails. The next one, back online, must still fetch page 2.
    offline(() -> list.onScrolled(0, 1));
    list.onScrolled(0, 1);
    assertTrue(await(() -> list.getAdapter().getItemCount() == 2)); // the goods' second past deal
  }
}
