package com.bribelor.ttqg.charge.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.home.view.FragmentMe;

import org.junit.Test;

/** The wallet from Me, balance and pages of records. */
public class MyWalletTest extends AppTestBase {

  /** The coins of the last row the list draws. */
  private static String lastCoins(RecyclerView list) {
    return ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.coinTv)).getText().toString();
  }

  @Test
  public void walletShowsTheBalanceAndLoadsRecordsPageByPage() {
    ActivityHome home = openMe("13915000401");
    call(cb -> ApiClient.getInstance().buyCoins(1000, 1, cb));
    server().markPaid(server().lastOrderId());
    for (int i = 0; i < 10; i++) {
      bid(11, false);
    }
    server().pageSize(4);
    long before = server().log().stream().filter("POST /api/charge/balancelist"::equals).count();
    click(fragment(home, FragmentMe.class).getView().findViewById(R.id.icon_setting_wallet));
    MyWalletActivity wallet = next(home);
    RecyclerView list = find(wallet.findViewById(R.id.balance_list_container), RecyclerView.class);
    assertTrue(await(() -> list.getChildCount() > 0));
    assertEquals("5", ((TextView) wallet.findViewById(R.id.balanceCoinTv)).getText().toString());
    assertEquals("-1", lastCoins(list));

    // the user scrolls down to the last row again and again: pages 2 and 3 (ten bids, the coins bought, the new user's)
    assertTrue(await(() -> {
      list.scrollBy(0, 100000);
      return "+5".equals(lastCoins(list));
    }));
    assertEquals("+10", ((TextView) list.getChildAt(list.getChildCount() - 2).findViewById(R.id.coinTv)).getText().toString());
    list.scrollBy(0, 100000);
    assertEquals(3, server().log().stream().filter("POST /api/charge/balancelist"::equals).count() - before);
  }
}
