/*
 * Checks that the detail's "more" link opens a bid list that loads further pages as the user
 * scrolls, with the server set to 2 bids per page. The old page size is restored in a finally
 * block, so later tests get normal paging even when an assertion fails.
 */
package com.bribelor.ttqg.goods.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityFragmentBase;

import org.junit.Test;

/** All bids of a sale, from the detail's "more". */
public class BidListTest extends AppTestBase {

  @Test
  public void moreListsAllBidsPageByPage() {
    int size = server().pageSize(2);
    try {
      ActivityFragmentBase detail = GoodsDetailTest.openDetail("智能手机 64G");
      View header = row(GoodsDetailTest.detailList(detail), 0);
      int bids = Integer.parseInt(GoodsDetailTest.text(header, R.id.bid_count));
      click(header.findViewById(R.id.all_bid_more));
      ActivityFragmentBase screen = next(detail);
      RecyclerView list = find(screen.findViewById(R.id.bidlist), RecyclerView.class);
      assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
      assertEquals("全部出价", GoodsDetailTest.text(screen.getWindow().getDecorView(), R.id.actionbar_title));
      list.onScrolled(0, 1); // the user reached the last row
      // A second page of 2 brings the list to at most 4 rows, or fewer if the sale has fewer bids:
      // 3 bids give 3 rows.
      assertTrue(await(() -> list.getAdapter().getItemCount() == Math.min(4, bids)));
    } finally {
      server().pageSize(size);
    }
  }
}
