package com.bribelor.common.event;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.home.view.FragmentClasscify;
import com.bribelor.ttqg.home.view.FragmentHome;

import org.junit.Test;

/** The joined bus: an event posted where one old alias was used reaches a subscriber of another. */
public class EventBusTest extends AppTestBase {

  @Test
  public void messageIconOnHomeHidesTheDotOnTheCategoryTab() {
    // Home posted through common.event.EventBus, the category tab subscribed through EventCenter
    ActivityHome home = openHome();
    View category = fragment(home, FragmentClasscify.class).getView();
    category.findViewById(R.id.new_message_dot).setVisibility(View.VISIBLE);
    click(fragment(home, FragmentHome.class).getView().findViewById(R.id.new_message));
    assertEquals(View.INVISIBLE, category.findViewById(R.id.new_message_dot).getVisibility());
  }
}
