/*
 * Checks the category tab, where the selected title on the left decides which catalog's goods fill
 * the right list, and scrolling pages more goods in. openCategories fills the shared fields home,
 * titles and goods and waits until the goods list has rows, so each test must call it first.
 */
package com.bribelor.ttqg.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.TestServer;
import com.bribelor.ttqg.goods.view.FragmentGoodsDetail;

import org.junit.Test;

/** Browse by category (tab 1). */
public class CategoryTest extends AppTestBase {

  private RecyclerView titles;
  private RecyclerView goods;
  private ActivityHome home;

  private void openCategories() {
    home = openHome();
    tab(home, 1);
    View root = fragment(home, FragmentClasscify.class).getView();
    titles = root.findViewById(R.id.category_title_list);
    goods = find(root.findViewById(R.id.category_list), RecyclerView.class);
    // The first catalog's goods load asynchronously after the tab opens.
    assertTrue(await(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0));
  }

  @Test
  public void firstTitleIsSelectedAndATitleLoadsItsGoods() {
    openCategories();
    assertEquals(4, titles.getAdapter().getItemCount());
    assertTrue(row(titles, 0).isSelected());
    assertEquals(3, goods.getAdapter().getItemCount()); // catalog 1 without its free goods

    click(row(titles, 1));
    assertTrue(await(() -> goods.getAdapter().getItemCount() == 2));
    assertTrue(row(titles, 1).isSelected());
    assertFalse(row(titles, 0).isSelected());
    // Rebinding row 0 must not select it again or reload catalog 1; the wait gives any such reload
    // time to show up.
    titles.getAdapter().notifyItemChanged(0); // row 0 bound again, as when scrolled back into view
    TestServer.waitIdle(300);
    assertEquals(2, goods.getAdapter().getItemCount());
    assertTrue(row(titles, 1).isSelected());
    click(row(goods, 0));
    assertEquals(FragmentGoodsDetail.class.getName(), started(home));
  }

  @Test
  public void loadMoreAppendsTheNextPage() {
    // pageSize returns the previous size, which the finally block restores for the tests that
    // follow.
    int size = server().pageSize(2);
    try {
      openCategories();
      assertEquals(2, goods.getAdapter().getItemCount());
      offline(() -> goods.onScrolled(0, 1)); // the user reached the last row; the first try fails
      View retry = fragment(home, FragmentClasscify.class).getView().findViewById(R.id.common_retry_btn);
      // A failed page shows the fragment's retry button; the test waits for it before scrolling to
      // try again.
      assertTrue(await(retry::isShown));
      goods.onScrolled(0, 1);
      // Page size 2 over three goods: the first page gives 2 and the second adds 1, for 3.
      assertTrue(await(() -> goods.getAdapter().getItemCount() == 3));
    } finally {
      server().pageSize(size);
    }
  }
}
