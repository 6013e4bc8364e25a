/*
 * Opens the new-goods list from the home header shortcut and checks its paging, a row's link to
 * its sale, and the favourite heart. The heart is tried logged out, where the server refuses, and
 * logged in. openList fills the screen and list fields that every test reads, so it has to run
 * before a test touches them.
 */
package com.bribelor.ttqg.goods.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.TestServer;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.home.view.HomeFeedTest;
import com.bribelor.ttqg.home.widget.HomeHeaderView;

import org.junit.Test;

/** The new-goods list, from the home shortcut. */
public class NewGoodsListTest extends AppTestBase {

  private ActivityNewGoodsList screen;
  private RecyclerView list;

  private void openList() {
    ActivityHome home = openHome();
    RecyclerView homeList = HomeFeedTest.homeList(home);
    assertTrue(await(() -> homeList.getAdapter() != null));
    click(HomeFeedTest.item(homeList, HomeHeaderView.class).findViewById(R.id.top_bar_img1));
    screen = next(home);
    list = find(screen.findViewById(R.id.new_goods_list_container), RecyclerView.class);
    // Waits for drawn rows, not just an adapter, because rows are read by position right
    // afterwards.
    assertTrue(await(() -> list.getChildCount() > 0));
  }

  @Test
  public void listShowsTheRunningGoodsPageByPageAndARowOpensItsSale() {
    // With three per page, reaching the oldest sale takes three pages.
    server().pageSize(3);
    openList();
    row(list, 2); // page 1's last row on screen
    TestServer.waitIdle(300); // its photo comes in first, so no re-layout follows page 2 by chance
    list.onScrolled(0, 1); // the user reached the last row: page 2
    // the user scrolls on: page 3, the oldest sale last
    assertTrue(await(() -> {
      // Each poll scrolls far down again, because every page that arrives adds rows below the old
      // end.
      list.scrollBy(0, 100000);
      View last = list.getChildAt(list.getChildCount() - 1);
      return "智能手机 64G".equals(((TextView) last.findViewById(R.id.goodsNameTv)).getText().toString());
    }));
    click(row(list, 0).findViewById(R.id.bg));
    assertEquals(FragmentGoodsDetail.class.getName(), started(screen));
  }

  @Test
  public void heartIsRevertedWhenTheServerRefuses() {
    openList(); // logged out: the server answers 501
    // The heart is set at once, before the server's refusal comes back and reverts it.
    row(list, 0).findViewById(R.id.favouriteIv).performClick();
    assertTrue(screen.getGoodsList().get(0).isHasFavorite());
    assertTrue(await(() -> !screen.getGoodsList().get(0).isHasFavorite()));
    assertFalse(row(list, 0).findViewById(R.id.favouriteIv).isSelected());
  }

  @Test
  public void heartAddsAndRemovesTheFavourite() {
    loginByPhone("13912000001");
    openList();
    click(row(list, 0).findViewById(R.id.favouriteIv));
    // The toasts confirm each server answer before the heart's state is checked.
    assertTrue(await(() -> "收藏成功".equals(lastToast())));
    View heart = row(list, 0).findViewById(R.id.favouriteIv);
    assertTrue(heart.isSelected());
    click(heart);
    assertTrue(await(() -> "已取消收藏".equals(lastToast())));
    assertFalse(row(list, 0).findViewById(R.id.favouriteIv).isSelected());
  }
}
