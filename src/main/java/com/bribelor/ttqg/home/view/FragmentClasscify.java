/*
 * Shows catalog titles fetched when the view is created, and a paged goods list for whichever
 * title is selected. onViewCreated wires refresh and load-more on the goods list and then calls
 * loadCategories. That call's success handler installs the title adapter, and each title click,
 * including the automatic one on the first row, resets pageNo and calls loadGoods. loadGoods
 * shares pageNo and selectedCatalog with the list listeners, and it uses them to decide whether an
 * answer appends, replaces or is dropped. The EventBus registration lasts from onCreate to
 * onDestroy, and the search and message entries get their clicks through ButterKnife bindings.
 */
package com.bribelor.ttqg.home.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.base.event.NewMessageEvent;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.view.ListAdapter;
import com.bribelor.ttqg.base.view.RefreshListController;
import com.bribelor.ttqg.base.view.widget.RecyclerListView;
import com.bribelor.ttqg.base.view.widget.SwipeRefreshListView;
import com.bribelor.ttqg.goods.bean.GoodsCategoryList;
import com.bribelor.ttqg.goods.holder.UpdateGoodInfosHolder;
import com.bribelor.ttqg.goods.view.FragmentSearch;
import com.bribelor.ttqg.home.bean.CategoryGoods;
import com.bribelor.ttqg.home.bean.CategoryTitleList;
import com.bribelor.ttqg.home.bean.GoodsCatalogInfo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Category screen: a list of catalog titles plus a paged, pull-to-refresh goods list for the
 * selected catalog. The views are bound in onCreateView, and unbinder holds that binding until
 * onDestroy.
 */
public class FragmentClasscify extends BaseFragment {
    @BindView(R.id.search_input_txt)
    TextView mSearchInputTxt;
    @BindView(R.id.new_message)
    TextView mNewMessage;
    @BindView(R.id.new_message_dot)
    ImageView mNewMessageDot;
    @BindView(R.id.category_title_list)
    RecyclerListView mCategoryTitleList;
    @BindView(R.id.category_list)
    RelativeLayout mCategoryList;
    Unbinder unbinder;

    /**
     * The last title list received; each successful category response replaces it.
     */
    private CategoryTitleList categoryTitles;
    /**
     * Wraps the category_list container with refresh, load-more and status states (loading,
     * retry). It is built in onViewCreated before any request is made.
     */
    private RefreshListController<CategoryGoods> goodsListView;
    /**
     * Created on the first successful goods response and reused after that; each later list
     * reaches it through setItems.
     */
    private ListAdapter<CategoryGoods> goodsAdapter;
    /**
     * The title row currently drawn as selected. A click clears its selected state before marking
     * the clicked row.
     */
    private View selectedTitleView;
    /**
     * The catalog whose goods are shown. loadGoods compares each answer's catalog with it by
     * reference, and the title adapter treats null as no row chosen yet.
     */
    private GoodsCatalogInfo selectedCatalog;
    /**
     * A 1-based page index shared by refresh, load-more and title clicks. Each goods request
     * keeps the page it asked for, and its success handler uses that to choose between append
     * and replace.
     */
    private int pageNo = 1;
    /**
     * The goods on screen. A page-1 answer replaces it with the response's list, and later pages
     * append to it in place.
     */
    private List<CategoryGoods> goodsList;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static FragmentClasscify newInstance() {
        Bundle args = new Bundle();
        FragmentClasscify fragment = new FragmentClasscify();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so the MAIN-thread subscribers below receive
        // events between the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unbinding nulls the bound view fields. Setting unbinder to null afterwards is what
        // loadCategories checks to ignore late responses.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_classcify;
    }

    @Override
    public void showMessage(String errMsg) {
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // The goods list must exist before loadCategories runs, because the first title's
        // automatic click calls loadGoods, which uses goodsListView.
        goodsListView = new RefreshListController<>(contentView, R.id.category_list);
        goodsListView.getContentView().setOnListRefreshListener(new SwipeRefreshListView.RefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 of the selected catalog. While no catalog is
                // selected, loadGoods does nothing.
                pageNo = 1;
                loadGoods(selectedCatalog);
            }

            @Override
            public void onLoadMore() {
                // pageNo advances before the request, so page N+1 is asked for; a failed answer
                // rolls it back inside loadGoods.
                pageNo++;
                loadGoods(selectedCatalog);
            }
        });
        loadCategories();
    }

    private void loadCategories() {
        showLoading();
        ApiClient.getInstance().requestCategories(new HttpCallback<CategoryTitleList>() {
            @Override
            protected void onSuccess(int code, String msg, final CategoryTitleList titleList) {
                dismissLoading();
                // unbinder is null after onDestroy, so a response that arrives later returns
                // before it touches views that unbind has cleared.
                if (unbinder == null) {
                    return;
                }
                categoryTitles = titleList;
                // A new title list starts with nothing selected, so its first row selects itself.
                selectedCatalog = null;
                if (categoryTitles != null) {
                    // A fresh adapter is built for each response, with that response's catalog
                    // list as its rows.
                    mCategoryTitleList.setAdapter(new com.zhy.adapter.recyclerview.CommonAdapter<GoodsCatalogInfo>(getContext(), R.layout.category_tilte_item, titleList.getCatalogList()) {
                        @Override
                        protected void convert(final com.zhy.adapter.recyclerview.base.ViewHolder holder, final GoodsCatalogInfo catalogInfo, int position) {
                            // The listener is attached before the row-0 check below, because
                            // performClick there only reaches this listener if it is already set.
                            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // selectedCatalog is set first, so the answer for this catalog
                                    // passes the check in loadGoods, and any answer still pending
                                    // for the previous catalog is dropped.
                                    selectedCatalog = catalogInfo;
                                    if (selectedTitleView != null) {
                                        selectedTitleView.setSelected(false);
                                    }
                                    holder.getConvertView().setSelected(true);
                                    selectedTitleView = holder.getConvertView();
                                    // A new catalog starts at page 1, so its first answer replaces
                                    // goodsList instead of appending to it.
                                    pageNo = 1;
                                    loadGoods(catalogInfo);
                                }
                            });
                            // the first title starts selected and loads its goods, once: a row 0
                            // bound again while scrolling keeps the user's choice
                            if (position == 0 && selectedCatalog == null) {
                                selectedTitleView = holder.getConvertView();
                                selectedTitleView.setSelected(true);
                                selectedTitleView.performClick();
                            }
                            TextView titleView = holder.getView(R.id.category_title);
                            titleView.setText(catalogInfo.getCatalogName());
                        }
                    });
                }
            }

            @Override
            protected void onFailure(int errCode, String errMsg) {

            }

            @Override
            protected void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    /**
     * Requests page pageNo of catalog. Does nothing when catalog is null.
     */
    private void loadGoods(final GoodsCatalogInfo catalog) {
        if (catalog != null) {
            // The answer is placed by the page it was asked for; one for a catalog no longer
            // selected is dropped.
            final int page = pageNo;
            // Shows the list's loading state. A success clears it with hideStatus, and a failure
            // replaces it with retry.
            goodsListView.showLoading();
            ApiClient.getInstance().requestGoods(catalog.getId(), pageNo, 0, new HttpCallback<GoodsCategoryList>() {
                @Override
                protected void onSuccess(int code, String msg, GoodsCategoryList result) {
                    if (catalog != selectedCatalog) {
                        return;
                    }
                    goodsListView.hideStatus();
                    if (result != null) {
                        // Example: after a refresh, a page-1 answer sets goodsList to its items,
                        // say 20. A page-2 answer from load-more then appends its items, giving
                        // 40.
                        if (page > 1) {
                            goodsList.addAll(result.getGoodsList());
                        } else {
                            goodsList = result.getGoodsList();
                        }
                        // The adapter is built once. Later answers hand it the list again through
                        // setItems, which covers a page-1 answer that made goodsList a different
                        // object.
                        if (goodsAdapter == null) {
                            goodsAdapter = new ListAdapter<>(goodsList, getContext());
                            goodsListView.setAdapter(goodsAdapter);
                        } else {
                            goodsAdapter.setItems(goodsList);
                        }
                        // Load-more stays enabled only while the response's pager reports more
                        // pages, which stops onLoadMore at the last page.
                        goodsListView.getContentView().setLoadMoreEnable(result.getPager().hasMore());
                    }
                }

                @Override
                protected void onFailure(int errCode, String errMsg) {
                    // A failure on any page, not only page 1, switches the list to the retry
                    // state. A failed next page is asked for again by the next load-more.
                    if (catalog == selectedCatalog && page > 1 && page == pageNo) {
                        // Example: pageNo is 3 and page 3 fails, so pageNo drops to 2 and the next
                        // load-more asks for 3 again. If a refresh or a title click has since
                        // reset pageNo to 1, then page != pageNo and nothing is rolled back.
                        pageNo--;
                    }
                    goodsListView.showRetry();
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                }
            });
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View contentView = super.onCreateView(inflater, container,
                savedInstanceState);
        // Binding happens after the base class has built the view, and the returned Unbinder is
        // kept for onDestroy.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    /**
     * Search opens FragmentSearch. The message entry opens notifications, hides the dot here and
     * posts NewMessageEvent so every subscriber hides its dot too.
     */
    @OnClick({R.id.search_input_txt, R.id.new_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_input_txt:
                ActivityNavigator.openSearch(FragmentSearch.class.getName(), getContext());
                break;

            case R.id.new_message:
                ActivityNavigator.openNotification(getContext());

                mNewMessageDot.setVisibility(View.INVISIBLE);

                EventBus.getDefault().post(new NewMessageEvent());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTime(UpdateGoodInfosHolder event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideDotMessage(NewMessageEvent event) {
        // This also runs for the NewMessageEvent this fragment posts itself, since it is
        // registered too.
        mNewMessageDot.setVisibility(View.INVISIBLE);
    }

    public void showNewMessageDot() {
        // mNewMessageDot is null before binding and after unbind, so the call is ignored at those
        // times.
        if (mNewMessageDot != null) {
            mNewMessageDot.setVisibility(View.VISIBLE);
        }
    }
}
