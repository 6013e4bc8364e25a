/*
 * Tests the shares feed on three screens: the home's tab 2, my own shares opened from the Me tab,
 * and all shares of one goods opened from its detail. sharesTab and share are public and static so
 * PhotoBrowserTest can reach a known share's row the same way. sharesTab must run first, because
 * share only scans rows that are already bound. The my-shares test reads the server's request log
 * before and after an EventBus post to prove that exactly one reload happens.
 */
package com.bribelor.ttqg.personcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.activity.ActivityFragmentBase;
import com.bribelor.ttqg.goods.holder.GoodsPlaceholder;
import com.bribelor.ttqg.goods.view.FragmentGoodsDetail;
import com.bribelor.ttqg.goods.view.GoodsDetailTest;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.home.view.FragmentMe;
import com.bribelor.ttqg.home.view.FragmentOutboxing;

import org.junit.Test;

/** The shares feed. */
public class SharesTest extends AppTestBase {

  /** The shares list of tab 2, loaded. */
  public static RecyclerView sharesTab(ActivityHome home) {
    tab(home, 2);
    View root = fragment(home, FragmentOutboxing.class).getView();
    RecyclerView list = find(root.findViewById(R.id.outboxing_share_my), RecyclerView.class);
    // The list fills after its request returns, so this polls until an adapter exists and holds at
    // least three rows; returning earlier would leave share scanning an empty or partial list.
    assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3));
    return list;
  }

  /** The row of the share with this text. */
  public static View share(RecyclerView list, String content) {
    // Scans only rows 0 to count-1 and returns the first whose description equals content; no
    // match fails the test with an AssertionError, so callers never get null.
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      View row = row(list, i);
      if (content.equals(((TextView) row.findViewById(R.id.outbox_des)).getText().toString())) {
        return row;
      }
    }
    throw new AssertionError("no share " + content);
  }

  @Test
  public void sharesTabShowsEveryShareAndItsGoodsOpensTheDetail() {
    ActivityHome home = openHome();
    RecyclerView list = sharesTab(home);
    View row = share(list, "没想到真的抢到了，手机很好用！");
    assertEquals("阿花", ((TextView) row.findViewById(R.id.outbox_name)).getText().toString());
    assertEquals("成交价 ¥36.5", ((TextView) row.findViewById(R.id.new_deal_price)).getText().toString());
    assertEquals(5, ((ViewGroup) row.findViewById(R.id.comment_flag_container)).getChildCount());
    assertEquals(2, ((ViewGroup) row.findViewById(R.id.outbox_img_show)).getChildCount());
    click(row.findViewById(R.id.new_deal_detail_layout));
    assertEquals(FragmentGoodsDetail.class.getName(), started(home));
  }

  @Test
  public void meOpensMySharesWhichReloadAfterANewShare() {
    loginByPhone("13912000002");
    ActivityHome home = openHome();
    tab(home, 4);
    click(fragment(home, FragmentMe.class).getView().findViewById(R.id.icon_setting_post));
    ActivityFragmentBase screen = next(home);
    View root = fragment(screen, FragmentMyOutboxing.class).getView();
    assertEquals("我的晒单", ((TextView) root.findViewById(R.id.actionbar_title)).getText().toString());
    TextView tip = root.findViewById(R.id.common_tips_text);
    assertTrue(await(() -> tip.isShown() && "还没有晒单".equals(tip.getText().toString())));

    // The baseline is taken after the first load, so with one load logged (loads = 1) the await
    // below waits for exactly 2; a further duplicate request would fail the == check.
    int loads = requests("POST /api/goods/mysharelist");
    // Stands for a new share having been made; my-shares must answer it by requesting its list
    // once more.
    EventBus.getDefault().post(new GoodsPlaceholder());
    assertTrue(await(() -> requests("POST /api/goods/mysharelist") == loads + 1));
  }

  @Test
  public void detailsMoreSharesListsEveryShareOfThatGoods() {
    loginByPhone("13912000003");
    // Four shares of the same goods, one more than the detail's preview shows, so the "more" row
    // appears.
    for (int i = 0; i < 4; i++) { // four won sales of the nuts, each shared
      String text = "坚果不错" + i;
      long sale = bid(16, true);
      call(cb -> ApiClient.getInstance().postOutbox(sale, 4, text, "", cb));
    }
    ActivityFragmentBase detail = GoodsDetailTest.openFromCategory(2);
    RecyclerView list = GoodsDetailTest.detailList(detail);
    click(row(list, 1).findViewById(R.id.goods_outbox_tab));
    RecyclerView foot = row(list, 2).findViewById(R.id.detail_foot_list);
    // Row index 3 is therefore the "more" row, which is the row clicked next.
    assertEquals(3 + 1, foot.getAdapter().getItemCount()); // three shares and "more"
    click(row(foot, 3));
    ActivityFragmentBase screen = next(detail);
    View root = fragment(screen, FragmentMyOutboxing.class).getView();
    assertEquals("全部晒单", ((TextView) root.findViewById(R.id.actionbar_title)).getText().toString());
    RecyclerView shares = find(root.findViewById(R.id.outboxing_share_my), RecyclerView.class);
    // The list waits for at least, not exactly, four rows, so shares this goods already had do not
    // break the test.
    assertTrue(await(() -> shares.getAdapter() != null && shares.getAdapter().getItemCount() >= 4));
    FragmentMyOutboxing box = fragment(screen, FragmentMyOutboxing.class); // its view made again, as from the back stack
    // commitNow runs each transaction at once, so box.getView() below is already the rebuilt view;
    // the await then shows that the new list loads again instead of staying empty.
    screen.getSupportFragmentManager().beginTransaction().detach(box).commitNow();
    screen.getSupportFragmentManager().beginTransaction().attach(box).commitNow();
    RecyclerView again = find(box.getView().findViewById(R.id.outboxing_share_my), RecyclerView.class);
    assertTrue(await(() -> again.getAdapter() != null && again.getAdapter().getItemCount() >= 4));
  }

  private static int requests(String line) {
    // Counts log entries equal to the whole line, written as method and path, so a path that only
    // contains this one is not counted.
    return (int) server().log().stream().filter(line::equals).count();
  }
}
