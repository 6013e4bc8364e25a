/*
 * Exercises bidding from a goods detail's price bar and from the Me tab's running purchases.
 * Server log lines of the form "bid uid U sale S xN, coins left C" prove what was spent.
 * openDetail logs in and opens the first goods on home, and treats the protocol tick box as the
 * sign that the detail is ready. uid reads the logged-in user for those log checks. A new user
 * starts with 5 coins, which decides which bid counts go through and which open the
 * not-enough-coins dialog.
 */
package com.bribelor.ttqg.goods.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.userinfo.UserInfoStore;
import com.bribelor.ttqg.charge.view.ChargeCenterActivity;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.home.view.FragmentMe;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Bids from the detail's price bar and from a running purchase (the favourites' buy: FavouritesTabTest). */
public class BidTest extends AppTestBase {

  /** Logs in, starts the app and opens the detail of the first goods on home. */
  static Activity openDetail(String phone) {
    loginByPhone(phone);
    ActivityHome home = openHome();
    // Waits for the home feed to draw the goods button before clicking it.
    await(() -> home.findViewById(R.id.goods_fav_buy) != null);
    click(home, R.id.goods_fav_buy);
    Activity detail = next(home);
    assertTrue(await(() -> detail.findViewById(R.id.goods_protoclo_select) != null));
    return detail;
  }

  static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  static long uid() {
    return UserInfoStore.getUserInfo().getUid();
  }

  @Test
  public void bidWithoutProtocolAsksFirstThenChargesAndShowsContinueBid() {
    Activity detail = openDetail("13913000001");
    click(detail, R.id.goods_protoclo_select); // untick the protocol
    // Starting from 1, two adds and one delete leave 2.
    click(detail, R.id.goods_detail_add);
    click(detail, R.id.goods_detail_add);
    click(detail, R.id.goods_detail_delete);
    assertEquals("2次", text(detail, R.id.goods_detail_buy_count));

    double price = Double.parseDouble(text(detail, R.id.goods_price_current));
    click(detail, R.id.detail_bottom_price_layout);
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(detail.getString(R.string.hastoagreeprotolo), shadowOf(confirm).getMessage().toString());
    // Nothing reaches the server until the dialog is confirmed.
    assertFalse(server().log().stream().anyMatch(l -> l.startsWith("bid uid " + uid() + " ")));
    // Confirming both ticks the protocol and places the bid.
    click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

    assertTrue(await(() -> detail.getString(R.string.auction_success).equals(lastToast())));
    assertTrue(detail.findViewById(R.id.goods_protoclo_select).isSelected());
    // one bid now, one kept for when the user is outbid: 2 coins of 5 spent
    long sale = detail.getIntent().getBundleExtra("activity_bundle_key").getLong("SALESID");
    assertTrue(server().log().contains("bid uid " + uid() + " sale " + sale + " x2, coins left 3"));
    // The continue label is formatted with 1 and 2: one bid placed of the two bought.
    assertTrue(await(() -> detail.findViewById(R.id.continue_bid).getVisibility() == View.VISIBLE
        && text(detail, R.id.continue_bid).equals(detail.getString(R.string.continues_bid, 1, 2))));
    // After the bid the price must be exactly 0.1 higher. The tolerance absorbs double rounding.
    assertTrue(await(() -> Math.abs(Double.parseDouble(text(detail, R.id.goods_price_current)) - price - 0.1) < 1e-6));
    server().expire(sale); // its kept bid would outbid the users of later tests
  }

  @Test
  public void pickerCountBeyondTheCoinsOpensNotEnoughCoinsThenTheChargeCentre() {
    Activity detail = openDetail("13913000002");
    click(detail, R.id.goods_detail_buy_count);
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    RecyclerView options = (RecyclerView) popup.getContentView().findViewById(R.id.detail_popu_list);
    click(row(options, 0)); // 10 bids, 10 coins; a new user has 5
    assertEquals("10次", text(detail, R.id.goods_detail_buy_count));

    click(detail, R.id.detail_bottom_price_layout); // protocol ticked: no question asked
    String message = detail.getString(R.string.no_enough_money, 5); // not the version check's dialog
    // Polls until a dialog with this exact message is the latest, since another dialog may show
    // first.
    assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
        && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
    AlertDialog noCoins = ShadowAlertDialog.getLatestAlertDialog();
    // The count check stops the bid before any server call.
    assertFalse(server().log().stream().anyMatch(l -> l.startsWith("bid uid " + uid() + " ")));
    click(noCoins.getButton(DialogInterface.BUTTON_POSITIVE));
    // The positive button starts the charge centre.
    assertEquals(ChargeCenterActivity.class.getName(), started(detail));
  }

  @Test
  public void payOnceOnARunningPurchaseBidsOnceMore() {
    loginByPhone("13913000003");
    // A bid placed beforehand gives the user a running purchase to pay on.
    bid(11, false);
    ActivityHome home = openHome();
    // Tab 4 holds FragmentMe, whose top_bar_img0 opens the purchases screen.
    tab(home, 4);
    click(fragment(home, FragmentMe.class).getView().findViewById(R.id.top_bar_img0));
    Activity purchases = next(home);
    ViewPager pager = (ViewPager) purchases.findViewById(R.id.purchease_list);
    assertEquals(1, pager.getCurrentItem()); // "running"
    assertTrue(await(() -> shown(pager).findViewById(R.id.outbox_pay_once) != null));
    click(shown(pager).findViewById(R.id.outbox_pay_once));
    // 3 coins are left because the earlier bid and this one each took one of the 5.
    assertTrue(await(() -> server().log().stream()
        .anyMatch(l -> l.matches("bid uid " + uid() + " sale \\d+ x1, coins left 3"))));
    assertTrue(await(() -> purchases.getString(R.string.auction_success).equals(lastToast()))); // the server's answer
  }

  /** The page of the pager on screen. */
  public static View shown(ViewPager pager) {
    for (int i = 0; i < pager.getChildCount(); i++) {
      // The page whose left edge equals the pager's scroll offset is the one on screen; cached
      // pages sit at other offsets.
      if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
        return pager.getChildAt(i);
      }
    }
    // Fails the test rather than returning null.
    throw new AssertionError("no page shown");
  }
}
