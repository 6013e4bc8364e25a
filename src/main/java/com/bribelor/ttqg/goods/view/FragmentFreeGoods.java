/*
 * Shows the paged free-goods list, with a header link to settings and a rules button in the action
 * bar. onCreateView binds views and makes the push_open text open settings. onViewCreated sets the
 * title and rules button, then initList builds a one-column grid RefreshListController whose
 * refresh and load-more callbacks adjust page and call loadFreeGoods. Each success writes into the
 * shared goods list the adapter was built from, and a failure steps page back and shows retry.
 */
package com.bribelor.ttqg.goods.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.view.ListAdapter;
import com.bribelor.ttqg.base.view.RefreshListController;
import com.bribelor.ttqg.base.view.widget.SwipeRefreshListView;
import com.bribelor.ttqg.home.bean.FreeList;
import com.bribelor.ttqg.home.bean.FreeListBean;

import java.util.ArrayList;
import java.util.List;

public class FragmentFreeGoods extends BaseFragment {

    private RefreshListController<FreeListBean> listHelper;
    private ListAdapter<FreeListBean> adapter;

    /**
     * Is the single list the adapter wraps; it is cleared and refilled, never replaced.
     */
    private List<FreeListBean> goods = new ArrayList<>();
    /**
     * Holds the 1-based page for the next request; the listeners change it before each load.
     */
    int page = 1;
    Unbinder binder;
    private View freeAreaView;
    TextView pushOpenView;
    @BindView(R.id.base_list)
    RelativeLayout mBaseList;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_recyle_list;
    }

    @Override
    public void showMessage(String errorMsg) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binder = ButterKnife.bind(this, view);
        // The layout must contain free_area_top, or the next lookup throws NullPointerException on
        // a null header.
        freeAreaView = view.findViewById(R.id.free_area_top);
        pushOpenView = freeAreaView.findViewById(R.id.push_open);
        pushOpenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openSetting(getContext());
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        getActionBarView().setTitle(getString(R.string.free_area));
        getActionBarView().setRightButton("活动规则", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openUrl(getContext(),"http://www.shop.example/webviews/#/free");
            }
        });
        getActionBarView().getRightButton().setTextColor(getResources().getColor(R.color.ct5));
        initList();
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageVisible();
    }

    private void onPageVisible() {
    }

    private void initList() {
        listHelper = new RefreshListController<>(contentView, R.id.base_list);

        listHelper.getContentView().setOnListRefreshListener(new SwipeRefreshListView.RefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, so onSuccess clears goods before adding the new
                // items.
                page = 1;
                loadFreeGoods();
            }

            @Override
            public void onLoadMore() {
                // page is incremented before loading; onFailure steps it back.
                page++;
                loadFreeGoods();
            }
        });
        // A one-column GridLayoutManager lays the items out as a single vertical list.
        listHelper.setLayoutManager(new GridLayoutManager(getContext(), 1));
        listHelper.getContentView().startRefreshing();
    }

    private void loadFreeGoods() {
        ApiClient.getInstance().getFreeList(page, new HttpCallback<FreeList>(){

            @Override
            protected void onSuccess(int code, String message, FreeList data) {
               // Later pages append to goods; page 1 refills the same list, which the adapter
               // holds.
               if(page>1){
                   goods.addAll(data.getGoodsList());
               }else {
                   goods.clear();
                   goods.addAll(data.getGoodsList());
               }
                // The adapter is built once from goods on the first success; later loads only call
                // refresh.
                if(adapter==null){
                    adapter = new ListAdapter<>(goods, getContext());
                    listHelper.setAdapter(adapter);
                }else {
                    adapter.refresh();
                }
                // Load-more stays enabled only while the pager reports more pages.
                listHelper.getContentView().setLoadMoreEnable(data.getPager().hasMore());
            }

            @Override
            protected void onFailure(int code, String message) {
                // A failed load-more asks for the same page next time.
                if (page > 1) {
                    page--;
                }
                // Retry is shown after a failed refresh and after a failed load-more alike.
                listHelper.showRetry();
            }

            @Override
            protected void onFinish() {
                super.onFinish();

                listHelper.hideStatus();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding made in onCreateView.
        binder.unbind();
    }

}
