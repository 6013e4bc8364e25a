/*
 * Drives the coin recharge screen, reached from the Me tab and from the home shortcut, against the
 * test server and a pay SDK whose paid flag the test sets. grid waits for the tier list to finish
 * loading, footer and coins read its last row, and coinPayments counts server log lines for unpaid
 * coin orders of one amount. Each charge click is then checked by comparing that count before and
 * after. The PayTask paid flag is global, so it is reset after every test and a paid state never
 * carries into the next test.
 */
package com.bribelor.ttqg.charge.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.home.view.FragmentHome;
import com.bribelor.ttqg.home.view.FragmentMe;
import com.bribelor.ttqg.purchase.view.PurchaseOrderTest;
import com.bribelor.ttqg.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Test;

/** Recharge coins, from Me and the home shortcut (the no-coins dialog: BidTest). */
public class ChargeCenterTest extends AppTestBase {

  /** The tier grid once the tiers have loaded: header, six tiers, footer. */
  private static RecyclerView grid(ChargeCenterActivity charge) {
    RecyclerView grid = charge.findViewById(R.id.recycleView);
    // Waits for all 8 rows, so that lookups of row 2 or row 7 never land on a grid that is still
    // loading.
    assertTrue(await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 8));
    return grid;
  }

  private static View footer(RecyclerView grid) {
    // Index 7 is the last of the 8 rows: the header is at 0 and the tiers are at 1 to 6.
    return row(grid, 7);
  }

  private static String coins(RecyclerView grid) {
    return ((TextView) footer(grid).findViewById(R.id.coinTv)).getText().toString();
  }

  private static long coinPayments(int coins) {
    // The amount is part of the pattern, so a 30-coin order never counts toward 12. The escaped
    // parentheses match literally.
    return server().log().stream().filter(l -> l.matches("payment for coin order \\d+ \\(" + coins + " coins\\) created, unpaid")).count();
  }

  private static View me(ActivityHome home, int id) {
    return fragment(home, FragmentMe.class).getView().findViewById(id);
  }

  /**
   * Runs after each test, whether it passed or failed, so the next test starts with payment
   * refused.
   */
  @After
  public void unpaid() {
    PayTask.setPaid(false);
  }

  @Test
  public void chargeATierFromMeThenTheWalletShowsTheCoins() {
    ActivityHome home = openMe("13915000301");
    click(me(home, R.id.charge));
    ChargeCenterActivity charge = next(home);
    RecyclerView grid = grid(charge);
    View bar = charge.getActionBarView();
    // The action bar must start at its parent's left edge and span its full width.
    assertEquals(0, bar.getLeft());
    assertEquals(((View) bar.getParent()).getWidth(), bar.getWidth());
    TextView tier = row(grid, 2).findViewById(R.id.moneyTv);
    assertEquals("30", tier.getText().toString());
    click(tier);
    assertEquals("30", coins(grid));

    // Taken as a baseline because earlier tests in the run may already have logged 30-coin orders.
    long created = coinPayments(30);
    click(charge, R.id.chargeBtn);
    // A refused payment still creates one server order and leaves the screen open; only the toast
    // reports the failure.
    assertTrue(await(() -> "unpaid".equals(lastToast())));
    assertEquals(created + 1, coinPayments(30));
    assertFalse(charge.isFinishing());

    PayTask.setPaid(true);
    click(charge, R.id.chargeBtn);
    assertTrue(await(charge::isFinishing));
    assertEquals(charge.getString(R.string.charge_success), lastToast());
    assertEquals(created + 2, coinPayments(30));
    // The order is marked paid by hand. The wallet should then show 35, which is the 30 bought
    // plus the 5 a new user starts with.
    assertTrue(server().markPaid(server().lastOrderId()));

    click(me(home, R.id.icon_setting_wallet));
    MyWalletActivity wallet = next(home);
    assertTrue(await(() -> "35".equals(((TextView) wallet.findViewById(R.id.balanceCoinTv)).getText().toString())));
  }

  @Test
  public void customAmountFromTheHomeShortcutIsKeptInRangeAndNeedsTheAgreement() {
    loginByPhone("13915000302");
    ActivityHome home = openHome();
    click(fragment(home, FragmentHome.class).getView().findViewById(R.id.top_bar_img3));
    ChargeCenterActivity charge = next(home);
    RecyclerView grid = grid(charge);
    EditText amount = footer(grid).findViewById(R.id.editText);
    // Zero is refused as it is typed: the field clears and an input-error toast shows. Charging
    // with the empty field then gives a different amount error.
    amount.setText("0");
    assertEquals("", amount.getText().toString());
    assertEquals(charge.getString(R.string.input_error), lastToast());
    click(charge, R.id.chargeBtn);
    assertEquals(charge.getString(R.string.charge_amount_error), lastToast());

    click(row(grid, 2).findViewById(R.id.moneyTv));
    // A typed amount replaces the picked tier as the footer total, and the tier's text turns to
    // colour ct1.
    amount.setText("12");
    assertEquals("12", coins(grid));
    assertEquals(charge.getColor(R.color.ct1), ((TextView) row(grid, 2).findViewById(R.id.moneyTv)).getCurrentTextColor());
    // An out-of-range amount is refused and the field keeps 12, so the total stays 12 as well.
    amount.setText("1000000");
    assertEquals("12", amount.getText().toString());
    assertEquals(charge.getString(R.string.input_error), lastToast());
    assertEquals("12", coins(grid));

    long created = coinPayments(12);
    // The first click unticks the agreement, so charging is refused. The second click ticks it
    // again.
    click(footer(grid).findViewById(R.id.agreeCheckIv));
    click(charge, R.id.chargeBtn);
    assertEquals(charge.getString(R.string.please_agree_contract), lastToast());
    click(footer(grid).findViewById(R.id.agreeCheckIv));
    // Switches the pay method to the weixinBg choice before charging, so the answer comes back
    // through WXPayEntryActivity.
    click(footer(grid).findViewById(R.id.weixinBg));
    click(charge, R.id.chargeBtn);
    assertTrue(await(() -> coinPayments(12) == created + 1));
    // A user-cancel answer shows the cancel toast and leaves the charge screen open.
    start(WXPayEntryActivity.class, PurchaseOrderTest.payAnswer(BaseResp.ErrCode.ERR_USER_CANCEL));
    assertEquals(charge.getString(R.string.pay_user_cancel), lastToast());
    assertFalse(charge.isFinishing());
  }
}
