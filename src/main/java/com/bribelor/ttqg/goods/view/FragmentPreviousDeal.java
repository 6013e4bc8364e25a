/*
 * Shows a paged, pull-to-refresh list of past deals for one goods id read from the fragment
 * arguments, with an optional title bar. onActivityCreated reads the arguments, wires the list's
 * refresh and load-more callbacks and starts a refresh. Each callback adjusts page and calls
 * loadDeals, whose response either replaces or extends goodsList and then creates or notifies the
 * adapter. bindItem fills the adapter's rows, and a tap on a row opens that deal's goods detail.
 * The binder field is shared with the request callback, so a response that arrives after onDestroy
 * is ignored.
 */
package com.bribelor.ttqg.goods.view;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.base.activity.actionbar.CustomActionBarView;
import com.bribelor.ttqg.base.loadimage.ImageLoader;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.view.widget.SwipeRefreshListView;
import com.bribelor.ttqg.goods.bean.MyOuboxGoods;
import com.bribelor.ttqg.home.bean.GoodsListInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of past deals for the goods id stored under "DEAL_SALEID".
 */
public class FragmentPreviousDeal extends BaseFragment {

    @BindView(R.id.previous_deal_list)
    SwipeRefreshListView previousDealList;
    private long goodsId;
    private List<GoodsListInfo> goodsList = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    /**
     * Pages are numbered from 1. A refresh resets it to 1, and each load-more increments it before
     * the request; a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Read from the arguments ("SHOW_TITLE", put by newInstance), so a recreated fragment keeps it;
     * true when absent.
     */
    private boolean showTitleBar = true;
    @BindView(R.id.previous_custom_bar)
    CustomActionBarView mPreviousCustomBar;

    /**
     * The bundle is attached before the flag is put. This still works because setArguments keeps
     * the same Bundle object that putBoolean then fills.
     */
    public static FragmentPreviousDeal newInstance(boolean showTitle) {
        Bundle bundle = new Bundle();
        FragmentPreviousDeal fragment = new FragmentPreviousDeal();
        fragment.setArguments(bundle);
        bundle.putBoolean("SHOW_TITLE", showTitle);
        return fragment;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.frament_previous_deal;
    }

    /**
     * Set to null in onDestroy() after unbinding. The request callback checks it so results that arrive
     * late are dropped.
     */
    Unbinder binder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binder = ButterKnife.bind(this, view);
        return view;

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This must be read before the first refresh below, because every request sends goodsId.
        goodsId = getArguments().getLong("DEAL_SALEID");
        showTitleBar = getArguments().getBoolean("SHOW_TITLE", true);
        // GONE also gives up the bar's space, so the list takes the freed height.
        if (!showTitleBar) {
            mPreviousCustomBar.setVisibility(View.GONE);
        }
        mPreviousCustomBar.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        mPreviousCustomBar.setTitle("往期成交");
        previousDealList.setOnListRefreshListener(new SwipeRefreshListView.RefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 and replaces the list. Load-more advances page
                // before the request, so after pages 1 and 2 are shown it asks for page 3.
                page = 1;
                loadDeals(false);
            }

            @Override
            public void onLoadMore() {
                page++;
                loadDeals(true);
            }
        });
        previousDealList.startRefreshing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binder.unbind();
        binder = null;
    }

    /**
     * append chooses between adding the response rows after the current ones (load-more) and
     * replacing them (refresh). The page sent is whatever the listener set just before the call.
     */
    public void loadDeals(final boolean append) {
        showLoading();
        ApiClient.getInstance().getPreviousDeals(goodsId, page, new HttpCallback<MyOuboxGoods>() {
            @Override
            protected void onSuccess(int code, String msg, MyOuboxGoods data) {
                // A null body, or a response that arrives after onDestroy has cleared binder,
                // leaves the list and adapter untouched.
                if (data == null || binder == null) {
                    return;
                }
                if (append) {
                    goodsList.addAll(data.getGoodsList());
                } else {
                    goodsList.clear();
                    goodsList.addAll(data.getGoodsList());
                }
                // The adapter holds goodsList itself, so that list must only be changed in place,
                // never reassigned. A list view made anew (the fragment kept) gets one of its own.
                if (adapter == null || previousDealList.getRefreshableView().getAdapter() == null) {
                    adapter = new CommonAdapter<GoodsListInfo>(FragmentPreviousDeal.this.getContext(), R.layout.item_new_deal, goodsList) {
                        @Override
                        protected void convert(ViewHolder holder, GoodsListInfo info, int position) {
                            bindItem(holder, info, true);
                        }
                    };
                    previousDealList.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // Load-more stays enabled only while the server's pager reports more pages, so the
                // last page switches it off.
                previousDealList.setLoadMoreEnable(data.getPager().hasMore());
            }

            @Override
            protected void onFailure(int code, String msg) {
                // Undoes the increment made by onLoadMore so a retry asks for the same page again:
                // a failed request for page 3 leaves page at 2. A failed refresh is already at 1
                // and stays there.
                if (page > 1) {
                    page--;
                }
                showMessage(msg);
            }

            @Override
            protected void onFinish() {
                // Loading and both list indicators are stopped here rather than in onSuccess or
                // onFailure. The null check covers a list view that has already been unbound.
                super.onFinish();
                dismissLoading();
                if (previousDealList != null) {
                    previousDealList.stopRefreshing();
                    previousDealList.finishLoadMore();
                }
            }
        });
    }

    /**
     * Fills one row from info. isPrevious is true for every row this fragment builds, so the
     * recolouring branch at the end does not run here.
     */
    private void bindItem(ViewHolder holder, final GoodsListInfo info, boolean isPrevious) {
        //这里id是否可以统一
        ImageView goodsImg = holder.getView(R.id.new_deal_img);

        TextView nameTxt = holder.getView(R.id.new_deal_name);

        TextView priceTxt = holder.getView(R.id.new_deal_price);

        TextView winnerTxt = holder.getView(R.id.new_deal_winner);

        TextView saveTxt = holder.getView(R.id.new_deal_save);

        TextView timeTxt = holder.getView(R.id.new_deal_time);

        TextView buyTxt = holder.getView(R.id.new_deal_buy);

        LinearLayout dealSaveLayout = holder.getView(R.id.deal_save_layout);

        LinearLayout commonDealLayout = holder.getView(R.id.common_deal_layout);

        TextView priceMarketTxt = holder.getView(R.id.new_deal_price_market);

        // OR-ing in the strike-through flag keeps the paint's other flags, so the market price is
        // drawn crossed out.
        priceMarketTxt.getPaint().setFlags(priceMarketTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        ImageLoader.load(goodsImg, info.getPhotoUrl());

        // timeTxt and buyTxt are used only if the row layout contains them, while the other views
        // are used without a check.
        if (timeTxt != null) {
            timeTxt.setText(info.getEndTimeStr());

        }
        //显示标题栏时隐藏购买按钮
        if (buyTxt != null&&showTitleBar) {
            buyTxt.setVisibility(View.GONE);
        }
        saveTxt.setText(info.getSavePercent());
        nameTxt.setText(info.getName());
        priceTxt.setText(getString(R.string.buy_goods_price, info.getPriceYuan()));

        winnerTxt.setText(getString(R.string.buy_goods_price_winner, info.getLeaderName()));

        priceMarketTxt.setText(getString(R.string.shopping_price, info
                .getMarketPriceYuan()));
        //设置条目点击事件，进入商品详情
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openGoodsDetail(getContext(), info.getSaleId());
            }
        });

        //特殊处理 用来区分往期和出价界面 设置背景颜色并隐藏节省和得主信息
        if (!isPrevious) {
            commonDealLayout.setBackgroundColor(getContext().getResources().getColor(R.color.cbg2));
            dealSaveLayout.setVisibility(View.GONE);
            winnerTxt.setVisibility(View.GONE);

        }
    }

}
