package com.bribelor.ttqg.goods.util;

import static org.junit.Assert.assertEquals;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.base.prefs.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Search history: newest first, no repeats, no blanks, ten at most, kept in prefs. */
public class SearchHistoryUtilTest extends AppTestBase {

  @Test
  public void keepsTheTenNewestDistinctKeywordsNewestFirst() {
    List<String> history = new ArrayList<>();
    for (int i = 1; i <= 11; i++) {
      SearchHistoryUtil.saveKeyword("k" + i, history);
    }
    SearchHistoryUtil.saveKeyword(" k5 ", history);
    SearchHistoryUtil.saveKeyword("  ", history);
    assertEquals("k5,k11,k10,k9,k8,k7,k6,k4,k3,k2", PreferenceUtils.getString("search_history", ""));
    assertEquals(10, history.size());
  }
}
