/*
 * Connects FragmentGoodsDetail to its inflated layout. The constructor looks up each required view
 * by id in source, casts it and stores it in the fragment's fields. It also wires five of those
 * views to the fragment's single onViewClicked(View) handler. Those five views are kept in this
 * object's own fields as well, so unbind() can detach their listeners later. The constructor runs
 * on the UI thread once the layout exists, and unbind() may be called only once. It clears the
 * fragment's fields and the listeners so neither side keeps the other alive.
 */
package com.bribelor.ttqg.goods.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;

public class FragmentGoodsDetail_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null once unbind() has run, which is how a second unbind
   * is detected.
   */
  private FragmentGoodsDetail target;

  /**
   * The clickable views are kept here, apart from the fragment's fields, because unbind() still
   * needs each view to remove its listener after the fragment field is nulled.
   */
  private View viewGoodsDetailFav;

  private View viewGoodsDetailDelete;

  private View viewGoodsDetailBuyCount;

  private View viewGoodsDetailAdd;

  private View viewDetailBottomPriceLayout;

  @UiThread
  public FragmentGoodsDetail_ViewBinding(final FragmentGoodsDetail target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout or the view has a different type, each required lookup
    // fails at bind time with an exception naming the field, instead of leaving a null to fail
    // later.
    target.fragmentGoodDetailLayout = Utils.findRequiredViewAsType(source, R.id.fragment_good_detail_layout, "field 'fragmentGoodDetailLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.goods_detail_fav, "field 'goodsDetailFav' and method 'onViewClicked'");
    target.goodsDetailFav = Utils.castView(view, R.id.goods_detail_fav, "field 'goodsDetailFav'", TextView.class);
    viewGoodsDetailFav = view;
    // All five clickable views share target.onViewClicked, so the fragment tells them apart by the
    // clicked view's id. The debouncing listener drops a second tap that arrives before its queued
    // re-enable runs, so a fast double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_detail_delete, "field 'goodsDetailDelete' and method 'onViewClicked'");
    target.goodsDetailDelete = Utils.castView(view, R.id.goods_detail_delete, "field 'goodsDetailDelete'", TextView.class);
    viewGoodsDetailDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_detail_buy_count, "field 'goodsDetailBuyCount' and method 'onViewClicked'");
    target.goodsDetailBuyCount = Utils.castView(view, R.id.goods_detail_buy_count, "field 'goodsDetailBuyCount'", TextView.class);
    viewGoodsDetailBuyCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_detail_add, "field 'goodsDetailAdd' and method 'onViewClicked'");
    target.goodsDetailAdd = Utils.castView(view, R.id.goods_detail_add, "field 'goodsDetailAdd'", TextView.class);
    viewGoodsDetailAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // buyOncePrice and mBidPriceBottomLayout are bound without a listener; only the views also
    // stored in this object's view fields receive clicks.
    target.buyOncePrice = Utils.findRequiredViewAsType(source, R.id.buy_once_price, "field 'buyOncePrice'", TextView.class);
    target.mBidPriceBottomLayout = Utils.findRequiredViewAsType(source, R.id.bid_price_bottom_layout, "field 'mBidPriceBottomLayout'", LinearLayout.class);
    // The bottom price layout is a LinearLayout rather than a TextView, yet it goes to the same
    // click handler as the text buttons.
    view = Utils.findRequiredView(source, R.id.detail_bottom_price_layout, "field 'mDetailBottomPriceLayout' and method 'onViewClicked'");
    target.mDetailBottomPriceLayout = Utils.castView(view, R.id.detail_bottom_price_layout, "field 'mDetailBottomPriceLayout'", LinearLayout.class);
    viewDetailBottomPriceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDetailBidBuy = Utils.findRequiredViewAsType(source, R.id.detail_bid_buy, "field 'mDetailBidBuy'", TextView.class);
    target.mGoodsTimingTxt1 = Utils.findRequiredViewAsType(source, R.id.goods_timing_txt1, "field 'mGoodsTimingTxt1'", TextView.class);
    target.mDetailCurrentPrice1 = Utils.findRequiredViewAsType(source, R.id.detail_current_price1, "field 'mDetailCurrentPrice1'", TextView.class);
    target.mPriceLayout1 = Utils.findRequiredViewAsType(source, R.id.price_layout1, "field 'mPriceLayout1'", LinearLayout.class);
    target.mGoodsDetailBottomLayout1 = Utils.findRequiredViewAsType(source, R.id.goods_detail_bottom_layout1, "field 'mGoodsDetailBottomLayout1'", LinearLayout.class);
    target.sellTxt1 = Utils.findRequiredViewAsType(source, R.id.sell_txt1, "field 'sellTxt1'", TextView.class);
    target.detailCurrentPrice1Tip = Utils.findRequiredViewAsType(source, R.id.detail_current_price1_tip, "field 'detailCurrentPrice1Tip'", TextView.class);
    target.continueBid = Utils.findRequiredViewAsType(source, R.id.continue_bid, "field 'continueBid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGoodsDetail target = this.target;
    // Reading and clearing this.target first makes a repeated unbind fail loudly instead of
    // touching the fragment a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentGoodDetailLayout = null;
    target.goodsDetailFav = null;
    target.goodsDetailDelete = null;
    target.goodsDetailBuyCount = null;
    target.goodsDetailAdd = null;
    target.buyOncePrice = null;
    target.mBidPriceBottomLayout = null;
    target.mDetailBottomPriceLayout = null;
    target.mDetailBidBuy = null;
    target.mGoodsTimingTxt1 = null;
    target.mDetailCurrentPrice1 = null;
    target.mPriceLayout1 = null;
    target.mGoodsDetailBottomLayout1 = null;
    target.sellTxt1 = null;
    target.detailCurrentPrice1Tip = null;
    target.continueBid = null;

    // The anonymous listeners capture target, so removing them lets the fragment be collected even
    // if these views outlive it.
    viewGoodsDetailFav.setOnClickListener(null);
    viewGoodsDetailFav = null;
    viewGoodsDetailDelete.setOnClickListener(null);
    viewGoodsDetailDelete = null;
    viewGoodsDetailBuyCount.setOnClickListener(null);
    viewGoodsDetailBuyCount = null;
    viewGoodsDetailAdd.setOnClickListener(null);
    viewGoodsDetailAdd = null;
    viewDetailBottomPriceLayout.setOnClickListener(null);
    viewDetailBottomPriceLayout = null;
  }
}
