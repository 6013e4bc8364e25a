/*
 * Base for controllers that pair a content view with a StatusLayout in one container. The
 * constructor stores the root view, then initViews calls createContentView, createStatusView and
 * initContainer in that order, so initContainer can add both views. The show methods treat a
 * negative id as a request for the default text and any other value as a resource id. They do
 * nothing while the status view is null.
 */
package com.bribelor.ttqg.base.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A special view controller that manages state view and content view.
 */
public abstract class StatefulView<V extends View> {

  protected V contentView;
  protected StatusLayout statusView;

  protected ViewGroup container;
  protected View rootView;
  /**
   * May be null; subclasses check it before each call.
   */
  protected StateListener listener;

  protected StatefulView(View rootView, int containerId) {
    this.rootView = rootView;
    initViews(containerId);
  }

  public void initViews(int containerId) {
    // Runs inside the constructor, before subclass field initializers, so the create methods see
    // those fields unset.
    contentView = createContentView();
    statusView = createStatusView();
    initContainer(containerId);
  }

  public void setStateListener(StateListener listener) {
    this.listener = listener;
  }

  protected abstract StatusLayout createStatusView();

  public Context getContext() {
    return rootView != null ? rootView.getContext() : null;
  }

  public void hideStatus() {
    if (statusView != null) {
      statusView.hideAll();
    }
  }

  public void showLoading() {
    showLoading(-1);
  }

  public void showLoading(int stringResId) {
    if (statusView != null) {
      // Example: showLoading() passes -1 and gets the plain loading view; a string id also sets
      // that text.
      if (stringResId < 0) {
        statusView.showLoading();
      } else {
        statusView.showLoadingText(stringResId);
      }
    }
  }

  public void showEmptyState() {
    showEmptyState(-1, -1);
  }

  public void showEmptyState(int stringResId, int imageResId) {
    if (statusView != null) {
      // The default empty view needs both ids negative. Otherwise showTips runs, and StatusLayout
      // applies only positive ids, so (-1, image) keeps the previous text.
      if (stringResId < 0 && imageResId < 0) {
        statusView.showEmpty();
      } else {
        statusView.showTips(stringResId, imageResId);
      }
    }
  }

  public void showRetry() {
    showRetry(-1);
  }

  public void showRetry(int stringResId) {
    if (statusView != null) {
      if (stringResId < 0) {
        statusView.showRetry();
      } else {
        statusView.showRetryText(stringResId);
      }
    }
  }

  protected abstract void initContainer(int containerId);

  protected abstract V createContentView();

  public V getContentView() {
    return contentView;
  }

  public static interface StateListener {
    public void onRetry();

    public void onScrollStateChanged(int newState, int firstPos, int bottomPos);

    public void onScrolled(int bottomPos, int distance);
  }
}
