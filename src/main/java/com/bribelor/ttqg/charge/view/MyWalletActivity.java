/*
 * Shows the user's wallet: a balance figure above a paged, pull-to-refresh list of balance
 * records. The activity is also the list's data source, so the adapter reads rows through getCount
 * and getItem from the shared balances list. A refresh resets the list controller and requests
 * page one, and load-more requests currentPage + 1. Each successful response updates currentPage,
 * replaces or appends records and turns load-more on or off against the total page count. onFinish
 * then stops the spinner and redraws whatever the list holds.
 */
package com.bribelor.ttqg.charge.view;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActionBarActivity;
import com.bribelor.ttqg.base.mvp.view.ListDataView;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.view.RefreshListController;
import com.bribelor.ttqg.base.view.ToastUtil;
import com.bribelor.ttqg.base.view.widget.SwipeRefreshListView;
import com.bribelor.ttqg.charge.adapter.BalanceAdapter;
import com.bribelor.ttqg.charge.bean.BalanceInfo;
import com.bribelor.ttqg.charge.bean.BalanceListInfo;
import com.bribelor.ttqg.charge.source.BalanceSource;

import java.util.ArrayList;
import java.util.List;

public class MyWalletActivity extends ActionBarActivity implements ListDataView<BalanceInfo>, BalanceSource {

    /**
     * Filled by MyWalletActivity_ViewBinding from the inflated layout, so these views are usable
     * only after ButterKnife.bind in onCreate.
     */
    @BindView(R.id.balanceCoinTv)
    TextView balanceCoinTv;

    @BindView(R.id.my_wallet_container)
    LinearLayout myWalletContainer;

    @BindView(R.id.balance_list_container)
    RelativeLayout balanceListContainer;

    private RefreshListController<BalanceInfo> listController;
    private BalanceAdapter balanceAdapter;

    /**
     * Pages count from 1, and page one is also the signal to reset the balance text and drop old
     * records.
     */
    private final int firstPage = 1;
    /**
     * Changed only in onSuccess, so after a failed load-more the next load-more asks for the same
     * page again.
     */
    private int currentPage = firstPage;
    private List<BalanceInfo> balances = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar();
        setContentView(R.layout.activity_my_wallet);
        // Must follow setContentView, because binding looks each view up by id in the inflated
        // layout.
        ButterKnife.bind(this);

        setupTitle();
        setupList();
    }

    private void setupTitle() {
        getActionBarView().setTitle(R.string.my_wallet);
    }

    private void setupList() {
        listController = new RefreshListController<>(myWalletContainer, R.id.balance_list_container);

        listController.getContentView().setOnListRefreshListener(new SwipeRefreshListView.RefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                listController.reset();
                loadBalances(firstPage);
            }

            @Override
            public void onLoadMore() {
                loadBalances(currentPage + 1);
            }
        });

        BalanceAdapter adapter = new BalanceAdapter(this);//list适配器

        listController.setAdapter(adapter);
        listController.getContentView().startRefreshing();
    }

    /**
     * 请求数据
     */
    private void loadBalances(final int page) {
        ApiClient.getInstance().getBalanceList(page, new HttpCallback<BalanceListInfo>() {
            @Override
            protected void onSuccess(int code, String msg, BalanceListInfo data) {
                currentPage = page;

                if (page == firstPage){
                    balanceCoinTv.setText(data.getBalance()+"");
                    // Cleared only for page one so later pages append; the balance text is
                    // likewise taken only from a page-one response.
                    balances.clear();
                }

                // A null record list adds nothing, but paging state is still updated below.
                if (data.getBalanceList() != null) {
                    balances.addAll(data.getBalanceList());
                }

                // Example: with 3 total pages, page 2 gives 2 < 3 and load-more stays on; page 3
                // gives 3 < 3, false, and load-more is turned off.
                boolean hasNext = currentPage < data.getPager().getTotalPages();
                onLoadComplete(hasNext);
            }

            @Override
            protected void onFailure(int code, String msg) {
                ToastUtil.showNonEmptyToast(msg);
            }

            @Override
            protected void onFinish() {
                super.onFinish();

                // Redraws from balances and stops the refresh spinner once the request ends.
                notifyDataChanged();
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void onLoadFailed(String errMsg) {
        ToastUtil.showNonEmptyToast(errMsg);
    }

    @Override
    public void notifyDataChanged() {
        listController.getContentView().stopRefresh();
        listController.notifyDataChanged();
    }

    /**
     * Attaches an adapter on the first completed load, then enables load-more only while more
     * pages remain.
     */
    @Override
    public void onLoadComplete(boolean hasNext) {
        if (balanceAdapter == null) {
            balanceAdapter = new BalanceAdapter(this);
            listController.setAdapter(balanceAdapter);
        }

        listController.getContentView().setLoadMoreEnable(hasNext);
    }

    @Override
    public int getCount() {
        return balances.size();
    }

    @Override
    public BalanceInfo getItem(int position) {
        return balances.get(position);
    }
}
