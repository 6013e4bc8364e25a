package com.bribelor.ttqg.base.loading.callback;

/**
 * Loading hooks of a fragment: show the loading indicator, hide it after success, hide it after a
 * failure.
 */
public interface FragmentLifecycleListener {

    void onShowLoading();

    void onHideLoading();

    void onHideLoadingOnFailure();
}
