package com.bribelor.ttqg.goods.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityFragmentBase;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.home.view.FragmentOutboxing;

import org.junit.Test;

/** Job 20: previous deals, from the detail's "more" and from page 2 of the shares tab. */
public class PreviousDealTest extends AppTestBase {

  @Test
  public void moreListsTheGoodsPastDealsAndARowOpensThatSale() {
    ActivityFragmentBase detail = GoodsDetailTest.openDetail("智能手机 64G");
    View header = row(GoodsDetailTest.detailList(detail), 0);
    int shown = ((android.view.ViewGroup) header.findViewById(R.id.previous_deal_list_container)).getChildCount();
    click(header.findViewById(R.id.previous_deal_more));
    ActivityFragmentBase screen = next(detail);
    RecyclerView list = find(screen.findViewById(R.id.previous_deal_list), RecyclerView.class);
    assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= shown));
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      assertEquals("智能手机 64G", GoodsDetailTest.text(row(list, i), R.id.new_deal_name));
    }
    click(row(list, 0));
    long saleId = shadowOf(screen).peekNextStartedActivity().getBundleExtra("activity_bundle_key").getLong("SALESID");
    assertEquals(FragmentGoodsDetail.class.getName(), started(screen));
    assertTrue(saleId > 0);
  }

  @Test
  public void sharesTabPageTwoListsAllPastDeals() {
    ActivityHome home = openHome();
    tab(home, 2);
    View root = fragment(home, FragmentOutboxing.class).getView();
    click(root.findViewById(R.id.outbox_deal));
    RecyclerView list = find(root.findViewById(R.id.previous_deal_list), RecyclerView.class);
    // the seed's four past deals of three goods, at least
    assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4));
  }
}
