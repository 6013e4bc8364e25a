/*
 * The header of the goods detail page, inflated into this frame with its child views bound by
 * ButterKnife. bindData stores the goods and fills the title, prices, coins, banner, free-trial
 * count, current bids and past deals, while updateCountdown and refreshFreeCount later repaint
 * single fields from that stored goods. updateCountdown reads the stored goods without a check, so
 * bindData must come first. Clicks on the "more" links open the bid list or past deals for the
 * stored goods, and a click on the protocol checkbox flips its selected state, which
 * isProtocolSelected reports.
 */
package com.bribelor.ttqg.goods.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bribelor.common.log.Logger;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.adapter.LoopBannerAdapter;
import com.bribelor.ttqg.base.loadimage.ImageLoader;
import com.bribelor.ttqg.base.util.PhoneUtils;
import com.bribelor.ttqg.base.view.widget.AutoScrollViewPager;
import com.bribelor.ttqg.base.view.widget.PagerIndicator;
import com.bribelor.ttqg.goods.bean.GoodsAuctionInfo;
import com.bribelor.ttqg.goods.bean.GoodsInfo;
import com.bribelor.ttqg.home.bean.GoodsListInfo;

import java.util.List;

public class GoodsDetailHeaderView extends FrameLayout {

    @BindView(R.id.goods_detail_cover)
    AutoScrollViewPager goodsDetailCover;
    @BindView(R.id.goods_detail_cover_indicator)
    PagerIndicator goodsDetailCoverIndicator;
    @BindView(R.id.goods_detail_title)
    TextView goodsDetailTitle;
    @BindView(R.id.goods_market_price)
    TextView goodsMarketPrice;
    @BindView(R.id.current_price_tip)
    TextView currentPriceTip;
    @BindView(R.id.goods_price_current)
    TextView goodsPriceCurrent;
    @BindView(R.id.goods_timing_txt)
    TextView goodsTimingTxt;
    @BindView(R.id.sell_txt)
    TextView sellTxt;
    @BindView(R.id.goods_detail_bottom_layout)
    LinearLayout goodsDetailBottomLayout;
    @BindView(R.id.goods_protoclo_select)
    ImageView goodsProtocloSelect;
    @BindView(R.id.protocol_detail)
    TextView protocolDetail;

    @BindView(R.id.topbar_title0)
    TextView topBarTitle0;
    @BindView(R.id.topbar_title1)
    TextView topBarTitle1;
    @BindView(R.id.topbar_title2)
    TextView topBarTitle2;
    @BindView(R.id.topbar_title3)
    TextView topBarTitle3;

    @BindView(R.id.current_bid_container)
    LinearLayout allBidContainer;

    @BindView(R.id.top_checkbox_layout)
    LinearLayout goodsBuyInfo;
    @BindView(R.id.goods_detail_timecutdown)
    TextView mDetailTimeCutdown;
    @BindView(R.id.goods_price)
    LinearLayout mPriceLayout;
    @BindView(R.id.goods_current_price)
    TextView mCurrentPrice;
    @BindView(R.id.bid_count)
    TextView mBidCount;
    @BindView(R.id.all_bid_more)
    TextView allBidMore;
    @BindView(R.id.previous_deal_container)
    LinearLayout previousDealListContainer;
    @BindView(R.id.previous_deal_more)
    TextView previousDealMore;
    @BindView(R.id.consume)
    TextView consume;

    @BindView(R.id.detail_free_layout)
    LinearLayout mDetailFreeLayout;
    @BindView(R.id.detail_free_count)
    TextView mDetailFreeCount;

    /**
     * Number of banner photos, kept so the page listener can map the looping pager's position back
     * to an indicator dot.
     */
    private int bannerCount;
    /**
     * Set by bindData and read by the click handler, bindAuctions, updateCountdown and
     * refreshFreeCount.
     */
    private GoodsInfo goodsInfo;
    private Unbinder unbinder;

    public GoodsDetailHeaderView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.goods_detail_header, this, true);
        unbinder = ButterKnife.bind(this);
    }

    public boolean isProtocolSelected() {
        return goodsProtocloSelect.isSelected();
    }

    public void setProtocolSelected(boolean protocolSelected) {
        goodsProtocloSelect.setSelected(protocolSelected);
    }

    public void bindData(GoodsInfo goodsInfo) {

        this.goodsInfo = goodsInfo;

        // The protocol checkbox starts checked on every bind, whatever the user chose before.
        goodsProtocloSelect.setSelected(true);

        goodsDetailTitle.setText(this.goodsInfo.getName());
        goodsMarketPrice.setText(getContext().getString(R.string.shopping_price, this.goodsInfo.getMarketPriceYuan()));
        goodsPriceCurrent.setText(getContext().getString(R.string.money, this.goodsInfo.getPriceYuan()));
        consume.setText(this.goodsInfo.getMyAuctionCoins() + "");
        // OR-ing the strike-through flag into the current flags keeps the paint's other flags such
        // as anti-aliasing.
        goodsMarketPrice.getPaint().setFlags(goodsMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        bindCover(this.goodsInfo);
        bindFreeInfo(this.goodsInfo);
        bindAuctions(goodsInfo);
        bindPreviousDeals();
    }

    private void bindFreeInfo(GoodsInfo data) {
        // Only a value of exactly 1 shows the free block with its count; every other value hides
        // it.
        if (data.getFree() == 1) {
            mDetailFreeLayout.setVisibility(VISIBLE);
            Logger.info("", data.getFreeCount() + "");
            mDetailFreeCount.setText(data.getFreeCount() + "");
        } else {
            mDetailFreeLayout.setVisibility(GONE);
        }
    }

    private void bindCover(GoodsInfo goodsInfo) {
        bannerCount = goodsInfo.getGoodsBannerPhotoList().size();
        goodsTimingTxt.setText(PhoneUtils.formatLeftTime(goodsInfo.getLeftTime()));
        mCurrentPrice.setText(goodsInfo.getPriceYuan() + "");

        bindBottomState(goodsInfo);

        // The looping adapter is fed the same banner list, so page positions can exceed the list
        // size and are reduced below.
        goodsDetailCover.setAdapter(new LoopBannerAdapter(getContext(), goodsInfo.getGoodsBannerPhotoList(), null));

        goodsDetailCover.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The guard avoids a modulo by zero when there are no banners; with 3 banners,
                // page 7 selects dot 7 % 3 = 1.
                if (bannerCount > 0) {
                    goodsDetailCoverIndicator.setCurrentItem(position % bannerCount);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        List<String> coverList = goodsInfo.getGoodsBannerPhotoList();
        // The indicator only gets a count when there are at least two covers; with one or none it
        // is hidden but keeps its space.
        if (coverList.size() > 1) {
            goodsDetailCoverIndicator.setCount(coverList.size());
        } else {
            goodsDetailCoverIndicator.setVisibility(View.INVISIBLE);
        }
        goodsDetailCoverIndicator.setCurrentItem(0);
        goodsDetailCoverIndicator.requestLayout();
    }

    public void bindBottomState(GoodsInfo goodsInfo) {

        // A finished sale or a status of 0 switches the bottom bar to the sold-out look, shows the
        // price block and hides both countdown texts.
        if (goodsInfo.isFinish() || goodsInfo.getStatus() == 0) {
            goodsDetailBottomLayout.setBackgroundResource(R.drawable.btn2_un);
            sellTxt.setText(R.string.sell_out);
            mPriceLayout.setVisibility(VISIBLE);
            mDetailTimeCutdown.setVisibility(View.INVISIBLE);
            goodsTimingTxt.setVisibility(View.INVISIBLE);
            currentPriceTip.setText(R.string.bid_price_tip);
        }
        //如果是限时免费
        if (goodsInfo.isFree() && goodsInfo.isFinish()) {
            goodsDetailBottomLayout.setVisibility(GONE);
        } else {
            goodsDetailBottomLayout.setVisibility(VISIBLE);
        }

    }

    private void bindPreviousDeals() {
        // A null history list leaves the container as it was; otherwise it is cleared first so
        // rebinding does not duplicate rows.
        if (goodsInfo.getHistorySaleList() != null) {
            previousDealListContainer.removeAllViews();
            for (GoodsListInfo deal : goodsInfo.getHistorySaleList()) {
                View historyDealView = View.inflate(getContext(), R.layout.item_previous_bid, null);
                previousDealListContainer.addView(historyDealView);
                // One row per past deal, filled with the leader's portrait and name, the price,
                // the end time and the saving text.
                ImageLoader.load(historyDealView.findViewById(R.id.previous_bid_cover), deal.getLeaderPortrait());
                ((TextView) historyDealView.findViewById(R.id.previous_bid_name)).setText(deal.getLeaderName());
                ((TextView) historyDealView.findViewById(R.id.previous_bid_price)).setText(getContext().getString(R.string.money, deal.getPriceYuan()));
                ((TextView) historyDealView.findViewById(R.id.previous_bid_time_year)).setText(deal.getEndTimeStr());
                ((TextView) historyDealView.findViewById(R.id.previous_bid_save)).setText(deal.getSavePercent());
            }
        }
    }

    public void bindAuctions(GoodsInfo goodsInfo) {
        // Reads the stored goods rather than the argument, so bindData must have stored the goods
        // being shown.
        if (this.goodsInfo.getAuctionList() != null) {
            mBidCount.setText(this.goodsInfo.getAuctionCount() + "");
            // Cleared before refilling so that a repeated call replaces the bid rows instead of
            // appending to them.
            allBidContainer.removeAllViews();
            for (GoodsAuctionInfo info : this.goodsInfo.getAuctionList()) {
                View itemView = View.inflate(getContext(), R.layout.item_all_bid_container, null);
                allBidContainer.addView(itemView);
                ImageLoader.load(itemView.findViewById(R.id.bid_cover), info.getPortraitUrl());
                ((TextView) itemView.findViewById(R.id.buyer_name)).setText(info.getNick());
                ((TextView) itemView.findViewById(R.id.buyer_address)).setText(info.getProvinceName() + info.getCityName());
                TextView priceView = itemView.findViewById(R.id.buyer_price);
                priceView.setText(getContext().getString(R.string.money, info.getPriceYuan()) + "");
                TextView tvBuyerStatus = itemView.findViewById(R.id.buyer_status);
                tvBuyerStatus.setText(info.getAuctionResult());
                //置顶
                String status = info.getAuctionResult();
                // Bids whose result text equals either the on-top or sold-over string are drawn in
                // the highlight colour for both price and status.
                if (status.equals(getContext().getString(R.string.on_top))
                        || status.equals(getContext().getString(R.string.sell_over))) {
                    priceView.setTextColor(getContext().getResources().getColor(R.color.ct7));
                    tvBuyerStatus.setTextColor(getContext().getResources().getColor(R.color.ct7));
                }
            }
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        // Only the three handled ids act; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.all_bid_more:
                ActivityNavigator.openBidList(getContext(), goodsInfo.getSaleId());
                break;
            case R.id.previous_deal_more:
                ActivityNavigator.openPreviousDeal(getContext(), goodsInfo.getGoodsId());
                break;
            case R.id.goods_protoclo_select:
                // Flips the same selected state that isProtocolSelected reads.
                view.setSelected(!view.isSelected());
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Updates the remaining-time text on each tick; the price is replaced only when positive, so 0
     * keeps the last shown price.
     */
    public void updateCountdown(String time, float price) {
        goodsTimingTxt.setText(time);
        if (price > 0) {
            goodsPriceCurrent.setText(getContext().getString(R.string.money, price));
        }
        // Coins are re-read from the stored goods so that changes to it made elsewhere show on the
        // next tick.
        consume.setText(goodsInfo.getMyAuctionCoins() + "");
    }

    public void onSelectedChanged(boolean selected) {

    }
    /**
     * Does nothing until bindData has stored a goods; after that it repaints the free count from
     * the stored goods.
     */
    public void refreshFreeCount() {
        if (mDetailFreeCount != null && goodsInfo != null) {
            Logger.info("", goodsInfo.getFreeCount() + "");
            mDetailFreeCount.setText(goodsInfo.getFreeCount() + "");
        }
    }

    @OnClick
    public void onViewClicked() {
        ActivityNavigator.openUrl(getContext(), "");
    }
}
