/*
 * Follows the home feed's footer into the free-goods zone and checks its list, the flag a row
 * passes to the detail, the rules and settings links, and paging after a failure. In the retry
 * test the server page size is 1, so the zone's two goods come as two pages and a load-more that
 * fails offline must not skip page 2.
 */
package com.bribelor.ttqg.goods.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityFragmentBase;
import com.bribelor.ttqg.base.url.WebFragment;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.home.view.HomeFeedTest;
import com.bribelor.ttqg.home.widget.FootView;
import com.bribelor.ttqg.personcenter.view.FragmentSetting;

import org.junit.Test;

/** The free-goods zone, from the home footer. */
public class FreeGoodsTest extends AppTestBase {

  @Test
  public void freeZoneListsFreeGoodsAndOpensTheFreeDetailRulesAndSettings() {
    ActivityHome home = openHome();
    RecyclerView homeList = HomeFeedTest.homeList(home);
    assertTrue(await(() -> homeList.getAdapter() != null));
    click(HomeFeedTest.item(homeList, FootView.class).findViewById(R.id.goods_free));
    ActivityFragmentBase screen = next(home);
    View root = fragment(screen, FragmentFreeGoods.class).getView();
    RecyclerView list = find(root.findViewById(R.id.base_list), RecyclerView.class);
    // The seeded zone holds two goods.
    assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));

    click(row(list, 0));
    // A row opens the detail with the FREE flag set in its bundle.
    assertTrue(shadowOf(screen).peekNextStartedActivity().getBundleExtra("activity_bundle_key")
        .getBoolean("FREE"));
    assertEquals(FragmentGoodsDetail.class.getName(), started(screen));
    // The action bar's right button opens a web page, and push_open opens the settings screen.
    click(screen.getActionBarView().getRightButton());
    assertEquals(WebFragment.class.getName(), started(screen));
    click(root.findViewById(R.id.push_open));
    assertEquals(FragmentSetting.class.getName(), started(screen));
  }

  @Test
  public void aFailedLoadMoreAsksForTheSamePageAgain() {
    server().pageSize(1);
    ActivityHome home = openHome();
    RecyclerView homeList = HomeFeedTest.homeList(home);
    assertTrue(await(() -> homeList.getAdapter() != null));
    click(HomeFeedTest.item(homeList, FootView.class).findViewById(R.id.goods_free));
    ActivityFragmentBase screen = next(home);
    RecyclerView list = find(fragment(screen, FragmentFreeGoods.class).getView().findViewById(R.id.base_list), RecyclerView.class);
    assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
    // The first load-more fails offline. The next one, back online, must still ask for page 2, and
    // two rows prove it did.
    offline(() -> list.onScrolled(0, 1));
    list.onScrolled(0, 1);
    assertTrue(await(() -> list.getAdapter().getItemCount() == 2)); // page 2 of 2
  }
}
