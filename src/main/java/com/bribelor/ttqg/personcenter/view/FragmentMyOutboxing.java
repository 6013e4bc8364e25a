/*
 * Lists goods share posts in a refreshable RecyclerView, for one goods, for all goods or for the
 * current user, depending on the goodsId argument. initView builds the list controller and starts
 * a refresh. Refresh and load-more set pageIndex and call loadData, which picks the request, and
 * each successful response goes through renderGoods into shareList and one adapter whose rows are
 * filled by bindShareInfo and bindGoodsInfo. A GoodsPlaceholder event on the EventBus restarts the
 * refresh, and onDestroy unbinds the views and nulls unbinder so late responses are dropped.
 */
package com.bribelor.ttqg.personcenter.view;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.base.activity.actionbar.CustomActionBarView;
import com.bribelor.ttqg.base.loadimage.ImageLoader;
import com.bribelor.ttqg.base.loadimage.ImageUrlUtils;
import com.bribelor.ttqg.base.util.ScreenUtil;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.view.RefreshListController;
import com.bribelor.ttqg.base.view.StatefulView;
import com.bribelor.ttqg.base.view.widget.CircleImageView;
import com.bribelor.ttqg.base.view.widget.SwipeRefreshListView;
import com.bribelor.ttqg.goods.bean.GoodsShareInfo;
import com.bribelor.ttqg.goods.bean.MyOuboxGoods;
import com.bribelor.ttqg.goods.holder.GoodsPlaceholder;
import com.bribelor.ttqg.home.bean.GoodsListInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的晒单
 */
public class FragmentMyOutboxing extends BaseFragment {


    @BindView(R.id.outboxing_share_my)
    RelativeLayout outboxingShareMy;

    @BindView(R.id.outbox_title)
    CustomActionBarView mOutboxTitle;
    private RecyclerView.Adapter adapter;
    private List<GoodsShareInfo> shareList = new ArrayList<>();
    private RefreshListController<GoodsShareInfo> shareListView;
    /**
     * Pages start at 1. onRefresh resets it to 1 and onLoadMore raises it before loadData runs,
     * and renderGoods reads it to decide between replacing and appending.
     */
    private int pageIndex = 1;
    /**
     * Thumbnail side in pixels, computed in onCreateView and used both for the layout size and for
     * the resize request in bindShareInfo.
     */
    private int imageSize;
    /**
     * Set only by newInstance; false hides the action bar in initView.
     */
    private boolean showTitle = true;

    /**
     * goodsId goes into the bundle as the "GOODID_OUTBOX" argument, which initView reads.
     */
    public static FragmentMyOutboxing newInstance(long goodsId, boolean showTitle) {
        Bundle bundle = new Bundle();
        bundle.putLong("GOODID_OUTBOX", goodsId);
        FragmentMyOutboxing fragment = new FragmentMyOutboxing();
        fragment.setArguments(bundle);
        // initView overwrites this field from the arguments, and the arguments Bundle is kept when
        // Android re-creates the fragment.
        fragment.goodsId = goodsId;
        fragment.showTitle = showTitle;
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_outboxing_share;
    }

    /**
     * Above -1 selects the share list of one goods, -1 the shares of all goods, and below -1 the
     * user's own list.
     */
    private Long goodsId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy(), so updateOutbox only gets events while the
        // fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // getLong returns 0 when the key is missing, which loadData treats as a single goods with
        // id 0.
        goodsId = getArguments().getLong("GOODID_OUTBOX");
        // Example: -1 and 25 both give the title "全部晒单", while -2 gives "我的晒单".
        if (goodsId >= -1) {
            mOutboxTitle.setTitle("全部晒单");
        } else {
            mOutboxTitle.setTitle("我的晒单");
        }
        mOutboxTitle.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        if (!showTitle) {
            mOutboxTitle.setVisibility(View.GONE);
        }
        // A new view gets a new list, which renderGoods gives a new adapter.
        adapter = null;
        // The controller wraps the view with id outboxing_share_my inside contentView. Its content
        // view is the SwipeRefreshListView whose RecyclerView gets the divider below.
        shareListView = new RefreshListController<>(contentView, R.id.outboxing_share_my);
        shareListView.getContentView().getRefreshableView().addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        shareListView.getContentView().setOnListRefreshListener(new SwipeRefreshListView.RefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over at page 1, so renderGoods clears shareList before adding
                // the new items.
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Example: after pages 1 and 2 are loaded, load-more requests page 3 and
                // renderGoods appends its items.
                pageIndex++;
                loadData();
            }
        });
        shareListView.setStateListener(new StatefulView.StateListener() {
            @Override
            public void onRetry() {
                // Retry uses the same refresh call as the first load in initView.
                shareListView.getContentView().startRefreshing();
            }

            @Override
            public void onScrolled(int bottomPos, int distance) {

            }

            @Override
            public void onScrollStateChanged(int newState, int firstPos, int bottomPos) {

            }
        });
        // First load, through the same call that onRetry and updateOutbox use.
        shareListView.getContentView().startRefreshing();

    }

    public void loadData() {
        // Each branch below closes this again in its callback's onFinish.
        showLoading();
        if (goodsId >= -1) {
            if (goodsId == -1) {
                // For -1, null is passed, so the request carries no goods id.
                loadGoodsShares(null);
            } else {
                loadGoodsShares(goodsId);
            }
        } else {
            // Values below -1 fetch the user's own shares by page only; goodsId is not sent.
            ApiClient.getInstance().getMyShareList(pageIndex, new HttpCallback<MyOuboxGoods>() {
                @Override
                protected void onSuccess(int code, String message, MyOuboxGoods myOuboxGoods) {
                    // The status is hidden before rendering. The empty state is then shown when
                    // the page has no items.
                    shareListView.hideStatus();
                    renderGoods(myOuboxGoods);
                    if (myOuboxGoods.getShareList() == null || myOuboxGoods.getShareList().size() == 0) {
                        shareListView.showEmptyState(R.string.outbox_empty_tip, R.drawable.img_no_post);
                    }
                }

                @Override
                protected void onFailure(int code, String message) {
                    showMessage(message);

                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    // Closes the loading indicator opened at the start of loadData.
                    dismissLoading();
                }
            });

        }
    }

    /**
     * 获取单品晒单
     *
     * @param goodsId
     */
    private void loadGoodsShares(Long goodsId) {
        ApiClient.getInstance().getGoodsShareList(goodsId, pageIndex, new HttpCallback<MyOuboxGoods>() {
            @Override
            protected void onSuccess(int code, String message, MyOuboxGoods myOuboxGoods) {
                shareListView.hideStatus();
                renderGoods(myOuboxGoods);
                if (myOuboxGoods.getShareList() == null || myOuboxGoods.getShareList().size() == 0) {
                    shareListView.showEmptyState(R.string.outbox_empty_tip, R.drawable.img_no_post);
                }
            }

            @Override
            protected void onFailure(int code, String message) {
                showMessage(message);
                // After a failed goods request the list shows its retry state, and its onRetry
                // restarts the refresh.
                shareListView.showRetry();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    /**
     * Returns early once unbinder has been cleared in onDestroy(), so a response arriving after teardown
     * touches no views. Load-more follows the pager's hasMore.
     */
    private void renderGoods(MyOuboxGoods myOuboxGoods) {
        if (myOuboxGoods == null || unbinder == null) return;
        shareListView.getContentView().setLoadMoreEnable(myOuboxGoods.getPager().hasMore());
        // Example: pageIndex 2 appends the new items after the existing ones, while pageIndex 1
        // replaces them, so a refresh does not duplicate entries.
        if (pageIndex > 1) {
            if (myOuboxGoods.getShareList() != null)
                shareList.addAll(myOuboxGoods.getShareList());
        } else {
            shareList.clear();
            if (myOuboxGoods.getShareList() != null)
                shareList.addAll(myOuboxGoods.getShareList());
        }
        // The adapter is built on the first response for each view. Later responses reuse it and
        // just call notifyDataSetChanged().
        if (adapter == null) {
            // Each row uses item_goods_outbox_layout and is filled from the shareList entry at its
            // position.
            adapter = new com.zhy.adapter.recyclerview.CommonAdapter<GoodsShareInfo>(getContext(), R.layout.item_goods_outbox_layout, shareList) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, GoodsShareInfo goodsShareInfo, int position) {
                    // Null entries are skipped. Goods rows here always pass showLabel false, which
                    // hides the save layout and leader name.
                    if (goodsShareInfo != null) {
                        bindShareInfo(goodsShareInfo, holder);
                        bindGoodsInfo(holder, goodsShareInfo.getGoodsInfo(), false);
                    }
                }
            };
            shareListView.getContentView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the goods part of a share row. Views that may be missing from the layout (time, detail
     * layout, bottom layout) are null-checked before use, and both the detail and bottom areas
     * open the goods detail page for goods.getSaleId(). When goods is null, only the
     * strike-through flag is applied.
     */
    private void bindGoodsInfo(com.zhy.adapter.recyclerview.base.ViewHolder holder, final GoodsListInfo goods, boolean showLabel) {
        ImageView icon = holder.getView(R.id.new_deal_img);
        TextView goodsName = holder.getView(R.id.new_deal_name);
        TextView goodsPrice = holder.getView(R.id.new_deal_price);
        TextView leaderName = holder.getView(R.id.new_deal_winner);
        TextView goodsSave = holder.getView(R.id.new_deal_save);
        TextView goodsTime = holder.getView(R.id.new_deal_time);
        LinearLayout goodsDetail = holder.getView(R.id.new_deal_detail_layout);
        LinearLayout saveLayout = holder.getView(R.id.deal_save_layout);
        LinearLayout bottomLayout = holder.getView(R.id.outbox_deal_bottom);
        TextView priceThrough = holder.getView(R.id.new_deal_price_market);
        // Strike-through is added to the paint flags, marking the market price as crossed out.
        priceThrough.getPaint().setFlags(priceThrough.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (goods != null) {
            ImageLoader.load(icon, goods.getPhotoUrl());
            if (goodsTime != null)
                goodsTime.setText(goods.getEndTimeStr());
            goodsSave.setText(goods.getSavePercent());
            goodsName.setText(goods.getName());
            // Both prices are formatted through string resources with the yuan values from goods.
            goodsPrice.setText(getString(R.string.buy_goods_price, goods.getPriceYuan()));
            leaderName.setText(goods.getLeaderName());
            priceThrough.setText(getString(R.string.shopping_price, goods.getMarketPriceYuan()));
            if (goodsDetail != null)
                goodsDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openGoodsDetail(getContext(), goods.getSaleId());
                    }
                });
            if (bottomLayout != null)
                bottomLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityNavigator.openGoodsDetail(getContext(), goods.getSaleId());
                    }
                });
            // With showLabel true, the save layout and leader name keep their current visibility.
            if (!showLabel) {
                bottomLayout.setBackgroundColor(getContext().getResources().getColor(R.color.cbg2));
                saveLayout.setVisibility(View.GONE);
                leaderName.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Fills the poster part of a row: portrait, nickname, share time, price, text, one star view
     * per evaluation point and one thumbnail per photo. Rows are reused, so each container is
     * emptied before it is refilled.
     */
    private void bindShareInfo(GoodsShareInfo shareInfo, com.zhy.adapter.recyclerview.base.ViewHolder holder) {
        CircleImageView headIcon = holder.getView(R.id.goods_outbox_head);
        // Reset first so a reused row does not show the previous poster's portrait while the new
        // one loads.
        headIcon.setImageResource(R.drawable.img_user_blank);
        TextView nickName = holder.getView(R.id.outbox_name);
        TextView buyTime = holder.getView(R.id.detail_outbox_buy_time);
        TextView sellPrice = holder.getView(R.id.detail_sell_price);
        TextView describe = holder.getView(R.id.outbox_des);
        LinearLayout rateContainer = holder.getView(R.id.comment_flag_container);
        LinearLayout imgShowContainer = holder.getView(R.id.outbox_img_show);
        if (shareInfo != null) {
            ImageLoader.load(headIcon, shareInfo.getPortraitUrl());
            nickName.setText(shareInfo.getNick());
            buyTime.setText(shareInfo.getShareTimeStr());
            if (shareInfo.getGoodsInfo() != null) {
                sellPrice.setText(getContext().getString(R.string.buy_goods_price, shareInfo.getGoodsInfo().getPriceYuan()));
            }
            describe.setText(shareInfo.getContent());
            int rate = shareInfo.getEvaluation();
            // Without clearing, a reused row would keep the previous post's stars and add more.
            rateContainer.removeAllViews();
            // Example: evaluation 3 adds three selected item_rate views, and 0 or a negative value
            // adds none.
            for (int i = 0; i < rate; i++) {
                LinearLayout.LayoutParams rateParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rateParam.setMargins(6, 6, 6, 6);
                View rateView = View.inflate(getContext(), R.layout.item_rate, null);
                rateView.setSelected(true);
                rateContainer.addView(rateView, rateParam);
            }
            final ArrayList<String> photoUrls = shareInfo.getPhotoUrlList();
            int size = photoUrls.size();
            imgShowContainer.removeAllViews();
            for (int i = 0; i < size; i++) {
                // Final copy of i for the click listener. Tapping the third photo opens the
                // browser over the whole photoUrls list at index 2.
                final int index = i;
                LinearLayout.LayoutParams photoParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                photoParam.setMargins(4, 4, 4, 4);
                // Width and height are both set to imageSize, which replaces the MATCH_PARENT
                // given to the constructor.
                photoParam.width = imageSize;
                photoParam.height = imageSize;
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imgShowContainer.addView(imageView, photoParam);
                // The URL is resized to an imageSize square before the image is loaded.
                ImageLoader.load(imageView, ImageUrlUtils.resizeOssUrl(photoUrls.get(i), imageSize, imageSize));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityNavigator.openPhotoBrowser(getContext(), photoUrls, index);
                    }
                });

            }
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept for onDestroy. Below, a 1080-pixel-wide screen gives (1080 - 48 -
        // 32) / 4 = 250 pixels per thumbnail, and integer division drops any remainder.
        unbinder = ButterKnife.bind(this, view);
        // Side length of each photo thumbnail, four per row
        imageSize = (ScreenUtil.getScreenWidth(getContext()) - 48 - 4 * 8) / 4;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is cleared so renderGoods ignores responses that come back after the views
        // are gone.
        unbinder.unbind();
        unbinder = null;
        // Pairs with the register call in onCreate, so no events arrive after destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it touches views. The null check skips events that
     * arrive before initView has built the controller.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateOutbox(GoodsPlaceholder goodsPlaceholder) {
        if (shareListView != null) {
            // Restarts the refresh the same way initView does for the first load.
            shareListView.getContentView().startRefreshing();
        }
    }
}
