/*
 * Shows one paged, pull-to-refresh list of purchased goods orders for the purchase type given to
 * newInstance. initView wraps the layout's container in a RefreshListController. A refresh sets
 * pageNumber back to 1 and a load-more raises it, and both then call loadPage. The success
 * callback replaces or extends goodsList, then creates or updates the adapter. onFinish stops both
 * the refresh and the load-more indicators, and onResume and the retry action both call
 * startRefreshing on the list view.
 */
package com.bribelor.ttqg.personcenter.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.base.adapter.GridSpacingDecoration;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.view.ListAdapter;
import com.bribelor.ttqg.base.view.RefreshListController;
import com.bribelor.ttqg.base.view.StatefulView;
import com.bribelor.ttqg.base.view.widget.SwipeRefreshListView;
import com.bribelor.ttqg.goods.bean.GoodsOrders;
import com.bribelor.ttqg.goods.bean.GoodsPurchase;

import java.util.ArrayList;
import java.util.List;

public class PurchasePagerFragment extends BaseFragment {


    /**
     * Sent as the first argument of getPurchaseList. newInstance sets it directly, and initView
     * sets it again from the arguments.
     */
    private int purchaseType;
    private RefreshListController<GoodsOrders> pageList;
    /**
     * Page index starting at 1. When a response arrives, 1 means it replaces the list and anything
     * higher means it is appended. For example, two load-more gestures after a refresh take it
     * from 1 to 3.
     */
    private int pageNumber=1;
    /**
     * Holds every page loaded since the last page-1 response. It lives as long as the fragment,
     * not the view, so it is cleared on page 1 instead of being replaced.
     */
    private List<GoodsOrders> goodsList=new ArrayList<>();
    /**
     * Null until the first successful load for the current view.
     */
    private ListAdapter<GoodsOrders> goodsAdapter;

    /**
     * Also sets purchaseType on the instance, so the field has its value even before initView
     * reads it back.
     */
    public static PurchasePagerFragment newInstance(int purchaseType) {

        Bundle args = new Bundle();
        // Kept in the arguments too, so a page that the system recreates loads the same list.
        args.putInt("PURCHASE_TYPE", purchaseType);
        PurchasePagerFragment fragment = new PurchasePagerFragment();
        fragment.setArguments(args);
        fragment.purchaseType=purchaseType;
        return fragment;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_purchase_pager;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created through
        // newInstance.
        purchaseType = getArguments().getInt("PURCHASE_TYPE");
        // A new view gets a new list, which loadPage gives a new adapter.
        goodsAdapter = null;
        // Wraps the purchase_pager_container view inside contentView. The listener set next is
        // what drives every call to loadPage.
        pageList = new RefreshListController<>(contentView, R.id.purchase_pager_container);
        pageList.getContentView().setOnListRefreshListener(new SwipeRefreshListView.RefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNumber=1;
                loadPage();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request is sent, so the callback's pageNumber>1 check treats
                // this response as an append.
                pageNumber++;
                loadPage();
            }
        });
        // A grid with a span count of 1 lays the items out as a single vertical column.
        pageList.setLayoutManager(new GridLayoutManager(getContext(), 1));
        pageList.getContentView().getRefreshableView().addItemDecoration(new GridSpacingDecoration(0, 20));
        pageList.setStateListener(new StatefulView.StateListener() {
            @Override
            public void onRetry() {
                // The retry action starts the refresh indicator, which is the same call onResume
                // makes.
                pageList.getContentView().startRefreshing();
            }

            @Override
            public void onScrolled(int bottomPos, int distance) {

            }

            @Override
            public void onScrollStateChanged(int newState, int firstPos, int bottomPos) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first one.
        pageList.getContentView().startRefreshing();
    }

    private void loadPage() {
        // The callback reads pageNumber when the response arrives, so the value at that moment
        // decides between replace and append.
        ApiClient.getInstance().getPurchaseList(purchaseType, pageNumber, new HttpCallback<GoodsPurchase>() {
            @Override
            protected void onSuccess(int code, String message, GoodsPurchase data) {
                // Page 1 clears the list before adding, so a refresh does not duplicate rows. For
                // example, two pages of 10 followed by a refresh leave 10 items, not 30.
                if(pageNumber>1){
                    goodsList.addAll(data.getGoodsList());
                }else{
                    goodsList.clear();
                    goodsList.addAll(data.getGoodsList());
                }
                // The adapter is created once per view, on its first successful load. Later loads
                // only hand it the accumulated goodsList.
                if(goodsAdapter==null){
                    goodsAdapter= new ListAdapter<>(data.getGoodsList(), getContext());
                    pageList.setAdapter(goodsAdapter);
                }else{
                    goodsAdapter.setItems(goodsList);
                }
                // Checks the whole accumulated list, so an empty later page keeps the rows already
                // shown.
                if(goodsList.size()==0){
                    pageList.showEmptyState(R.string.purchase_empty_tip,R.drawable.img_no_goods);
                }

            }

            @Override
            protected void onFailure(int code, String msg) {

            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Both indicators are stopped whichever gesture started the request, and only
                // here, whether the request succeeded or failed.
                pageList.getContentView().stopRefreshing();
                pageList.getContentView().finishLoadMore();
            }
        });
    }
}
