/*
 * Drives the search flow from the home screen: tapping the home search box starts the search
 * screen, and each test then types keywords or taps history and hot-word tags. Each test checks
 * which screen starts next and what is saved under the search_history preference. The helpers
 * share no state: openSearch reaches the search screen, search fills a box and fires the search
 * editor action, and keyword reads SEARCH_KEY from the bundle of the next started intent. Hot
 * words and result grids fill in asynchronously, so those checks poll with await instead of
 * reading once.
 */
package com.bribelor.ttqg.goods.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityFragmentBase;
import com.bribelor.ttqg.base.prefs.PreferenceUtils;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.home.view.FragmentHome;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Search and its results, from the home search box. */
public class SearchTest extends AppTestBase {

  private static ActivityFragmentBase openSearch() {
    ActivityHome home = openHome();
    // Tapping the home search box is what starts the search screen, and next(home) then picks up
    // the activity that this click started.
    click(fragment(home, FragmentHome.class).getView().findViewById(R.id.search_input_txt));
    return next(home);
  }

  private static void search(EditText box, String keyword) {
    box.setText(keyword);
    // Dispatches IME_ACTION_SEARCH the way the keyboard's search key would, so the screen's
    // editor-action handling runs the search on the text just set.
    box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
  }

  private static String keyword(ActivityFragmentBase from) {
    // peekNextStartedActivity leaves the intent queued, so a started(...) call later in the same
    // test can still read it; the keyword sits under SEARCH_KEY inside the activity_bundle_key
    // bundle.
    return shadowOf(from).peekNextStartedActivity().getBundleExtra("activity_bundle_key").getString("SEARCH_KEY");
  }

  @Test
  public void searchScreenRecreatedShowsItsFragmentAgain() {
    ActivityHome home = openHome();
    click(fragment(home, FragmentHome.class).getView().findViewById(R.id.search_input_txt));
    // recreate() destroys and rebuilds the activity after setup, so the assertion checks that the
    // hosted search fragment comes back with its hot list.
    ActivityFragmentBase screen = Robolectric.buildActivity(ActivityFragmentBase.class,
        shadowOf(home).getNextStartedActivity()).setup().recreate().get();
    assertNotNull(screen.findViewById(R.id.search_hot_list));
  }

  @Test
  public void searchShowsHistoryAndHotWordsSavesKeywordsAndOpensResults() {
    // The history is seeded as one comma-joined string before the screen opens, and the history
    // tags are expected in that same order.
    PreferenceUtils.putString("search_history", "平板,坚果");
    ActivityFragmentBase screen = openSearch();
    ViewGroup history = screen.findViewById(R.id.search_list);
    ViewGroup hot = screen.findViewById(R.id.search_hot_list);
    assertEquals("平板,坚果", tags(history));
    // Hot words arrive from the server after the screen opens, so this polls until all six tags
    // match.
    assertTrue(await(() -> tags(hot).equals("手机,耳机,电饭煲,充值卡,坚果,平板")));

    // Child 1 is the second saved keyword; tapping it starts the results screen with that keyword.
    click(history.getChildAt(1));
    assertEquals("坚果", keyword(screen));
    assertEquals(FragmentSearchResult.class.getName(), started(screen));
    click(hot.getChildAt(0));
    assertEquals("手机", keyword(screen));
    assertEquals(FragmentSearchResult.class.getName(), started(screen));

    EditText box = screen.findViewById(R.id.search_input_txt);
    search(box, " 坚果 "); // trimmed, moved to the front, not repeated
    assertEquals(FragmentSearchResult.class.getName(), started(screen));
    // Before this search the history was 平板,坚果; the trimmed 坚果 moves to the front and its old
    // entry is dropped, which gives 坚果,平板.
    assertEquals("坚果,平板", PreferenceUtils.getString("search_history", ""));
    search(box, " "); // a blank keyword is not kept
    // The started activity is not checked here; only the unchanged history matters for a blank
    // keyword.
    started(screen);
    assertEquals("坚果,平板", PreferenceUtils.getString("search_history", ""));

    // The trash button empties the saved preference and also hides the whole history container.
    click(screen, R.id.search_history_trash);
    assertEquals(View.GONE, screen.findViewById(R.id.history_layout_container).getVisibility());
    assertEquals("", PreferenceUtils.getString("search_history", ""));
  }

  @Test
  public void resultsShowMatchesElseTheNoDataHeaderWithRecommendationsAndSearchAgain() {
    ActivityFragmentBase screen = openSearch();
    search(screen.findViewById(R.id.search_input_txt), "耳机");
    ActivityFragmentBase results = next(screen);
    FragmentSearchResult fragment = fragment(results, FragmentSearchResult.class);
    RecyclerView grid = find(results.findViewById(R.id.search_result_layout), RecyclerView.class);
    // 耳机 has one match, so the grid waits for a single row laid out in two columns.
    assertTrue(await(() -> grid.getChildCount() == 1));
    assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    assertEquals("无线蓝牙耳机", ((TextView) grid.getChildAt(0).findViewById(R.id.goods_fav_name)).getText().toString());

    search(results.findViewById(R.id.search_result_input_txt), "没有的东西");
    // the no-data header, then the three recommended goods the server gives
    assertTrue(await(() -> grid.getChildCount() == 4));
    // noDataHeader is the fragment's own header view, compared by identity at position 0, ahead of
    // the three recommended goods.
    assertEquals(fragment.noDataHeader, grid.getChildAt(0));
    // A search from the results screen's own box is saved too, with the newest keyword at the
    // front.
    assertEquals("没有的东西,耳机", PreferenceUtils.getString("search_history", ""));

    search(results.findViewById(R.id.search_result_input_txt), "耳机"); // matches again
    assertTrue(await(() -> grid.getChildCount() == 1));
    assertEquals("无线蓝牙耳机", ((TextView) grid.getChildAt(0).findViewById(R.id.goods_fav_name)).getText().toString());
    assertEquals(1, grid.getItemDecorationCount()); // one spacing, however many searches
  }

  @Test
  public void aFailedLoadMoreAsksForTheSamePageAgain() {
    // With one goods per page, each load-more adds exactly one item, so the adapter count equals
    // the number of pages loaded.
    server().pageSize(1);
    ActivityFragmentBase screen = openSearch();
    search(screen.findViewById(R.id.search_input_txt), "机"); // three goods, one a page
    ActivityFragmentBase results = next(screen);
    RecyclerView grid = find(results.findViewById(R.id.search_result_layout), RecyclerView.class);
    assertTrue(await(() -> grid.getChildCount() == 1));
    // The first load-more runs offline and fails; the loop then checks that the next scroll still
    // brings page 2 and then page 3, with none skipped.
    offline(() -> grid.onScrolled(0, 1));
    for (int n = 2; n <= 3; n++) {
      // An effectively final copy of n for the lambda.
      int shown = n;
      grid.onScrolled(0, 1);
      assertTrue(await(() -> grid.getAdapter().getItemCount() == shown));
    }
  }

  /** The texts of the tags a tag layout shows, comma-joined. */
  private static String tags(ViewGroup group) {
    // Casts every child to TextView; an empty group gives the empty string.
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < group.getChildCount(); i++) {
      sb.append(i > 0 ? "," : "").append(((TextView) group.getChildAt(i)).getText());
    }
    return sb.toString();
  }
}
