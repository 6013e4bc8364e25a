/*
 * Checks the favourite heart on the goods detail, on the free-goods list, and when logged out,
 * against the test server and a shadow of the analytics agent. eventsBefore records how long the
 * shared event list is, so events() sees only the "__collect" events added by the current test.
 * favourites() counts requests to the add endpoint, which lets the logged-out test show that the
 * request is still sent.
 */
package com.bribelor.ttqg.goods.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.home.view.HomeFeedTest;
import com.bribelor.ttqg.home.widget.FootView;
import com.bribelor.ttqg.login.ActivityLogin;
import com.bribelor.ttqg.tracking.ShadowMobclickAgent;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** The heart on the detail and on list rows. */
public class FavouriteTest extends AppTestBase {

  /**
   * JUnit builds a new instance for each test, so this snapshot is taken again before every test's
   * steps.
   */
  private final int eventsBefore = ShadowMobclickAgent.EVENTS.size();

  /** The favourite events reported to analytics in this test. */
  private List<String> events() {
    // subList takes only the tail past the snapshot, and the filter drops other kinds of event.
    return ShadowMobclickAgent.EVENTS.subList(eventsBefore, ShadowMobclickAgent.EVENTS.size()).stream()
        .filter(e -> e.startsWith("__collect")).collect(Collectors.toList());
  }

  static long favourites() {
    return server().log().stream().filter(l -> l.contains("/api/goods/addfavorite")).count();
  }

  @Test
  public void detailHeartAddsThenRemovesAndReportsTheAdd() {
    Activity detail = BidTest.openDetail("13913000011");
    TextView heart = (TextView) detail.findViewById(R.id.goods_detail_fav);
    String name = BidTest.text(detail, R.id.goods_detail_title);
    assertFalse(heart.isSelected());

    click(heart);
    assertTrue(await(heart::isSelected));
    assertEquals(detail.getString(R.string.collectioned), heart.getText().toString());
    // Exactly one collect event is reported, carrying the goods title.
    assertEquals(Arrays.asList("__collect {item=" + name + "}"), events());

    click(heart);
    assertTrue(await(() -> !heart.isSelected()));
    assertEquals(detail.getString(R.string.collection), heart.getText().toString());
    assertTrue(server().log().stream().anyMatch(l -> l.contains("/api/goods/deletefavorite")));
    // Removing reports nothing, so the count stays at one.
    assertEquals(1, events().size());
  }

  @Test
  public void freeListHeartFollowsTheServer() {
    loginByPhone("13913000012");
    ActivityHome home = openHome();
    RecyclerView homeList = HomeFeedTest.homeList(home);
    assertTrue(await(() -> homeList.getAdapter() != null));
    // The free zone is reached from the home feed's footer row.
    click(HomeFeedTest.item(homeList, FootView.class).findViewById(R.id.goods_free));
    Activity screen = next(home);
    RecyclerView list = find(fragment((android.support.v4.app.FragmentActivity) screen, FragmentFreeGoods.class)
        .getView().findViewById(R.id.base_list), RecyclerView.class);
    assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
    View heart = row(list, 0).findViewById(R.id.favouriteIv);
    String name = ((TextView) row(list, 0).findViewById(R.id.my_fav_title)).getText().toString();
    assertFalse(heart.isSelected());

    click(heart);
    assertTrue(await(heart::isSelected));
    assertEquals(Arrays.asList("__collect {item=" + name + "}"), events());
  }

  @Test
  public void heartWhenLoggedOutStaysEmptyAndOpensLogin() {
    // No login here, so the heart's request is answered as logged out.
    ActivityHome home = openHome();
    assertTrue(await(() -> home.findViewById(R.id.goods_fav_buy) != null));
    click(home, R.id.goods_fav_buy);
    Activity detail = next(home);
    assertTrue(await(() -> detail.findViewById(R.id.goods_protoclo_select) != null));
    long before = favourites();

    click(detail, R.id.goods_detail_fav);
    assertTrue(await(() -> "请先登录".equals(lastToast())));
    // The add request still goes out once. The refusal leaves the heart unselected and starts the
    // login screen.
    assertEquals(before + 1, favourites());
    assertFalse(detail.findViewById(R.id.goods_detail_fav).isSelected());
    assertEquals(ActivityLogin.class.getName(), started(detail));
    // A refused add reports no event.
    assertTrue(events().isEmpty());
  }
}
