package com.bribelor.ttqg.base.mvp.view;

/**
 * A list screen as its presenter drives it.
 */
public interface ListDataView<T> {

    void showLoading();

    void hideLoading();

    /**
     * The first page came back with no rows.
     */
    void showEmpty();

    void onLoadFailed(String errMsg);

    /**
     * A page was loaded; hasMore tells whether another page can be loaded.
     */
    void onLoadComplete(boolean hasMore);

    /**
     * The rows changed and must be drawn again.
     */
    void notifyDataChanged();
}
