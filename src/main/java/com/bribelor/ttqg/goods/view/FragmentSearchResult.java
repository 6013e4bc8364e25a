/*
 * Shows paged search results for a keyword in a two-column grid, and falls back to a second list
 * with a header view above it when the first page has no matching goods. The keyword comes from
 * the fragment arguments when the activity is created, and the list refresh starts then. Later,
 * the keyboard's search action saves the typed text to history and reloads from page 1.
 * searchGoods is the only loader. It shares the page counter with the refresh and load-more
 * listener and with its own callback. A page-1 response decides which list the adapter wraps, and
 * later pages append to a list and refresh that adapter. The fragment registers on the default
 * EventBus in onCreate and unregisters in onDestroyView.
 */
package com.bribelor.ttqg.goods.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import com.bribelor.common.log.Logger;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.base.adapter.GridSpacingDecoration;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.prefs.PreferenceUtils;
import com.bribelor.ttqg.base.util.KeyboardUtils;
import com.bribelor.ttqg.base.view.ListAdapter;
import com.bribelor.ttqg.base.view.RefreshListController;
import com.bribelor.ttqg.base.view.widget.SwipeRefreshListView;
import com.bribelor.ttqg.goods.bean.SearchBean;
import com.bribelor.ttqg.goods.util.SearchHistoryUtil;
import com.bribelor.ttqg.goods.holder.UpdateGoodInfosHolder;
import com.bribelor.ttqg.home.bean.RecommendGoods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentSearchResult extends BaseFragment {

    @BindView(R.id.search_result_back)
    ImageView mSearchResultBack;
    @BindView(R.id.search_result_input_txt)
    EditText mSearchResultInputTxt;
    @BindView(R.id.search_result_layout)
    RelativeLayout mSearchResultLayout;
    Unbinder binder;


    /**
     * Inflated once in initSearchInput and added above the grid only when page 1 has no goods;
     * each page-1 response removes it first, so it appears at most once.
     */
    View noDataHeader;
    /**
     * One-based page sent with each request: 1 on refresh or a new search, incremented before
     * load-more, and decremented again when that load-more fails.
     */
    private int page = 1;
    private RefreshListController<RecommendGoods> listHelper;
    private ListAdapter goodsAdapter;
    /**
     * Filled by loadSearchHistory and handed to SearchHistoryUtil.saveKeyword on every search
     * action.
     */
    private List<String> historyList = new ArrayList<>();

    /**
     * Matching goods gathered across pages; cleared and refilled only when page 1 returns goods.
     */
    private List<RecommendGoods> goodsList = new ArrayList<>();
    /**
     * Fallback goods shown when page 1 has no matches; later pages add to it only when their own
     * goods list is empty.
     */
    private List<RecommendGoods> favoriteGoodsList = new ArrayList<>();
    /**
     * Set from the arguments in onActivityCreated, then replaced by the typed text on each search
     * action.
     */
    String keyword;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets updateTime receive UpdateGoodInfosHolder events on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initSearchInput, which sets a listener on
        // mSearchResultInputTxt; the Unbinder is kept for onDestroyView.
        binder = ButterKnife.bind(this, view);
        initSearchInput();
        return view;
    }

    /**
     * 获取搜索历史
     */
    private void loadSearchHistory() {
        // History is one comma-joined string: "shoes,bag" gives two entries. An empty stored value
        // keeps the current list. The new ArrayList makes the result resizable, since
        // Arrays.asList alone returns a fixed-size list.
        String historyString = PreferenceUtils.getString("search_history", "");
        if (!TextUtils.isEmpty(historyString)) {
            historyList = new ArrayList<>(Arrays.asList(historyString.split(",")));
        }
    }


    private void initSearchInput() {
        noDataHeader = View.inflate(getContext(), R.layout.search_no_data_header, null);
        // Builds the list controller over the view with id search_result_layout inside the
        // fragment's content view.
        listHelper = new RefreshListController<RecommendGoods>(contentView, R.id.search_result_layout);
        mSearchResultInputTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {

                    // Only the search action runs a query; any other action id skips the switch.
                    case EditorInfo.IME_ACTION_SEARCH:
                        KeyboardUtils.hide(v);
                        // The keyword is saved before the request is sent, so it stays in history
                        // even if the search fails.
                        SearchHistoryUtil.saveKeyword(v.getText().toString(), historyList);
                        // Shows the results again after a tap on the input box has hidden them.
                        mSearchResultLayout.setVisibility(View.VISIBLE);
                        // Resetting to page 1 makes the response rebuild the adapter rather than
                        // append to the old results.
                        page = 1;
                        keyword = v.getText().toString();
                        searchGoods();
                        break;
                }
                // True is returned for every action id, so all editor actions are consumed, not
                // just search.
                return true;
            }
        });


    }

    @Override
    public void onKeywordChanged(String keyword) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // History is loaded before any search can save a keyword into historyList.
        loadSearchHistory();
        // getArguments() must be non-null here, or this line throws a NullPointerException.
        keyword = getArguments().getString(ActivityNavigator.KEY_SEARCH);
        listHelper.getContentView().setOnListRefreshListener(new SwipeRefreshListView.RefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                searchGoods();
            }

            @Override
            public void onLoadMore() {
                // The increment happens before the request; onFailure undoes it when page > 1.
                page++;
                searchGoods();
            }
        });
        // Starts the list refresh with page still 1 and the keyword taken from the arguments.
        listHelper.getContentView().startRefreshing();
    }


    private void searchGoods() {
        // The status view shown here is hidden again in onFinish.
        listHelper.showLoading();
        ApiClient.getInstance().fetchSearchResult(page, keyword, new HttpCallback<SearchBean>() {
            @Override
            protected void onSuccess(int code, String message, SearchBean data) {
                // Page is read when the response arrives. Page 1 rebuilds the list; any other page
                // appends.
                if (page == 1) {
                    //清空以前的header
                    listHelper.removeHeader(noDataHeader);
                    // A non-null, non-empty goods list picks match mode; anything else shows the
                    // fallback list with the header.
                    if (data.getGoodsList() != null && data.getGoodsList().size() > 0) {
                        goodsList.clear();
                        goodsList.addAll(data.getGoodsList());
                        // A new adapter is built over the same goodsList instance, so later pages
                        // can add to that list and call refresh.
                        goodsAdapter = new ListAdapter(goodsList, getContext());
                    } else {
                        favoriteGoodsList.clear();
                        favoriteGoodsList.addAll(data.getFavoriteGoodsList());
                        //追加空header
                        listHelper.addHeader(noDataHeader);
                        goodsAdapter = new ListAdapter(favoriteGoodsList, getContext());
                    }
                    // Two columns. The layout manager and adapter are set again on every page-1
                    // response; the spacing decoration is added on the first only.
                    listHelper.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    // Checking the decoration count keeps repeated page-1 responses from stacking
                    // extra spacing.
                    if (listHelper.getContentView().getRefreshableView().getItemDecorationCount() == 0) {
                        listHelper.getContentView().getRefreshableView().addItemDecoration(
                                new GridSpacingDecoration(2, 2));
                    }
                    listHelper.setAdapter(goodsAdapter);
                } else {
                    // Each later page appends to whichever list its own response fills. Example:
                    // page 2 with three goods adds three items to goodsList.
                    if (data.getGoodsList() != null && data.getGoodsList().size() > 0) {
                        goodsList.addAll(data.getGoodsList());
                    } else if (data.getFavoriteGoodsList() != null) {
                        favoriteGoodsList.addAll(data.getFavoriteGoodsList());
                    }
                    // Redraws the adapter built at page 1 after the append.
                    goodsAdapter.refresh();
                }
                // After either branch, the pager's hasMore flag decides whether load-more stays
                // enabled.
                listHelper.getContentView().setLoadMoreEnable(data.getPager().hasMore());
            }

            @Override
            protected void onFailure(int code, String message) {
                // A failed load-more asks for the same page next time.
                if (page > 1) {
                    page--;
                }
                listHelper.showRetry();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Clears the status view that showLoading set at the start of searchGoods.
                listHelper.hideStatus();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound view fields and detaches their click listeners, so these fields
        // are null after this point.
        binder.unbind();
        binder = null;
        // Pairs with the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.search_result_back, R.id.search_result_input_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_result_back:
                getActivity().finish();
                break;
            case R.id.search_result_input_txt:
                // A tap on the input hides the results layout, and the search action shows it
                // again.
                mSearchResultLayout.setVisibility(View.INVISIBLE);
                view.clearFocus();
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTime(UpdateGoodInfosHolder holder) {
        // The event is only logged; the adapter is not touched.
        Logger.log("FragmentSearchResult", "updateTime  view adapter");
    }
}
