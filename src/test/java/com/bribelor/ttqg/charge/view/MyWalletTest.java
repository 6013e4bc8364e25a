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

/** Job 37: the wallet from Me, balance and pages of records. */
public class MyWalletTest extends AppTestBase {

  private static String coins(RecyclerView list, int position) {
    return ((TextView) row(list, position).findViewById(R.id.coinTv)).getText().toString();
  }

  @Test
  public void walletShowsTheBalanceAndLoadsRecordsPageByPage() {
    ActivityHome home = openMe("13915000401");
    call(cb -> ApiClient.getInstance().buyCoins(1000, 1, cb));
    server().markPaid(server().lastOrderId());
    for (int i = 0; i < 10; i++) {
      bid(11, false);
    }
    long before = server().log().stream().filter("POST /api/charge/balancelist"::equals).count();
    click(fragment(home, FragmentMe.class).getView().findViewById(R.id.icon_setting_wallet));
    MyWalletActivity wallet = next(home);
    RecyclerView list = find(wallet.findViewById(R.id.balance_list_container), RecyclerView.class);
    assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10));
    assertEquals("5", ((TextView) wallet.findViewById(R.id.balanceCoinTv)).getText().toString());
    assertEquals("-1", coins(list, 0));

    list.scrollBy(0, 100000);
    assertTrue(await(() -> list.getAdapter().getItemCount() == 12));
    assertEquals("+10", coins(list, 10));
    assertEquals("+5", coins(list, 11));
    list.scrollBy(0, 100000);
    assertEquals(2, server().log().stream().filter("POST /api/charge/balancelist"::equals).count() - before);
  }
}
