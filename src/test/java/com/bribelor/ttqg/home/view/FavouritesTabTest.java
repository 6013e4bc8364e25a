/*
 * Tests the favourites tab for a logged-in user. Each test logs in with its own phone, adds
 * favourites through the API client and opens tab 3, keeping home, root and list in fields for the
 * helpers. Bids are counted from the test server's log lines for the current user id, and edit
 * mode is entered through the custom action bar's right button. The tests cover batch bids on
 * selected rows, a batch with nothing selected, a row's own buy button, removal by long press and
 * confirmation, and paging followed by a reload after another login.
 */
package com.bribelor.ttqg.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.TestServer;
import com.bribelor.ttqg.base.activity.actionbar.CustomActionBarView;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.userinfo.UserInfoStore;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The favourites tab, with a bid from a favourite's buy button. */
public class FavouritesTabTest extends AppTestBase {

  private ActivityHome home;
  private View root;
  private RecyclerView list;

  @After
  public void leaveEditMode() {
    // Resetting it after each test keeps a later test from starting in edit mode.
    FragmentFav.editMode = false; // static: the app resets it when the screen is destroyed
  }

  /** Logs in, adds the goods as favourites and opens tab 3. */
  private void openFavourites(String phone, long... goodsIds) {
    loginByPhone(phone);
    for (long id : goodsIds) {
      // The favourites exist on the server before the tab opens, so its first load already lists
      // them.
      call(cb -> ApiClient.getInstance().addFavorite(id, cb));
    }
    home = openHome();
    tab(home, 3);
    root = fragment(home, FragmentFav.class).getView();
    list = find(root.findViewById(R.id.fav_list), RecyclerView.class);
    // The list fills asynchronously; one row is enough to show that the first page has arrived.
    assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
  }

  private String tip() {
    return ((TextView) root.findViewById(R.id.fav_select_tip)).getText().toString();
  }

  private long bids() {
    long uid = UserInfoStore.getUserInfo().getUid();
    // Matches lines that start with "bid uid <uid> "; the trailing space keeps uid 1 from matching
    // lines of uid 12.
    return server().log().stream().filter(l -> l.startsWith("bid uid " + uid + " ")).count();
  }

  private void editMode() {
    click(((CustomActionBarView) root.findViewById(R.id.fav_custom_bar)).getRightButton());
  }

  @Test
  public void selectedRowsAndSelectAllAreBidOnTogether() {
    openFavourites("13913000021", 11, 12);
    assertEquals(2, list.getAdapter().getItemCount());
    editMode();
    assertEquals(View.VISIBLE, root.findViewById(R.id.goods_fav_select_layout).getVisibility());
    // Selecting row 0 gives a count of 1; clicking it again deselects it, so select-all then
    // counts both rows, which is 2.
    click(row(list, 0));
    assertEquals(home.getString(R.string.select_count, 1), tip());
    click(row(list, 0));
    click(root.findViewById(R.id.fav_select_all));
    assertEquals(home.getString(R.string.select_count, 2), tip());

    click(root.findViewById(R.id.fav_select_buy));
    assertTrue(await(() -> home.getString(R.string.auction_success).equals(lastToast())));
    // One bid per selected favourite, logged for this user.
    assertEquals(2, bids());
    // The buy button is enabled again once the batch has finished.
    assertTrue(root.findViewById(R.id.fav_select_buy).isEnabled());
  }

  @Test
  public void batchBidWithNothingSelectedSaysSoAndSendsNothing() {
    openFavourites("13913000022", 11);
    editMode();
    // The log size before the click, so that only entries logged afterwards are searched.
    int before = server().log().size();
    click(root.findViewById(R.id.fav_select_buy));
    assertEquals("您还没选择商品", lastToast());
    // Gives any stray request 200 ms to reach the log before the check.
    TestServer.waitIdle(200);
    assertFalse(server().log().subList(before, server().log().size()).contains("POST /api/goods/multiauction"));
    assertTrue(root.findViewById(R.id.fav_select_buy).isEnabled());
  }

  @Test
  public void buyButtonOfARowBidsOnce() {
    openFavourites("13913000023", 12);
    click(row(list, 0).findViewById(R.id.my_fav_buy));
    assertTrue(await(() -> home.getString(R.string.auction_success).equals(lastToast())));
    long uid = UserInfoStore.getUserInfo().getUid();
    // A single unit bid on a sale of goods 12, after which the user has 4 coins left.
    assertTrue(server().log().stream().anyMatch(l -> l.matches("bid uid " + uid + " sale \\d+ x1, coins left 4")));
  }

  @Test
  public void longPressThenConfirmRemovesTheFavourite() {
    openFavourites("13913000024", 14);
    View pressed = row(list, 0); // held down past the long-press time, then let go
    long t = SystemClock.uptimeMillis();
    pressed.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
    // Advancing the looper past the long-press timeout plus 100 ms lets the posted long-press
    // check run before the up event, so a long press fires and a click does not.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
    pressed.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(started(home)); // the long press opens no detail
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(home.getString(R.string.cancle_fav), shadowOf(confirm).getMessage().toString());
    // Confirming the dialog deletes the favourite on the server and empties the list.
    click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
    assertTrue(await(() -> list.getAdapter().getItemCount() == 0));
    assertTrue(server().log().contains("POST /api/goods/deletefavorite"));
  }

  @Test
  public void listPagesAndReloadsOnLogin() {
    int size = server().pageSize(1);
    try {
      openFavourites("13913000025", 11, 14);
      // Page size 1 with two favourites: one row now, and the second after a load-more.
      assertEquals(1, list.getAdapter().getItemCount());
      offline(() -> list.onScrolled(0, 1)); // the user reached the last row; the first try fails
      assertTrue(await(() -> root.findViewById(R.id.common_retry_btn).isShown()));
      list.onScrolled(0, 1);
      assertTrue(await(() -> list.getAdapter().getItemCount() == 2));

      loginByPhone("13913000026"); // another user, without favourites
      // Logging in as another user reloads the list, and that user has no favourites.
      assertTrue(await(() -> list.getAdapter().getItemCount() == 0));
    } finally {
      server().pageSize(size);
    }
  }
}
