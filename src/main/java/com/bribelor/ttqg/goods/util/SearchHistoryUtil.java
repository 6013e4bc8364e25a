package com.bribelor.ttqg.goods.util;

import android.text.TextUtils;

import com.bribelor.ttqg.base.prefs.PreferenceUtils;

import java.util.List;

/**
 * Search history, kept newest first in prefs "search_history" as one comma-joined string.
 */
public class SearchHistoryUtil {

    public static final int MAX_HISTORY = 10;

    /**
     * Moves the keyword to the front of history (adding it if new), drops entries past
     * MAX_HISTORY, and stores the list. Blank keywords are not kept.
     */
    public static void saveKeyword(String keyword, List<String> history) {
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        keyword = keyword.trim();
        history.remove(keyword);
        history.add(0, keyword);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        PreferenceUtils.putString("search_history", TextUtils.join(",", history));
    }
}
