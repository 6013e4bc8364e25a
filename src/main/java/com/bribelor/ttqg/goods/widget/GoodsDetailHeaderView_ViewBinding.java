/*
 * Wires a GoodsDetailHeaderView to the views inside its inflated layout. The constructor looks up
 * each child by id, checks its type, stores it in the matching field of the target, and attaches
 * click listeners to four of them. Three of those listeners pass the clicked view to
 * target.onViewClicked(View), and the protocol detail view calls the no-argument onViewClicked()
 * instead. The binding keeps its own references to the four clickable views so that unbind() can
 * detach their listeners after clearing every target field. unbind() can succeed only once, and a
 * second call throws.
 */
package com.bribelor.ttqg.goods.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.view.widget.AutoScrollViewPager;
import com.bribelor.ttqg.base.view.widget.PagerIndicator;

/**
 * target is set in the constructor and cleared in unbind(), so it also shows whether the bindings
 * are still live.
 */
public class GoodsDetailHeaderView_ViewBinding implements Unbinder {
  private GoodsDetailHeaderView target;

  /**
   * This raw View reference exists only so unbind() can remove the click listener. The typed
   * target field of the same name is nulled separately.
   */
  private View goodsProtocloSelectView;

  private View allBidMoreView;

  private View previousDealMoreView;

  private View protocolDetailView;

  /**
   * Must run on the UI thread after the header's layout has been inflated into source. Each
   * required lookup throws IllegalStateException with the quoted description if the id is missing,
   * and castView throws if the view has another type. A layout change that drops or retypes any of
   * these ids therefore fails here and not at first use.
   */
  @UiThread
  public GoodsDetailHeaderView_ViewBinding(final GoodsDetailHeaderView target, View source) {
    this.target = target;

    View view;
    target.goodsDetailTitle = Utils.findRequiredViewAsType(source, R.id.goods_detail_title, "field 'goodsDetailTitle'", TextView.class);
    // The view is fetched once as a plain View so that the same instance can be cast into the
    // field and also given a listener. The description names both, because a missing view breaks
    // both.
    view = Utils.findRequiredView(source, R.id.goods_protoclo_select, "field 'goodsProtocloSelect' and method 'onViewClicked'");
    target.goodsProtocloSelect = Utils.castView(view, R.id.goods_protoclo_select, "field 'goodsProtocloSelect'", ImageView.class);
    goodsProtocloSelectView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread message, so a quick double tap reaches onViewClicked once. The clicked view is
    // passed on so the target can tell the clickable views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_bid_more, "field 'allBidMore' and method 'onViewClicked'");
    target.allBidMore = Utils.castView(view, R.id.all_bid_more, "field 'allBidMore'", TextView.class);
    allBidMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click handler are bound with findRequiredViewAsType, which does the lookup and
    // the type check in one call.
    target.allBidContainer = Utils.findRequiredViewAsType(source, R.id.all_bid_container, "field 'allBidContainer'", LinearLayout.class);
    target.consume = Utils.findRequiredViewAsType(source, R.id.consume, "field 'consume'", TextView.class);
    target.topBarTitle0 = Utils.findRequiredViewAsType(source, R.id.top_bar_title0, "field 'topBarTitle0'", TextView.class);
    target.topBarTitle1 = Utils.findRequiredViewAsType(source, R.id.top_bar_title1, "field 'topBarTitle1'", TextView.class);
    target.topBarTitle2 = Utils.findRequiredViewAsType(source, R.id.top_bar_title2, "field 'topBarTitle2'", TextView.class);
    target.topBarTitle3 = Utils.findRequiredViewAsType(source, R.id.top_bar_title3, "field 'topBarTitle3'", TextView.class);
    target.goodsBuyInfo = Utils.findRequiredViewAsType(source, R.id.goods_buy_info, "field 'goodsBuyInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.previous_deal_more, "field 'previousDealMore' and method 'onViewClicked'");
    target.previousDealMore = Utils.castView(view, R.id.previous_deal_more, "field 'previousDealMore'", TextView.class);
    previousDealMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.previousDealListContainer = Utils.findRequiredViewAsType(source, R.id.previous_deal_list_container, "field 'previousDealListContainer'", LinearLayout.class);
    target.goodsPriceCurrent = Utils.findRequiredViewAsType(source, R.id.goods_price_current, "field 'goodsPriceCurrent'", TextView.class);
    target.goodsMarketPrice = Utils.findRequiredViewAsType(source, R.id.goods_market_price, "field 'goodsMarketPrice'", TextView.class);
    // Custom view classes are type-checked the same way as framework ones, so the layout must use
    // an AutoScrollViewPager here and a PagerIndicator for the cover indicator.
    target.goodsDetailCover = Utils.findRequiredViewAsType(source, R.id.goods_detail_cover, "field 'goodsDetailCover'", AutoScrollViewPager.class);
    target.sellTxt = Utils.findRequiredViewAsType(source, R.id.sell_txt, "field 'sellTxt'", TextView.class);
    target.goodsTimingTxt = Utils.findRequiredViewAsType(source, R.id.goods_timing_txt, "field 'goodsTimingTxt'", TextView.class);
    target.goodsDetailBottomLayout = Utils.findRequiredViewAsType(source, R.id.goods_detail_bottom_layout, "field 'goodsDetailBottomLayout'", LinearLayout.class);
    target.goodsDetailCoverIndicator = Utils.findRequiredViewAsType(source, R.id.goods_detail_cover_indicator, "field 'goodsDetailCoverIndicator'", PagerIndicator.class);
    target.mDetailTimeCutdown = Utils.findRequiredViewAsType(source, R.id.detail_time_cutdown, "field 'mDetailTimeCutdown'", TextView.class);
    target.mCurrentPrice = Utils.findRequiredViewAsType(source, R.id.detail_current_price, "field 'mCurrentPrice'", TextView.class);
    target.mPriceLayout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'mPriceLayout'", LinearLayout.class);
    target.mBidCount = Utils.findRequiredViewAsType(source, R.id.bid_count, "field 'mBidCount'", TextView.class);
    target.currentPriceTip = Utils.findRequiredViewAsType(source, R.id.current_price_tip, "field 'currentPriceTip'", TextView.class);
    // Unlike the other three clickable views, this one forwards to the no-argument
    // onViewClicked(), so the target handles it without being told which view was tapped.
    view = Utils.findRequiredView(source, R.id.protocol_detail, "field 'protocolDetail' and method 'onViewClicked'");
    target.protocolDetail = Utils.castView(view, R.id.protocol_detail, "field 'protocolDetail'", TextView.class);
    protocolDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.mDetailFreeCount = Utils.findRequiredViewAsType(source, R.id.detail_free_count, "field 'mDetailFreeCount'", TextView.class);
    target.mDetailFreeLayout = Utils.findRequiredViewAsType(source, R.id.detail_free_layout, "field 'mDetailFreeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before the field is cleared. This lets the method still null the
    // header's fields, while any later call sees null and throws.
    GoodsDetailHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in the header that reads these fields gets null.
    target.goodsDetailTitle = null;
    target.goodsProtocloSelect = null;
    target.allBidMore = null;
    target.allBidContainer = null;
    target.consume = null;
    target.topBarTitle0 = null;
    target.topBarTitle1 = null;
    target.topBarTitle2 = null;
    target.topBarTitle3 = null;
    target.goodsBuyInfo = null;
    target.previousDealMore = null;
    target.previousDealListContainer = null;
    target.goodsPriceCurrent = null;
    target.goodsMarketPrice = null;
    target.goodsDetailCover = null;
    target.sellTxt = null;
    target.goodsTimingTxt = null;
    target.goodsDetailBottomLayout = null;
    target.goodsDetailCoverIndicator = null;
    target.mDetailTimeCutdown = null;
    target.mCurrentPrice = null;
    target.mPriceLayout = null;
    target.mBidCount = null;
    target.currentPriceTip = null;
    target.protocolDetail = null;
    target.mDetailFreeCount = null;
    target.mDetailFreeLayout = null;

    // Each anonymous listener captures the target, so leaving the listeners set would keep the
    // header reachable from its views. These fields are non-null here because the target check
    // above has already passed.
    goodsProtocloSelectView.setOnClickListener(null);
    goodsProtocloSelectView = null;
    allBidMoreView.setOnClickListener(null);
    allBidMoreView = null;
    previousDealMoreView.setOnClickListener(null);
    previousDealMoreView = null;
    protocolDetailView.setOnClickListener(null);
    protocolDetailView = null;
  }
}
