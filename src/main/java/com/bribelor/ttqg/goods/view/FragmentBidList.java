/*
 * Lists every bid on one sale, with pull-to-refresh and load-more. onViewCreated reads the sale id
 * from the BID_SALEID argument, builds the RefreshListController and its listeners, and starts a
 * refresh. Refresh resets page to 1 and load-more advances it; both call loadBids, which sends the
 * sale id, lastAuctionId and page to the bid-list API. Results fill or extend a ListAdapter
 * created on the first non-empty response, and a failure steps page back and shows retry.
 */
package com.bribelor.ttqg.goods.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.view.ListAdapter;
import com.bribelor.ttqg.base.view.RefreshListController;
import com.bribelor.ttqg.base.view.StatefulView;
import com.bribelor.ttqg.base.view.widget.SwipeRefreshListView;
import com.bribelor.ttqg.goods.bean.GoodBidList;
import com.bribelor.ttqg.goods.bean.GoodsAuctionInfo;

public class FragmentBidList extends BaseFragment {

    @BindView(R.id.bidlist)
    RelativeLayout bidlist;
    Unbinder binder;

    RefreshListController<GoodsAuctionInfo> listHelper;

    ListAdapter<GoodsAuctionInfo> adapter;

    private long saleId;
    /**
     * Starts at 0 and is sent with every request; only a refresh that finds the adapter already
     * built sets it, to the first bid's id.
     */
    private long lastAuctionId;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bid_list;
    }

    @Override
    public void showMessage(String errorMsg) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binder=ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // Reading the sale id requires fragment arguments; without them this line throws.
        saleId=getArguments().getLong("BID_SALEID");
        getActionBarView().setTitle("全部出价");
        listHelper=new RefreshListController<>(contentView, R.id.bidlist);
        listHelper.setStateListener(new StatefulView.StateListener() {
            @Override
            public void onRetry() {
                listHelper.getContentView().startRefreshing();
            }

            @Override
            public void onScrolled( int bottomPos, int distance) {

            }

            @Override
            public void onScrollStateChanged( int newState, int firstPos, int bottomPos) {

            }
        });
        listHelper.getContentView().setOnListRefreshListener(new SwipeRefreshListView.RefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                page=1;
                loadBids(false);
            }

            @Override
            public void onLoadMore() {
                // page is advanced before the request and stepped back in onFailure.
                page++;
                loadBids(true);
            }
        });
        listHelper.getContentView().startRefreshing();
    }

    /**
     * Holds the 1-based page for the current request; both listeners change it before calling
     * loadBids, and onFailure steps it back.
     */
    private int page=1;

    public void loadBids(final boolean isLoadMore){
        //调用接口获取数据
        ApiClient.getInstance().getBidList(saleId, lastAuctionId, page, new HttpCallback<GoodBidList>() {


            @Override
            protected void onSuccess(int code, String message, GoodBidList data) {
              // Null data or an empty page shows the empty state, even on a load-more, and returns
              // before load-more is updated.
              if(data==null||data.getAuctionList().size()==0){
                  listHelper.showEmptyState();
                  return;
              }
              if(adapter==null){
                  // The first non-empty page builds the adapter from its list and leaves
                  // lastAuctionId unchanged.
                  adapter=new ListAdapter<>(data.getAuctionList(),getContext());
                  listHelper.setAdapter(adapter);
              }else {
                  if(isLoadMore){
                      adapter.addItems(data.getAuctionList());
                  }else {
                      // A refresh with an existing adapter records the first bid's id, then
                      // replaces all items.
                      lastAuctionId= data.getAuctionList().get(0).getId();
                      adapter.setItems(data.getAuctionList());
                  }

              }
                // Load-more stays enabled only while the pager reports more pages.
                listHelper.getContentView().setLoadMoreEnable(data.getPager().hasMore());
            }

            @Override
            protected void onFailure(int code, String message) {
                // Example: load-more moved page from 2 to 3 and failed, so page returns to 2; a
                // failed refresh stays at 1.
                if (page > 1) {
                    page--;
                }
                listHelper.showRetry();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Both the load-more and refresh indicators stop whatever the outcome.
                listHelper.getContentView().finishLoadMore();
                listHelper.getContentView().stopRefreshing();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
        binder.unbind();
    }
}
