/*
 * Connects PurchaseOrderInfoActivity's @BindView fields to views in the source layout and routes
 * clicks to its two onViewClicked handlers. The constructor looks up each id and fails if a
 * required view is missing or has the wrong type. For the four clickable views it also keeps the
 * view, so unbind can remove the listener later. Clicks on addressRl, agreeCheckIv and payBtn go
 * to onViewClicked(View), while protocol_order goes to the no-argument overload. unbind nulls
 * every field and listener, and it may run only once.
 */
package com.bribelor.ttqg.purchase.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;

public class PurchaseOrderInfoActivity_ViewBinding implements Unbinder {
  private PurchaseOrderInfoActivity target;

  /**
   * These four views are kept only so unbind can clear their click listeners.
   */
  private View addressRlView;
  private View agreeCheckView;
  private View payView;
  private View protocolView;

  /**
   * Must run on the UI thread. Fields are filled in lookup order, so a missing id throws partway
   * through and leaves the earlier fields set.
   */
  @UiThread public PurchaseOrderInfoActivity_ViewBinding(PurchaseOrderInfoActivity target, View source) {
    this.target = target;

    target.defaultAddreddTv = Utils.findRequiredViewAsType(source, R.id.defaultAddreddTv, "field 'defaultAddreddTv'", TextView.class);
    target.titleLL = Utils.findRequiredViewAsType(source, R.id.titleLL, "field 'titleLL'", LinearLayout.class);
    View addressRlView1;
    // findRequiredView plus castView is used where one view needs both a field and a listener. The
    // description string names both in any error.
    addressRlView1 = Utils.findRequiredView(source, R.id.addressRl, "field 'addressRl' and method 'onViewClicked'");
    target.addressRl = Utils.castView(addressRlView1, R.id.addressRl, "field 'addressRl'", RelativeLayout.class);
    this.addressRlView = addressRlView1;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick reaches the activity.
    addressRlView1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view so the activity's switch can branch on its id.
        target.onViewClicked(clickedView);
      }
    });
    target.MoneyTv = Utils.findRequiredViewAsType(source, R.id.MoneyTv, "field 'MoneyTv'", TextView.class);
    target.deliverFeeTv = Utils.findRequiredViewAsType(source, R.id.deliverFeeTv, "field 'deliverFeeTv'", TextView.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remarkEt, "field 'remarkEt'", EditText.class);
    target.goodsIv = Utils.findRequiredViewAsType(source, R.id.goodsIv, "field 'goodsIv'", ImageView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    target.dealPriceTv = Utils.findRequiredViewAsType(source, R.id.dealPriceTv, "field 'dealPriceTv'", TextView.class);
    target.MarketPriceTv = Utils.findRequiredViewAsType(source, R.id.MarketPriceTv, "field 'MarketPriceTv'", TextView.class);
    View agreeCheckView1;
    agreeCheckView1 = Utils.findRequiredView(source, R.id.agreeCheckIv, "field 'agreeCheckIv' and method 'onViewClicked'");
    target.agreeCheckIv = Utils.castView(agreeCheckView1, R.id.agreeCheckIv, "field 'agreeCheckIv'", ImageView.class);
    this.agreeCheckView = agreeCheckView1;
    agreeCheckView1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View payView1;
    payView1 = Utils.findRequiredView(source, R.id.payBtn, "field 'payBtn' and method 'onViewClicked'");
    target.payBtn = Utils.castView(payView1, R.id.payBtn, "field 'payBtn'", Button.class);
    this.payView = payView1;
    payView1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.shouldPayTv = Utils.findRequiredViewAsType(source, R.id.shouldPayTv, "field 'shouldPayTv'", TextView.class);
    target.goodsTitleTv = Utils.findRequiredViewAsType(source, R.id.goodsTitleTv, "field 'goodsTitleTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.noAddressTipTv = Utils.findRequiredViewAsType(source, R.id.noAddressTipTv, "field 'noAddressTipTv'", TextView.class);
    target.mGoodsCancle = Utils.findRequiredViewAsType(source, R.id.goods_cancle, "field 'mGoodsCancle'", TextView.class);
    // Bound to a field only, with no listener attached.
    target.moreIv = Utils.findRequiredViewAsType(source, R.id.moreIv, "field 'moreIv'", ImageView.class);
    View protocolView1;
    protocolView1 = Utils.findRequiredView(source, R.id.protocol_order, "field 'protocolOrder' and method 'onViewClicked'");
    target.protocolOrder = Utils.castView(protocolView1, R.id.protocol_order, "field 'protocolOrder'", TextView.class);
    this.protocolView = protocolView1;
    protocolView1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Calls the no-argument overload, so protocol_order is not part of the id switch.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    PurchaseOrderInfoActivity target = this.target;
    // A second unbind throws, because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any use of these fields in the activity would throw NullPointerException.
    target.defaultAddreddTv = null;
    target.titleLL = null;
    target.addressRl = null;
    target.MoneyTv = null;
    target.deliverFeeTv = null;
    target.remarkEt = null;
    target.goodsIv = null;
    target.countTv = null;
    target.dealPriceTv = null;
    target.MarketPriceTv = null;
    target.agreeCheckIv = null;
    target.payBtn = null;
    target.shouldPayTv = null;
    target.goodsTitleTv = null;
    target.phoneTv = null;
    target.addressTv = null;
    target.nameTv = null;
    target.noAddressTipTv = null;
    target.mGoodsCancle = null;
    target.moreIv = null;
    target.protocolOrder = null;

    // Listeners are removed from the kept views, not from the target's fields, which are already
    // null at this point.
    addressRlView.setOnClickListener(null);
    addressRlView = null;
    agreeCheckView.setOnClickListener(null);
    agreeCheckView = null;
    payView.setOnClickListener(null);
    payView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
  }
}
