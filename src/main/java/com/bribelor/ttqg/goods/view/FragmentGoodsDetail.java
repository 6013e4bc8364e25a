/*
 * Shows one sale's goods detail page and lets the user bid on it, set the number of bids, favorite
 * it and share it. initData sets up the list and starts a refresh, and the refresh listener calls
 * loadGoodsDetail. That fetch hands the result to bindGoodsDetail, which stores the GoodsInfo,
 * updates the bottom bar, builds the header, tabs and footer adapter once, and registers a
 * countdown whose ticks update the price, timer and continue-bid line. EventBus delivers
 * UpdateGoodInfosHolder updates, which refresh the auction list and bottom state, and EmptyMarker
 * events, which open the login screen. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy, where it also drops its countdown item and clears the countdown focus.
 */
package com.bribelor.ttqg.goods.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.bribelor.ttqg.base.activity.actionbar.CustomActionBarView;
import com.bribelor.ttqg.base.dialog.DialogUtil;
import com.bribelor.ttqg.base.util.PhoneUtils;
import com.bribelor.ttqg.base.util.ResourceUtil;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.bean.ApiResult;
import com.bribelor.ttqg.base.net.bean.CommonBaseBean;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.share.ShareCallback;
import com.bribelor.ttqg.base.share.ShareHelper;
import com.bribelor.ttqg.base.share.SharePlatform;
import com.bribelor.ttqg.base.weixin.ShareScene;
import com.bribelor.ttqg.base.share.view.SharePopup;
import com.bribelor.ttqg.base.userinfo.UserInfoStore;
import com.bribelor.ttqg.base.view.RefreshListController;
import com.bribelor.ttqg.base.view.StatefulView;
import com.bribelor.ttqg.base.view.ToastUtil;
import com.bribelor.ttqg.base.view.widget.RecyclerListView;
import com.bribelor.ttqg.base.view.widget.SwipeRefreshListView;
import com.bribelor.ttqg.countdown.CountdownController;
import com.bribelor.ttqg.countdown.CountdownItem;
import com.bribelor.ttqg.goods.adapter.HeaderFooterAdapter;
import com.bribelor.ttqg.goods.bean.GoodBidResult;
import com.bribelor.ttqg.goods.bean.GoodaDetail;
import com.bribelor.ttqg.goods.bean.GoodsInfo;
import com.bribelor.ttqg.goods.bean.ShareDataInfo;
import com.bribelor.ttqg.goods.holder.UpdateGoodInfosHolder;
import com.bribelor.ttqg.goods.widget.DetailFootView;
import com.bribelor.ttqg.goods.widget.GoodsDetailHeaderView;
import com.bribelor.ttqg.goods.widget.GoodsDetailTabsView;
import com.bribelor.ttqg.home.bean.GoodsListInfo;
import com.bribelor.ttqg.home.event.EmptyMarker;
import com.bribelor.ttqg.login.ActivityLogin;
import com.bribelor.ttqg.tracking.EventTracker;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentGoodsDetail extends BaseFragment implements ShareCallback {

    /**
     * Created in initListView; its refresh listener is the only caller of loadGoodsDetail, and
     * bindAdapter hands it the finished adapter.
     */
    private RefreshListController<GoodsListInfo> listController;
    private CustomActionBarView actionBar;
    private static final String TAG = "FragmentGoodsDetail";

    private GoodsDetailHeaderView headerView;
    private GoodsDetailTabsView tabsView;
    private DetailFootView footView;
    /**
     * Measured size of the bid-count popup content, written by showPopupAbove just before it
     * positions the popup.
     */
    private int popupHeight;
    private int popupWidth;

    /**
     * Countdown copy of goodsInfo, rebuilt in startCountdown on every bind. It is null until the
     * first detail is bound, and updateSellOutState, updateTime and submitBid all read it.
     */
    private GoodsListInfo goodsListInfo;
    private ArrayList<SharePopup.ShareTarget> shareItems = new ArrayList<>();
    /**
     * Latest loaded detail. It is null until the first successful load, which is why the share,
     * favorite and event handlers check it first.
     */
    private GoodsInfo goodsInfo;
    /**
     * Starts as the navigation argument; submitBid replaces it with the loaded sale id once
     * goodsListInfo exists.
     */
    private long saleId;
    /**
     * Seeded from the detail's getMyAuctionCoins. submitBid raises it after each accepted bid and
     * writes it back into goodsInfo.
     */
    private int myAuctionCoins;
    private long goodsId;
    /**
     * Stamped onto every loaded goodsInfo as its type_y. Together with the sale id it is the key
     * used to add and remove this page's countdown item.
     */
    private int goodsType = 4097;
    /**
     * Built once, on the first bind. A non-null value stops later refreshes from rebuilding the
     * header, tabs and footer.
     */
    private HeaderFooterAdapter goodsAdapter;

    /**
     * The open bid-count popup; its dismiss listener sets it back to null.
     */
    private PopupWindow bidCountPopup;
    /**
     * Choices shown in the bid-count popup. The array length also sets the grid's column count,
     * and the middle entry (index 5 / 2 = 2, value 50) is drawn as selected.
     */
    Integer[] bidCountOptions = {10, 20, 50, 100, 200};

    @BindView(R.id.goods_detail_delete)
    TextView goodsDetailDelete;
    @BindView(R.id.goods_detail_add)
    TextView goodsDetailAdd;
    @BindView(R.id.goods_detail_buy_count)
    TextView goodsDetailBuyCount;
    @BindView(R.id.continue_bid)
    TextView continueBid;
    @BindView(R.id.detail_bottom_price_layout)
    LinearLayout mDetailBottomPriceLayout;
    @BindView(R.id.detail_bid_buy)
    TextView mDetailBidBuy;
    @BindView(R.id.bid_price_bottom_layout)
    LinearLayout mBidPriceBottomLayout;
    @BindView(R.id.price_layout1)
    LinearLayout mPriceLayout1;
    @BindView(R.id.detail_current_price1_tip)
    TextView detailCurrentPrice1Tip;
    @BindView(R.id.detail_current_price1)
    TextView mDetailCurrentPrice1;
    @BindView(R.id.goods_timing_txt1)
    TextView mGoodsTimingTxt1;
    @BindView(R.id.sell_txt1)
    TextView sellTxt1;
    @BindView(R.id.goods_detail_bottom_layout1)
    LinearLayout mGoodsDetailBottomLayout1;
    @BindView(R.id.fragment_good_detail_layout)
    RelativeLayout fragmentGoodDetailLayout;
    @BindView(R.id.goods_detail_fav)
    TextView goodsDetailFav;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_goods_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than at view creation keeps updateTime and loginTip receiving
        // events from onCreate until the matching unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A free entry loads by goodsId alone, so the saleId read here may not match the loaded
        // sale; submitBid takes the sale id from the loaded data.
        saleId = getArguments().getLong(ActivityNavigator.KEY_SALES_ID);
        goodsId = getArguments().getLong(ActivityNavigator.KEY_GOODS_ID);
        isFreeEntry = getArguments().getBoolean(ActivityNavigator.KEY_FREE);
        // Must come before the refresh starts, because it creates listController and installs the
        // refresh listener that loads the detail.
        initListView();
        listController.getContentView().startRefreshing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (goodsInfo != null) {
            // Uses the same sale id and type_y key that startCountdown registered with.
            CountdownController.getInstance().removeItem(goodsInfo.getSaleId(), goodsInfo.getType_y());
        }
        EventBus.getDefault().unregister(this);
        // Type 0 with no goods undoes the setFocus(1, detail) made in bindGoodsDetail.
        CountdownController.getInstance().setFocus(0, null);
        binder.unbind();
        // Setting binder to null makes bindGoodsDetail ignore any response that arrives after the
        // fragment is destroyed.
        binder = null;
    }

    private boolean isFreeEntry;

    /**
     * Both branches send a successful result to bindGoodsDetail and hide the list status in
     * onFinish. onFailure does nothing, so a failed load leaves the previous content on screen.
     */
    private void loadGoodsDetail() {
        // Entered as free goods, the detail is fetched by goods id only; otherwise both sale id and
        // goods id are sent.
        if (isFreeEntry) {
            ApiClient.getInstance().getGoodsDetailById(goodsId, new HttpCallback<GoodaDetail>() {
                @Override
                protected void onSuccess(int code, String message, GoodaDetail data) {
                    bindGoodsDetail(data);
                }

                @Override
                protected void onFailure(int code, String message) {
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    listController.hideStatus();
                }
            });
        } else {
            ApiClient.getInstance().getGoodsDetail(saleId, goodsId, new HttpCallback<GoodaDetail>() {
                @Override
                protected void onSuccess(int code, String message, GoodaDetail data) {
                    bindGoodsDetail(data);
                }

                @Override
                protected void onFailure(int code, String message) {

                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    listController.hideStatus();
                }
            });
        }
    }

    /**
     * One-shot guard for the finished-free branch of updateBottomBar. After that branch runs once,
     * later calls return early, so the free count is decremented only once per fragment.
     */
    private boolean freeDialogShown;

    private void bindGoodsDetail(GoodaDetail data) {
        // A null binder means onDestroy has already run, so the views bound by ButterKnife must
        // not be touched.
        if (data == null || binder == null)
            return;
        goodsInfo = data.getGoodsDetail();
        int updateType = 1;
        // Focus type 1 with the loaded detail; onDestroy resets it to type 0.
        CountdownController.getInstance().setFocus(updateType, data.getGoodsDetail());
        myAuctionCoins = goodsInfo.getMyAuctionCoins();
        // Only the ten-coin price changes the per-bid label; any other price leaves the layout's
        // own text.
        if (goodsInfo.getCoins() == CommonBaseBean.TEN_PRICE) {
            buyOncePrice.setText("10金币／次");
        }
        // Must happen before updateBottomBar and startCountdown, because both key countdown calls
        // on getType_y.
        goodsInfo.setType_y(goodsType);
        goodsDetailFav.setSelected(goodsInfo.isHasFavorite());
        goodsDetailFav.setText(goodsInfo.isHasFavorite() ? R.string.collectioned : R.string.collection);
        updateBottomBar();
        // On the first bind only, this installs the tab listener and the adapter. Later refreshes
        // just rerun the bottom bar, countdown and sold-out logic.
        if (goodsAdapter == null) {
            tabsView.setOnTabClickListener(new GoodsDetailTabsView.OnTabClickListener() {
                @Override
                public void onDetailTabSelected() {
                    FragmentGoodsDetail.this.footView.setDetailAdapter(null);
                }

                @Override
                public void onOutboxTabSelected() {
                    FragmentGoodsDetail.this.footView.setUnboxingAdapter(null);

                }

                @Override
                public void onHelperTabSelected() {
                    FragmentGoodsDetail.this.footView.setHelperAdapter(null);
                }
            });
            bindAdapter(null);
        }
        // Must run before updateSellOutState, which reads the goodsListInfo that startCountdown
        // creates.
        startCountdown();
        updateSellOutState();
    }

    /**
     * Greys the secondary bottom bar and replaces the timer with the sold-out label once
     * goodsListInfo is finished. There is no else branch, so the sold-out look stays once it has
     * been applied.
     */
    private void updateSellOutState() {
        if (goodsListInfo.isFinish()) {
            mGoodsDetailBottomLayout1.setBackgroundResource(R.drawable.btn2_un);
            mGoodsTimingTxt1.setVisibility(View.INVISIBLE);
            sellTxt1.setText(R.string.sell_out);
            sellTxt1.setVisibility(View.VISIBLE);
            detailCurrentPrice1Tip.setText(R.string.bid_price_tip);
        }
    }

    /**
     * Rebuilds goodsListInfo from goodsInfo, passing -1 and null for fields the detail does not
     * supply, and registers it with the countdown controller under type_y. Each tick updates the
     * timer text, header countdown, current price and continue-bid line. On expiry both timers
     * show the refresh label.
     */
    private void startCountdown() {

        goodsListInfo = new GoodsListInfo(-1, goodsInfo.getSaleId(), null, goodsInfo.getName(),
                goodsInfo.getGoodsId(), goodsInfo.getEndTime(), goodsInfo.getEndTimeStr(), null,
                goodsInfo.getLeftTime(), goodsInfo.getUpdateTime(), goodsInfo.getLeaderName(),
                goodsInfo.getPriceYuan(), goodsInfo.getCoins(), goodsInfo.isFinish(), goodsInfo.isHasFavorite(),
                null, goodsInfo.getMarketPriceYuan(), goodsInfo.getStatus());
        // Only a sale that is both finished and free gets no countdown. Example: finished with
        // free false makes the condition true, so the countdown is registered.
        if(!(goodsListInfo.isFinish() && goodsInfo.isFree())){
            CountdownController.getInstance().addItem(goodsListInfo, new CountdownItem.TickCallback() {
                @Override
                public void onTick(String leftTimeStr, GoodsListInfo info) {
                    mGoodsTimingTxt1.setText(leftTimeStr);
                    headerView.updateCountdown(leftTimeStr, info.getPriceYuan());
                    mDetailCurrentPrice1.setText(info.getPriceYuan() + "");
                    updateContinueBid(info.getLeftTimes(), info.getCurTimes());
                }

                @Override
                public void onExpired() {
                    headerView.updateCountdown(getString(R.string.refresh), -1);
                    mGoodsTimingTxt1.setText(getString(R.string.refresh));
                }
            }, goodsInfo.getType_y());
        }
    }

    /**
     * Acts only when the sale is finished or has status 0. It hides the bid controls, stretches
     * the price layout to fill the bar and turns that layout into a link to a fresh detail page.
     */
    private void updateBottomBar() {
        if (goodsInfo.isFinish() || goodsInfo.getStatus() == 0) {
            mBidPriceBottomLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = mDetailBottomPriceLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mDetailBottomPriceLayout.setLayoutParams(layoutParams);
            buyOncePrice.setVisibility(View.GONE);
            // Status 0 is checked before finished, so a sale that is both shows the status-0 text.
            if (goodsInfo.getStatus() == 0) {
                Logger.log(TAG, "data is out");
                if (goodsInfo.isFree()) {
                    mDetailBottomPriceLayout.setEnabled(false);
                    mDetailBottomPriceLayout.setBackgroundResource(R.color.ct2);
                    // For free goods, the disabled button shows the free start time and asks the
                    // user to favorite the item first.
                    mDetailBidBuy.setText(goodsInfo.getFreeBeginTime() + "准时开抢，"
                            + "请先收藏");
                } else {
                    mDetailBottomPriceLayout.setEnabled(false);
                    mDetailBottomPriceLayout.setBackgroundResource(R.color.ct2);
                    mDetailBidBuy.setText(R.string.good_sell_out);
                }
            } else if (goodsInfo.isFinish()) {
                Logger.log(TAG, "data is finish: free " + goodsInfo.isFree());
                if (goodsInfo != null) {
                    // A finished sale stops ticking, using the same key that startCountdown
                    // registered with.
                    CountdownController.getInstance().removeItem(goodsInfo.getSaleId(), goodsInfo.getType_y());
                }
                if (!goodsInfo.isFree()) {
                    mDetailBidBuy.setText(R.string.goto_new_deal);
                } else {
                    if (freeDialogShown) {
                        // Returning here also skips installing the click listener below.
                        return;
                    }
                    freeDialogShown = true;
                    // Example: getFreeCount 3 gives 2, which is above 0, so the header refreshes
                    // and the button points to a new deal. getFreeCount 1 gives 0, so the button
                    // is disabled with the start-time text. The result is stored back into
                    // goodsInfo.
                    int freeCount = goodsInfo.getFreeCount() - 1;
                    if (freeCount > 0) {
                        headerView.refreshFreeCount();
                        mDetailBidBuy.setText(R.string.goto_new_deal);
                    } else {
                        freeCount = 0;
                        if (goodsInfo.isFree()) {
                            mDetailBottomPriceLayout.setEnabled(false);
                            mDetailBottomPriceLayout.setBackgroundResource(R.color.ct2);
                            mDetailBidBuy.setText(goodsInfo.getFreeBeginTime() + "准时开抢，请先收藏");
                        }
                    }
                    goodsInfo.setFreeCount(freeCount);

                }
            }
            // This replaces the click handler ButterKnife put on this view, so from here on
            // tapping the bar navigates instead of bidding. Free goods open the free detail by
            // goods id; paid goods open the sales detail with 0 as the second argument.
            mDetailBottomPriceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goodsInfo.isFree()) {
                        ActivityNavigator.openFreeGoodsDetail(getContext(), goodsInfo.getGoodsId());
                    } else {
                        ActivityNavigator.openGoodsDetailWithSales(getContext(), goodsInfo.getGoodsId(), 0);
                    }
                }
            });
        }
    }

    private void initListView() {
        // The controller wraps the fragment_good_detail_layout container inside the content view.
        listController = new RefreshListController<>(contentView, R.id.fragment_good_detail_layout);
        listController.setStateListener(new StatefulView.StateListener() {
            @Override
            public void onScrolled(int bottomPos, int scrolly) {
                Logger.log(TAG, "offset :" + scrolly + "   real heigth "
                        + PhoneUtils.dpToPx(getContext(), 320));
                // show the bottom price bar once the header has scrolled past 320dp
                if (scrolly != 0 && goodsInfo.getStatus() != 0) {
                    mGoodsDetailBottomLayout1.setVisibility(scrolly >= PhoneUtils.dpToPx(getContext(), 320) ? View.VISIBLE : View.GONE);
                    headerView.onSelectedChanged(scrolly >= PhoneUtils.dpToPx(getContext(), 320));
                }
            }

            @Override
            public void onScrollStateChanged(int newState, int firstVisiblePosition, int lastVisiblePosition) {

            }

            @Override
            public void onRetry() {

            }
        });
        listController.getContentView().setOnListRefreshListener(new SwipeRefreshListView.RefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // The only place a detail load starts, both for the first load and for
                // pull-to-refresh.
                loadGoodsDetail();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Created here but attached to the list only later, by bindAdapter on the first successful
        // load.
        headerView = new GoodsDetailHeaderView(getContext());
        tabsView = new GoodsDetailTabsView(getContext());
        footView = new DetailFootView(getContext());

        initActionBar();
    }

    /**
     * Adds the WeChat session and timeline targets shown by the share popup. Each call appends to
     * the list rather than resetting it; initActionBar is the caller.
     */
    public void initShareItems() {
        SharePopup.ShareTarget sessionTarget = new SharePopup.ShareTarget(ShareScene.WeChatShareSceneType_Session, SharePlatform.SharePlatrormType_WeChat);
        SharePopup.ShareTarget timelineTarget = new SharePopup.ShareTarget(ShareScene.WeChatShareSceneType_Timeline, SharePlatform.SharePlatrormType_WeChat);
        shareItems.add(sessionTarget);
        shareItems.add(timelineTarget);
    }

    private void initActionBar() {
        initShareItems();
        actionBar = getActionBarView();
        actionBar.setTheme(2);
        actionBar.setLeftIcon(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        actionBar.setTitle("商品详情");
        actionBar.setRightIcon(R.drawable.icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SharePopup(getActivity(), shareItems, new SharePopup.ShareListener() {
                    @Override
                    public void onShareSelected(int index, ShareScene scene, SharePlatform platform) {
                        // Nothing to share until the detail has loaded.
                        if (goodsInfo == null) {
                            return;
                        }
                        // The default title combines the market_price string, the market price and
                        // the current price. Server share data below, when present, overrides the
                        // title, digest, link and image.
                        String shareTitle = getString(R.string.market_price) + goodsInfo.getMarketPriceYuan() + "元，仅要"
                                + goodsInfo.getPriceYuan() + "元，正在火热抢购中";
                        ShareHelper shareHelper = new ShareHelper(FragmentGoodsDetail.this);

                        // Fallback link to the web page for this sale, ending in the sale id.
                        String h5Url = "http://www.goods-shop.example/webviews/#/goods/" + goodsInfo.getSaleId();
                        String shareContent = "";
                        String shareImageUrl = "";
                        if (goodsInfo.getShareData() != null) {
                            ShareDataInfo info = goodsInfo.getShareData();
                            shareTitle = info.getShareContent();
                            shareContent = info.getShareDigest();
                            h5Url = info.getShareH5Url();
                            shareImageUrl = info.getShareImage();
                        }
                        // An empty digest falls back to the title, so the shared card always has
                        // body text.
                        if (TextUtils.isEmpty(shareContent)) {
                            shareContent = shareTitle;
                        }
                        shareHelper.shareWebPage(getActivity(), goodsInfo.getName(), shareTitle, shareContent, h5Url, shareImageUrl, platform, scene,
                                FragmentGoodsDetail.this);
                    }

                    @Override
                    public void onDismissed() {

                    }
                }).show();
            }
        });
    }

    /**
     * The list has no rows of its own: an empty inner adapter is wrapped so that the header view,
     * the tabs and the footer carry all the content. It binds the header and footer to goodsInfo,
     * so goodsInfo must already be set. Once goodsAdapter exists, calls do nothing.
     */
    private void bindAdapter(CommonAdapter adapter) {
        if (goodsAdapter == null) {
            CommonAdapter adapterInner = new CommonAdapter<Object>
                    (getContext(), R.layout.item_address, new ArrayList()) {
                @Override
                protected void convert(ViewHolder holder, Object s, int position) {

                }
            };
            goodsAdapter = new HeaderFooterAdapter(adapterInner);
            goodsAdapter.addHeaderView(headerView);
            goodsAdapter.addHeaderView(tabsView);
            goodsAdapter.addFooterView(footView);
            footView.bindData(goodsInfo);
            footView.setDetailAdapter(adapter);
            headerView.bindData(goodsInfo);
            mDetailCurrentPrice1.setText(goodsInfo.getPriceYuan() + "");
            listController.setAdapter(goodsAdapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handlers; onDestroy unbinds it.
        binder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @OnClick({R.id.goods_detail_delete, R.id.goods_detail_add, R.id.detail_bottom_price_layout, R.id.goods_detail_buy_count, R.id.goods_detail_fav})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.goods_detail_delete:
                // The minus button stops at zero, while plus has no upper limit. Example: 1, then
                // minus gives 0, and another minus stays at 0.
                if (bidCount != 0) {
                    bidCount--;
                    goodsDetailBuyCount.setText(bidCount + "次");
                }
                break;
            case R.id.goods_detail_add:
                bidCount++;
                goodsDetailBuyCount.setText(bidCount + "次");
                break;
            case R.id.detail_bottom_price_layout:
                // Until the header's protocol box is ticked, a confirm dialog asks for agreement.
                // Confirming ticks the box and bids in one step; cancel does nothing.
                if (!headerView.isProtocolSelected()) {
                    agreeDialog = DialogUtil.showConfirmDialog(getContext(),
                            getString(R.string.hastoagreeprotolo), R.string.agree_bid, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    agreeDialog.dismiss();
                                    headerView.setProtocolSelected(true);
                                    submitBid();
                                }
                            }, R.string.cancel, null);
                } else {
                    submitBid();
                }
                break;
            case R.id.goods_detail_buy_count:
                showBidCountPopup();
                break;
            case R.id.goods_detail_fav:
                // Does nothing until the detail has loaded. The view's selected state decides
                // between add and remove, and it flips only after the server call succeeds.
                if (goodsInfo != null) {
                    if (!view.isSelected()) {
                        ApiClient.getInstance().addFavorite(goodsInfo.getGoodsId(), new HttpCallback<ApiResult>() {
                            @Override
                            protected void onSuccess(int code, String message, ApiResult data) {
                                view.setSelected(true);
                                goodsDetailFav.setText(R.string.collectioned);
                                //埋点
                                EventTracker.collect(goodsInfo.getName(), getContext());
                            }

                            @Override
                            protected void onFailure(int code, String message) {
                                showToast(message);
                            }
                        });
                    } else {
                        ApiClient.getInstance().removeFavorite(goodsInfo.getGoodsId(), new HttpCallback<ApiResult>() {
                            @Override
                            protected void onSuccess(int code, String message, ApiResult data) {
                                view.setSelected(false);
                                goodsDetailFav.setText(R.string.collection);
                            }

                            @Override
                            protected void onFailure(int code, String message) {
                                showToast(message);
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Kept as a field so the confirm button's handler can dismiss the dialog that opened it.
     */
    private Dialog agreeDialog;
    /**
     * Defaults to 1; changed by the plus and minus buttons and by the popup.
     */
    private int bidCount = 1;

    /**
     * Sends bidCount for the sale, preferring the loaded sale id. Any success code other than 1200
     * counts as an accepted bid: it updates the local coin total and the continue-bid line and
     * records a payment event.
     */
    private void submitBid() {
        if (goodsListInfo != null) {
            saleId = goodsListInfo.getSaleId();
        }
        ApiClient.getInstance().placeBid(saleId, bidCount, new HttpCallback<GoodBidResult>() {
            @Override
            protected void onSuccess(int code, String message, GoodBidResult data) {
                if (code != 1200) {
                    ToastUtil.showToast(R.string.auction_success);
                    if (goodsInfo != null) {
                        // Coins per bid are 10 at the ten-coin price and 1 otherwise. Example: 3
                        // bids at the ten-coin price add 30, and pay reports "10"; at another
                        // price they add 3, and pay reports "1".
                        int pay = 10;
                        if (goodsInfo.getCoins() == CommonBaseBean.TEN_PRICE) {
                            myAuctionCoins = myAuctionCoins + bidCount * 10;
                            pay = 10;
                        } else {
                            myAuctionCoins += bidCount;
                            pay = 1;
                        }
                        goodsInfo.setMyAuctionCoins(myAuctionCoins);
                        // Passes left = bidCount - 1 and cur = bidCount, so 5 bids show 1 of 5. A
                        // single bid gives left 0, which hides the line.
                        updateContinueBid(bidCount - 1, bidCount);
                        EventTracker.submitPayment(UserInfoStore.getUserInfo().getUid() + "", saleId + ""
                                , goodsListInfo.getName() ,
                                pay + "", getActivity());
                    }
                }
            }

            @Override
            protected void onFailure(int code, String message) {
                ToastUtil.showNonEmptyToast(message);
            }
        });
    }

    /**
     * Shows the continues_bid text only when both counts are positive. Example: left 2 and cur 5
     * format as 3 and 5.
     */
    private void updateContinueBid(int left, int cur) {
        if (left > 0 && cur > 0) {
            continueBid.setVisibility(View.VISIBLE);
            continueBid.setText(getString(R.string.continues_bid, cur - left, cur));
        } else {
            continueBid.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a one-row grid of bidCountOptions and shows it above the count label. The middle cell
     * is only highlighted at first; bidCount changes only when a cell is tapped.
     */
    private void showBidCountPopup() {
        View contentView = View.inflate(getContext(), R.layout.detail_popu_layout, null);
        RecyclerListView listView = contentView.findViewById(R.id.detail_popu_list);
        listView.setLayoutManager(new GridLayoutManager(getContext(), bidCountOptions.length));
        CommonAdapter adapter = new CommonAdapter<Integer>(getContext(),
                R.layout.detail_popu_item_layout, Arrays.asList(bidCountOptions)) {
            @Override
            protected void convert(ViewHolder holder, final Integer count, int itemPos) {
                TextView priceText = holder.getView(R.id.detail_popul_price);
                priceText.setText(count + "");
                if (itemPos == bidCountOptions.length / 2) {
                    holder.getConvertView().setSelected(true);
                    // Remembers the highlighted cell so the next tap can clear its selection.
                    selectedCountView = holder.getConvertView();
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bidCount = count;
                        goodsDetailBuyCount.setText(bidCount + "次");
                        if (selectedCountView != null) {
                            selectedCountView.setSelected(false);
                        }
                        v.setSelected(true);
                        selectedCountView = v;
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        bidCountPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        bidCountPopup.setFocusable(true);
        bidCountPopup.setTouchable(true);
        // The transparent background, together with outside touches, lets a tap outside the popup
        // dismiss it.
        bidCountPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bidCountPopup.setOutsideTouchable(true);
        // 刷新状态
        bidCountPopup.update();

        bidCountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Each call to showBidCountPopup builds a new popup, so the old reference is
                // simply dropped.
                bidCountPopup = null;
            }
        });
        showPopupAbove(goodsDetailBuyCount, bidCountPopup, contentView);
    }

    private View selectedCountView;

    /**
     * Measures the content without constraints, centres it horizontally over the anchor and places
     * its bottom 10 px above the anchor's top. Example: anchor x 300 and width 100 with popup
     * width 400 gives x = 150; anchor y 1500 with popup height 120 gives y = 1370.
     */
    public void showPopupAbove(View anchorView, PopupWindow bidPopup, View contentView) {
        int[] position = new int[2];
        anchorView.getLocationOnScreen(position);
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        popupHeight = contentView.getMeasuredHeight();

        popupWidth = contentView.getMeasuredWidth();
        bidPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                position[0] + anchorView.getWidth() / 2 - popupWidth / 2,
                position[1] - popupHeight - 10);
    }

    @BindView(R.id.buy_once_price)
    TextView buyOncePrice;
    /**
     * Null after onDestroy, which bindGoodsDetail uses to tell whether the views are still bound.
     */
    Unbinder binder;

    /**
     * Runs on the main thread. It copies the finished flag and left time from goodsListInfo, plus
     * the event's auction list, into goodsInfo, then rebinds the header and reruns the sold-out
     * and bottom-bar logic. It relies on goodsListInfo existing whenever goodsInfo does, as
     * bindGoodsDetail sets both together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTime(UpdateGoodInfosHolder info) {
        if (info.getInfos() == null || goodsInfo == null) {
            return;
        }
        goodsInfo.setFinish(goodsListInfo.isFinish());
        goodsInfo.setAuctionList(info.getInfos().getAuctionList());
        goodsInfo.setLeftTime(goodsListInfo.getLeftTime());
        headerView.bindAuctions(goodsInfo);
        headerView.bindBottomState(goodsInfo);
        updateSellOutState();
        updateBottomBar();
    }

    @Override
    public void onShareSuccess() {
        ToastUtil.showToast(ResourceUtil.getString(R.string.share_success));
    }

    @Override
    public void onShareFailure(int code, String msg) {
        // Uses the non-empty variant, so a blank failure message shows no toast.
        ToastUtil.showNonEmptyToast(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginTip(EmptyMarker event) {
        if (!getActivity().isFinishing()) {
            startActivity(new Intent(getContext(), ActivityLogin.class));
        }
    }
}
