/*
 * Shows the home screen: a pull-to-refresh, two-column product grid fed by HomePresenter, a search
 * entry and a message button with an unread dot. initViews builds the list controller, connects
 * refresh and retry, creates the presenter and starts the first refresh. The presenter answers
 * through the ListDataView callbacks: onLoadComplete builds the header, footer and adapter for a
 * new list and rebinds them to the presenter's home data on every load, while onLoadFailed falls
 * back to a retry view only when the presenter has no favorites list. The unread dot is shown by
 * showNewMessageDot and hidden by any NewMessageEvent on EventBus, which this fragment also posts
 * when the message button is tapped.
 */
package com.bribelor.ttqg.home.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import com.bribelor.common.log.Logger;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.base.event.NewMessageEvent;
import com.bribelor.ttqg.base.mvp.view.ListDataView;
import com.bribelor.ttqg.base.view.ListAdapter;
import com.bribelor.ttqg.base.view.RefreshListController;
import com.bribelor.ttqg.base.view.StatefulView;
import com.bribelor.ttqg.base.view.widget.SwipeRefreshListView;
import com.bribelor.ttqg.goods.holder.UpdateGoodInfosHolder;
import com.bribelor.ttqg.goods.view.FragmentSearch;
import com.bribelor.ttqg.home.bean.GoodsListInfo;
import com.bribelor.ttqg.home.bean.RecommendGoods;
import com.bribelor.ttqg.home.presenter.HomePresenter;
import com.bribelor.ttqg.home.widget.FootView;
import com.bribelor.ttqg.home.widget.HomeHeaderView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentHome extends BaseFragment implements
        ListDataView<GoodsListInfo> {
    /**
     * Wraps the list inside home_list_container together with its loading, retry and content
     * states; it is created in initViews, and every list callback below relies on that.
     */
    private RefreshListController<GoodsListInfo> goodsListView;
    /**
     * Null means the header, footer and adapter are not built yet; onLoadComplete tests it to
     * build them once per list.
     */
    private ListAdapter<RecommendGoods> recommendGoodsAdapter;
    /**
     * Created in initViews before the first startRefreshing, so the refresh listener finds it set
     * once refreshing begins.
     */
    private HomePresenter homePresenter;
    /**
     * Built together with the footer and adapter on a list's first load, then rebound to the
     * presenter's home bean on every later load.
     */
    private HomeHeaderView headerView;
    private FootView footView;

    @BindView(R.id.search_input_txt)
    TextView mSearchInputTxt;

    @BindView(R.id.new_message)
    TextView mNewMessage;
    @BindView(R.id.new_message_dot)
    ImageView mNewMessageDot;
    @BindView(R.id.home_list_container)
    RelativeLayout mHomeListContainer;

    /**
     * The arguments bundle is empty; nothing in this class reads arguments.
     */
    public static FragmentHome newInstance() {

        Bundle args = new Bundle();
        FragmentHome fragment = new FragmentHome();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for bus events here, once per fragment instance; unregistration happens in
        // onDestroy, so a view made again still gets them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives UpdateGoodInfosHolder events on the main thread and only logs them; the list and
     * adapter are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTime(UpdateGoodInfosHolder updateGoodInfosHolder) {
        Logger.log("FragmentHome", "updateTime  home adapter");
    }

    /**
     * 目前有未读消息，显示未读条目.
     */
    public void showNewMessageDot() {
        // The field is null before binding and after the bindings are cleared, so this call does
        // nothing outside the view's lifetime.
        if (mNewMessageDot != null) {
            mNewMessageDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews() {
        // Passes the fragment's root view and the container id; the controller manages the list
        // found in that container.
        goodsListView = new RefreshListController<>(contentView, R.id.home_list_container);
        // A new list gets its header, footer and adapter on its first load.
        recommendGoodsAdapter = null;
        // Pull-to-refresh shows the loading state and asks the presenter to reload; load-more has
        // an empty body, so no paging request starts here.
        goodsListView.getContentView().setOnListRefreshListener(new SwipeRefreshListView.RefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                goodsListView.showLoading();
                homePresenter.refresh();
            }

            @Override
            public void onLoadMore() {

            }
        });

        goodsListView.setStateListener(new StatefulView.StateListener() {
            @Override
            public void onRetry() {
                // Retry restarts refreshing on the list itself instead of calling the presenter
                // directly.
                goodsListView.getContentView().startRefreshing();
            }

            @Override
            public void onScrolled(int bottomPos, int distance) {

            }

            @Override
            public void onScrollStateChanged(int newState, int firstPos, int bottomPos) {

            }
        });

        homePresenter = new HomePresenter(this);
        goodsListView.getContentView().startRefreshing();
    }


    /**
     * Hides the dot for every NewMessageEvent, including the one this fragment posts after a tap
     * on new_message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideDotMessage(NewMessageEvent newMessageEvent) {
        mNewMessageDot.setVisibility(View.INVISIBLE);
    }

    /**
     * All four ids reach this handler, but only the search box and the message button act; taps on
     * the dot or the list container fall through to the default branch.
     */
    @OnClick({R.id.search_input_txt, R.id.new_message, R.id.new_message_dot, R.id.home_list_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_input_txt:
                openSearch();
                break;
            case R.id.new_message:
                openMessageCenter();
                // Hides the dot here, then posts NewMessageEvent so other subscribers hear of it
                // too; this fragment is subscribed as well, so hideDotMessage hides the dot a
                // second time.
                mNewMessageDot.setVisibility(View.INVISIBLE);
                EventBus.getDefault().post(new NewMessageEvent());
                break;
            default:
                break;

        }
    }

    private void openMessageCenter() {
        ActivityNavigator.openNotification(getActivity());
    }

    private void openSearch() {
        ActivityNavigator.openSearch(FragmentSearch.class.getName(), getActivity());
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showLoading() {
        goodsListView.showLoading();
    }

    @Override
    public void hideLoading() {
        goodsListView.getContentView().stopRefreshing();
    }

    @Override
    public void onLoadFailed(String errMsg) {
        // With a favorites list already held, the shown content stays and only the refresh and
        // load-more indicators stop; with no list, or if the lookup throws, the retry state
        // replaces the list.
        try {
            if (homePresenter.getFavoriteGoodsList() != null) {
                goodsListView.getContentView().stopRefreshing();
                goodsListView.getContentView().finishLoadMore();
                return;
            }
        } catch (Exception e) {
        }
        goodsListView.showRetry();

    }

    @Override
    public void notifyDataChanged() {

    }

    /**
     * Nothing happens while detached from the activity. Header, footer and adapter are built on
     * each view's first attached load. Every load rebinds header and footer to the current home bean
     * and sets a two-column grid with the adapter again.
     */
    @Override
    public void onLoadComplete(boolean hasMore) {
        if (getActivity() != null) {
            if (recommendGoodsAdapter == null && getActivity() != null) {
                headerView = new HomeHeaderView(getActivity());
                footView = new FootView(getActivity());
                goodsListView.addHeader(headerView);
                goodsListView.addFooter(footView);
                // The adapter takes the presenter's item list; later loads reuse this adapter
                // instead of building a new one.
                recommendGoodsAdapter = new ListAdapter<>(homePresenter.getItems(), getActivity());
            }
            // The status overlay is hidden before the data is bound, so the list becomes visible
            // on every successful load.
            goodsListView.hideStatus();
            headerView.bindData(homePresenter.getHomeBean());
            footView.bindData(homePresenter.getHomeBean());
            goodsListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            goodsListView.setAdapter(recommendGoodsAdapter);
        }
    }
}
