/*
 * Shows the paged new-goods list with pull-to-refresh, load-more and favourite toggling. onCreate
 * binds the layout and builds a RefreshListController whose refresh and load-more callbacks call
 * loadGoods with page 1 or currentPage + 1. A successful load updates currentPage and the shared
 * goodsList, then onLoadComplete builds the GoodsAdapter on first use; the adapter reads that same
 * list through getGoodsList. Item clicks open the sale detail. Favourite clicks flip the flag at
 * once and call the add or remove API, restoring the old flag if the call fails.
 */
package com.bribelor.ttqg.goods.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActionBarActivity;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.mvp.view.ListDataView;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.bean.ApiResult;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.view.RefreshListController;
import com.bribelor.ttqg.base.view.ToastUtil;
import com.bribelor.ttqg.base.view.widget.SwipeRefreshListView;
import com.bribelor.ttqg.goods.adapter.GoodsAdapter;
import com.bribelor.ttqg.goods.bean.NewGoodsListInfo;
import com.bribelor.ttqg.goods.listener.GoodsListProvider;
import com.bribelor.ttqg.goods.listener.GoodsRemoveListener;
import com.bribelor.ttqg.goods.listener.GoodsSelectListener;
import com.bribelor.ttqg.home.bean.GoodsListInfo;
import com.bribelor.ttqg.tracking.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class ActivityNewGoodsList extends ActionBarActivity implements ListDataView<GoodsListInfo>, GoodsSelectListener, GoodsRemoveListener, GoodsListProvider {
    private RefreshListController<GoodsListInfo> listHelper;
    /**
     * Pages are 1-based, and every refresh asks for this page.
     */
    private final int firstPage = 1;
    /**
     * Holds the last page loaded successfully; load-more asks for the next one. It is left
     * unchanged on failure, so the next load-more asks for the same page again.
     */
    private int currentPage = firstPage;
    /**
     * Keeps every loaded item in page order; the adapter reads it through getGoodsList, so it is
     * changed in place and never replaced.
     */
    private List<GoodsListInfo> goodsList = new ArrayList<>();
    private GoodsAdapter adapter;

    @BindView(R.id.new_goods_list_bg)
    View mNewGoodsListBg;
    @BindView(R.id.new_goods_list_container)
    RelativeLayout mNewGoodsListContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        setContentView(R.layout.activity_new_goods_list);
        // Binding must follow setContentView so the annotated views exist before initList uses
        // them.
        ButterKnife.bind(this);
        initTitle();
        initList();
    }

    private void initTitle() {
        getActionBarView().setTitle(R.string.new_goods);
    }

    private void initList() {
        listHelper = new RefreshListController<>(mNewGoodsListBg, R.id.new_goods_list_container);
        listHelper.getContentView().setOnListRefreshListener(new SwipeRefreshListView.RefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                listHelper.showLoading();
                loadGoods(firstPage);

            }

            @Override
            public void onLoadMore() {
                loadGoods(currentPage + 1);
            }
        });
        listHelper.getContentView().startRefreshing();
    }

    private void loadGoods(final int page) {
        ApiClient.getInstance().getNewGoods(page, new HttpCallback<NewGoodsListInfo>() {

            @Override
            protected void onSuccess(int code, String message, NewGoodsListInfo data) {
                // Example: with currentPage 2, load-more asks for 3, and on success currentPage
                // becomes 3 and page 3's items are appended; a refresh sets it back to 1 and
                // clears the list first.
                currentPage = page;
                if (page == firstPage) {
                    goodsList.clear();
                }
                goodsList.addAll(data.getGoodsList());
                // With 3 total pages, loading page 2 leaves load-more on and loading page 3 turns
                // it off.
                boolean hasMore = currentPage < data.getPager().getTotalPages();
                onLoadComplete(hasMore);
            }

            @Override
            protected void onFailure(int code, String message) {
                ToastUtil.showNonEmptyToast(message);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Ends the request by stopping the refresh indicator and hiding the status view.
                hideLoading();
            }
        });
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void notifyDataChanged() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void onLoadFailed(String message) {
        ToastUtil.showNonEmptyToast(message);
    }

    @Override
    public void hideLoading() {
        listHelper.getContentView().stopRefreshing();
        listHelper.hideStatus();
    }

    @Override
    public void onLoadComplete(boolean hasMore) {
        // Only the first successful load creates the adapter and registers this activity as its
        // data source, item click listener and favourite listener; later loads only switch
        // load-more on or off.
        if (adapter == null) {
            adapter = new GoodsAdapter();
            listHelper.setAdapter(adapter);
            adapter.setDataSource(this);
            adapter.setItemClickListener(this);
            adapter.setFavoriteListener(this);
        }
        listHelper.getContentView().setLoadMoreEnable(hasMore);
    }

    @Override
    public List<GoodsListInfo> getGoodsList() {
        return goodsList;
    }

    @Override
    public void onSelect(GoodsListInfo goods) {
        openSaleDetail(goods);
    }

    @Override
    public void onRemove(final GoodsListInfo goods) {
        // The adapter's remove callback is used as a toggle, so it can also add a favourite.
        toggleFavourite(goods);
    }

    private void toggleFavourite(final GoodsListInfo goods) {
        // The old flag is captured before the change so both failure callbacks can put it back.
        final boolean hasFavorite = goods.isHasFavorite();
        // The list shows the new state before the server answers.
        updateFavouriteState(goods.getGoodsId(), !hasFavorite);
        // Already a favourite: remove it. Otherwise add it through addFavorite.
        if (hasFavorite) {
            ApiClient.getInstance().removeFavorite(goods.getGoodsId(), new HttpCallback<ApiResult>() {
                @Override
                protected void onSuccess(int code, String message, ApiResult data) {
                    ToastUtil.showToast(R.string.delete_favourite_success);
                }

                @Override
                protected void onFailure(int code, String message) {
                    ToastUtil.showNonEmptyToast(message);
                    // Puts back the flag captured before the request.
                    updateFavouriteState(goods.getGoodsId(), hasFavorite);
                }
            });

        } else {
            ApiClient.getInstance().addFavorite(goods.getGoodsId(), new HttpCallback<ApiResult>() {
                @Override
                protected void onSuccess(int code, String message, ApiResult data) {
                    ToastUtil.showToast(R.string.add_favourite_success);
                    // Tracking runs only after a successful add, not after a remove.
                    EventTracker.collect(goods.getName(),ActivityNewGoodsList.this);
                }

                @Override
                protected void onFailure(int code, String message) {
                    ToastUtil.showNonEmptyToast(message);
                    updateFavouriteState(goods.getGoodsId(), hasFavorite);
                }
            });
        }
    }

    private void openSaleDetail(GoodsListInfo goods) {
        // The detail screen is opened by sale id, not by goods id.
        ActivityNavigator.openGoodsDetail(this,goods.getSaleId());
    }

    /**
     * Changes only the first item with a matching goods id. No match leaves everything unchanged.
     * Any match implies items were loaded, which means onLoadComplete has already built the
     * adapter.
     */
    private void updateFavouriteState(long goodsId, boolean hasFavorite) {
        for (GoodsListInfo goodsListInfo : goodsList) {
            if (goodsListInfo.getGoodsId() == goodsId) {
                goodsListInfo.setHasFavorite(hasFavorite);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
