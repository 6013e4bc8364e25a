/*
 * Looks up the five views of an ItemBidList row by id, checks each view's type and stores it in
 * the matching field; unbind clears those fields again. ItemBidList's prepareLayout reaches this
 * class through ButterKnife.bind, so one bind is paired with one unbind per instance.
 */
package com.bribelor.ttqg.goods.item_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.view.widget.CircleImageView;

public class ItemBidList_ViewBinding implements Unbinder {
  private ItemBidList target;

  @UiThread
  public ItemBidList_ViewBinding(ItemBidList target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.bidCover = Utils.findRequiredViewAsType(source, R.id.bid_cover, "field 'bidCover'", CircleImageView.class);
    target.buyerName = Utils.findRequiredViewAsType(source, R.id.buyer_name, "field 'buyerName'", TextView.class);
    target.buyerAddress = Utils.findRequiredViewAsType(source, R.id.buyer_address, "field 'buyerAddress'", TextView.class);
    target.buyerPrice = Utils.findRequiredViewAsType(source, R.id.buyer_price, "field 'buyerPrice'", TextView.class);
    target.buyerStatus = Utils.findRequiredViewAsType(source, R.id.buyer_status, "field 'buyerStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemBidList target = this.target;
    // Since target is nulled on the first call, a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bidCover = null;
    target.buyerName = null;
    target.buyerAddress = null;
    target.buyerPrice = null;
    target.buyerStatus = null;
  }
}
