package com.bribelor.ttqg.goods.util;

import android.text.TextUtils;

import com.bribelor.ttqg.base.prefs.PreferenceUtils;

import java.util.List;

/**
 * Search history, kept newest first in prefs "search_history" as one comma-joined string.
 */
public class SearchHistoryUtil {

    /**
     * Moves the keyword to the front of history (adding it if new) and stores the list. Blank
     * keywords are not kept.
     */
    public static void saveKeyword(String keyword, List<String> history) {
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        keyword = keyword.trim();
        history.remove(keyword);
        history.add(0, keyword);
        PreferenceUtils.putString("search_history", TextUtils.join(",", history));
    }
}
