/*
 * Drives a SwipeRefreshListView that shares one container with a StatusLayout. The base
 * constructor builds both views, then initContainer adds them full-size, the status view last so
 * it covers the list when shown. Dragging pauses the shared countdown and coming to rest resumes
 * it, and scroll events go to the state listener with positions and an estimated distance. Headers
 * and footers must be added before setAdapter, which wraps the given adapter in a
 * HeaderFooterAdapter only if any exist. Each status change also ends pull-refresh and load-more.
 */
package com.bribelor.ttqg.base.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribelor.ttqg.base.view.widget.SwipeRefreshListView;
import com.bribelor.ttqg.countdown.CountdownController;
import com.bribelor.ttqg.goods.adapter.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller that manages pull refresh list.
 */
public class RefreshListController<M> extends StatefulView<SwipeRefreshListView> {

  /**
   * These field initializers run after the StatefulView constructor has already called
   * createContentView, so those create methods must not read headerViews, footerViews or adapter.
   * The lists are read only in setAdapter.
   */
  private List<View> headerViews = new ArrayList<>();
  private List<View> footerViews = new ArrayList<>();
  /**
   * Stays null when there are no headers or footers, so getAdapter then returns null even though
   * the list has an adapter.
   */
  private HeaderFooterAdapter adapter;

  @Override
  protected SwipeRefreshListView createContentView() {
    return createListView();
  }

  public RefreshListController(View rootView, int containerId) {
    super(rootView, containerId);
  }

  @Override
  protected StatusLayout createStatusView() {
    StatusLayout statusLayout = new StatusLayout(getContext());
    // StatusLayout puts this on both its retry button and its tips view. listener is read at click
    // time, so it may be set after construction.
    statusLayout.setRetryListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) listener.onRetry();
      }
    });

    return statusLayout;
  }

  protected SwipeRefreshListView createListView() {
    final SwipeRefreshListView listView = new SwipeRefreshListView(getContext());
    /**
     * A listener for the content
     */
    listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // SCROLL_STATE_SETTLING changes nothing, so a fling keeps the countdown paused until the
        // list is idle.
        if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
          CountdownController.getInstance().pause();
        } else if (RecyclerView.SCROLL_STATE_IDLE == newState) {
          CountdownController.getInstance().resume();
        }

        if (listener != null) {
          listener.onScrollStateChanged(newState, listView.getFirstPos(), listView.getBottomPos());
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The cast requires a LinearLayoutManager; a layout manager of another kind set through
        // setLayoutManager throws on the first scroll.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstPosition = manager.findFirstVisibleItemPosition();
        // The estimate assumes every row is as tall as the first visible one.
        View firstChild = manager.getChildAt(0);
        if (null != firstChild) {
          int childHeight = firstChild.getHeight();
          // Example: firstPosition 4, child height 200, top -50 gives 4 * 200 + 50 = 850.
          int distance = firstPosition * childHeight - firstChild.getTop();
          Log.d("aaaa", "distance " + distance);
          if (listener != null) {
            listener.onScrolled(listView.getBottomPos(), distance);
          }
        }
      }
    });

    listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return listView;
  }

  public void setAdapter(RecyclerView.Adapter adapter) {
    // Cleared on each call so a wrapper from an earlier call is never reused.
    this.adapter = null;
    if (headerViews != null && headerViews.size() > 0) {
      this.adapter = new HeaderFooterAdapter(adapter);
      for (View headerView : headerViews) {
        this.adapter.addHeaderView(headerView);
      }
    }

    if (footerViews != null && footerViews.size() > 0) {
      // Footers reuse the header wrapper when one was just built, so one adapter carries both.
      if (this.adapter == null) {
        this.adapter = new HeaderFooterAdapter(adapter);
      }
      for (View footerView : footerViews) {
        this.adapter.addFooterView(footerView);
      }
    }

    if (contentView != null) {
      if (this.adapter != null) {
        contentView.setAdapter(this.adapter);
      } else {
        contentView.setAdapter(adapter);
      }
    }
  }

  public void addHeader(View view) {
    this.headerViews.add(view);
  }

  public void removeHeader(View view) {
    this.headerViews.remove(view);
  }

  public void addFooter(View view) {
    this.footerViews.add(view);
  }

  public void addFooterLayout(int resource) {
    // Inflated without a parent, so the footer root's layout_ attributes are not applied.
    addFooter(LayoutInflater.from(rootView.getContext()).inflate(resource, null));
  }

  @Override
  protected void initContainer(int containerId) {
    container = rootView.findViewById(containerId);
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // contentView and statusView already exist, because initViews creates both before calling
    // this.
    container.addView(contentView, params);
    container.addView(statusView, params);

  }

  public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
    // Goes to the inner RecyclerView; onScrolled needs this to be a LinearLayoutManager.
    getContentView().getRefreshableView().setLayoutManager(layoutManager);
  }

  @Override
  public void showEmptyState() {
    // Only this no-argument form stops refresh and load-more; showEmptyState(int, int) goes
    // straight to the base and leaves them running.
    super.showEmptyState();
    //容错处理
    contentView.stopRefreshing();
    contentView.finishLoadMore();
  }

  @Override
  public void showRetry(int resId) {
    contentView.stopRefreshing();
    contentView.finishLoadMore();
    super.showRetry(resId);
  }

  @Override
  public void showRetry() {
    // The base showRetry() calls showRetry(-1), which resolves to the override above, so the stop
    // calls run there as well as here.
    super.showRetry();
    contentView.stopRefreshing();
    contentView.finishLoadMore();
  }

  @Override
  public void hideStatus() {
    super.hideStatus();
    contentView.stopRefreshing();
    contentView.finishLoadMore();
  }

  public HeaderFooterAdapter getAdapter() {
    return adapter;
  }

  /**
   * Clears the status view and any load-more in progress before a reload; the rows stay.
   */
  public void reset() {
    // Calls the base hideStatus so that, unlike this class's hideStatus, a running pull-refresh
    // indicator keeps going.
    super.hideStatus();
    contentView.finishLoadMore();
  }

  /**
   * Redraws the list through whichever adapter is set on it.
   */
  public void notifyDataChanged() {
    // Needs setAdapter to have been called, since it reads the adapter from the list.
    contentView.getRefreshableView().getAdapter().notifyDataSetChanged();
  }

}
