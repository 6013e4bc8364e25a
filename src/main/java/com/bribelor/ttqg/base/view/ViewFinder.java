/*
 * Caches child lookups in a SparseArray kept in the parent's tag, so each found id is searched
 * only once per parent.
 */
package com.bribelor.ttqg.base.view;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds child views and caches them in the parent's tag.
 */
public class ViewFinder {

  @SuppressWarnings("unchecked")
  public static <T extends View> T findCachedView(View parent, int id) {
    // The parent's tag must be unset or a SparseArray from an earlier call; any other tag makes
    // this cast fail.
    SparseArray<View> cached = (SparseArray<View>) parent.getTag();
    if (null == cached) {
      cached = new SparseArray<View>();
      parent.setTag(cached);
    }

    View child = cached.get(id);
    if (null == child) {
      child = parent.findViewById(id);
      // A missing id stores null, so it is looked up again on the next call.
      cached.put(id, child);
    }

    return (T) child;
  }
}
