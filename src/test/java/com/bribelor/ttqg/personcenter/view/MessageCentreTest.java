/*
 * Exercises the message centre opened from Home's message icon: paged loading, a message that
 * links to the wallet, and the header row inviting the user to turn on push. The header counts as
 * present when row 0 contains push_open. It depends on PUSH_OFF and NOTIFYCATION_LASTTIME, which
 * the test sets directly before reopening the centre. With a server page size of one, each scroll
 * to the end adds one message row.
 */
package com.bribelor.ttqg.personcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.prefs.PreferenceUtils;
import com.bribelor.ttqg.base.view.StatusLayout;
import com.bribelor.ttqg.charge.view.MyWalletActivity;
import com.bribelor.ttqg.home.view.ActivityHome;

import org.junit.Test;

/** The message centre. */
public class MessageCentreTest extends AppTestBase {

  /**
   * One hour in milliseconds, used to place the last dismissal 47 or 49 hours back.
   */
  static final long HOUR = 3600 * 1000L;

  /** Opens the message centre from Home's message icon and returns its loaded list. */
  static RecyclerView open(ActivityHome home) {
    click(home, R.id.new_message);
    Activity centre = next(home);
    RecyclerView list = find(centre.findViewById(R.id.base_list), RecyclerView.class);
    // The list fills asynchronously; returning before any child exists would make row 0 lookups
    // fail.
    assertTrue(await(() -> list.getChildCount() > 0));
    return list;
  }

  static boolean header(RecyclerView list) {
    return row(list, 0).findViewById(R.id.push_open) != null;
  }

  @Test
  public void messagesOpenTheirLinksAndTheTurnOnPushHeaderHidesFor48Hours() {
    PreferenceUtils.putBoolean("PUSH_OFF", false);
    server().pageSize(1);
    ActivityHome home = openHome();
    RecyclerView list = open(home);
    assertTrue(header(list));
    list.onScrolled(0, 1); // the user reached the last row: page 2, the second message
    assertEquals(View.VISIBLE, find(list.getRootView(), StatusLayout.class).getVisibility()); // loading
    // Three children: the header plus one message from each of the first two pages.
    assertTrue(await(() -> list.getChildCount() == 3));
    assertTrue(await(() -> { // the user scrolls on to the last row: page 3, the oldest message
      list.scrollBy(0, 100000);
      return "欢迎".equals(((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.sys_title)).getText().toString());
    }));
    click(row(list, 1).findViewById(R.id.sys_content));
    assertEquals(MyWalletActivity.class.getName(), started((Activity) list.getContext()));

    click(row(list, 0).findViewById(R.id.msg_close));
    assertFalse(header(list));
    assertFalse(header(open(home)));
    // At 47 hours after closing, still inside the 48-hour window, the header stays hidden; at 49
    // hours it returns.
    PreferenceUtils.putLong("NOTIFYCATION_LASTTIME", System.currentTimeMillis() - 47 * HOUR);
    assertFalse(header(open(home)));
    PreferenceUtils.putLong("NOTIFYCATION_LASTTIME", System.currentTimeMillis() - 49 * HOUR);
    assertTrue(header(open(home)));
    // Even with the 49-hour timestamp, PUSH_OFF set to true keeps the header hidden.
    PreferenceUtils.putBoolean("PUSH_OFF", true);
    assertFalse(header(open(home)));

    FragmentActivity centre = (FragmentActivity) list.getContext(); // its view made again, as from the back stack
    FragmentNotifycation messages = fragment(centre, FragmentNotifycation.class);
    // Detaching and reattaching destroys and rebuilds the fragment's view, and the new list must
    // be filled again.
    centre.getSupportFragmentManager().beginTransaction().detach(messages).commitNow();
    centre.getSupportFragmentManager().beginTransaction().attach(messages).commitNow();
    RecyclerView again = find(messages.getView().findViewById(R.id.base_list), RecyclerView.class);
    assertTrue(await(() -> again.getAdapter() != null && again.getAdapter().getItemCount() > 0));
  }
}
