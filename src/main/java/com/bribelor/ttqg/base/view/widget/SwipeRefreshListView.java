/*
 * Puts a RecyclerListView inflated from a layout inside a SwipeRefreshLayout, so one view gives
 * pull-down refresh and, through the list, load-more at the end. A single RefreshLoadMoreListener
 * receives both events: pull-down reaches it through this class's own onRefresh, and load-more
 * through the list it is handed to. Callers end each round with stopRefreshing, finishLoadMore or
 * stopRefresh once their data arrives.
 */
package com.bribelor.ttqg.base.view.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bribelor.ttqg.R;

public class SwipeRefreshListView extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerListView recyclerListView;
    private RefreshLoadMoreListener listener;


    public SwipeRefreshListView(Context context) {
        this(context, null);
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setColorSchemeResources(R.color.swipe_color_1, R.color.swipe_color_1, R.color.swipe_color_1, R.color.swipe_color_1);
        setOnRefreshListener(this);

        // Inflated with no parent, so the layout root's own params are dropped and replaced by the
        // MATCH_PARENT params below; the layout root must be a RecyclerListView or the cast fails.
        recyclerListView = (RecyclerListView) LayoutInflater.from(getContext()).inflate(R.layout.recycler_listview_layout, null);
        addView(recyclerListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRefreshableView() {
        return recyclerListView;
    }


    public void setOnListRefreshListener(RefreshLoadMoreListener listener) {
        this.listener = listener;
        recyclerListView.setOnLoadMoreListener(listener);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener l) {
        recyclerListView.addOnScrollListener(l);
    }


    public void setLoadMoreEnable(boolean loadMoreEnable) {
        recyclerListView.setLoadMoreEnable(loadMoreEnable);
    }

    @Override
    public void onRefresh() {
        // With no listener set, the pull-down does nothing and the spinner stays until
        // stopRefreshing is called.
        if (listener != null) {
            listener.onRefresh();
        }
    }


    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerListView.setAdapter(adapter);
    }


    public void stopRefreshing() {
        setRefreshing(false);
    }

    /**
     * Stops the pull-down spinner and ends a load-more, whichever request has finished.
     */
    public void stopRefresh() {
        stopRefreshing();
        finishLoadMore();
    }

    /**
     * Shows the spinner and runs the listener's refresh, as a pull-down would.
     */
    public void startRefreshing() {
        setRefreshing(true);
        // setRefreshing(true) does not notify the refresh listener, so the refresh is started by
        // calling onRefresh directly.
        onRefresh();
    }

    public void finishLoadMore() {
        recyclerListView.finishLoadMore();
    }

    //得到第一个可见项选项位置
    public int getFirstPos() {
        // Returns 0 when the layout manager is missing or not linear; an empty linear list gives
        // RecyclerView.NO_POSITION.
        return recyclerListView.getLayoutManager() instanceof LinearLayoutManager ?
                ((LinearLayoutManager) recyclerListView.getLayoutManager()).findFirstVisibleItemPosition() : 0;
    }

    //得到最底部项位置
    public int getBottomPos() {
        return recyclerListView.getLayoutManager() instanceof LinearLayoutManager ?
                ((LinearLayoutManager) recyclerListView.getLayoutManager()).findLastVisibleItemPosition() : 0;
    }

    /**
     * 下拉刷新与上拉加载监听
     */
    public interface RefreshLoadMoreListener extends RecyclerListView.OnLoadMoreListener {
        void onRefresh();
    }
}
