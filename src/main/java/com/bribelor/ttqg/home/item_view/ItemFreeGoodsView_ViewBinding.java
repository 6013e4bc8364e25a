/*
 * Connects each of ItemFreeGoodsView's ten view fields to the matching child of a source view by
 * id, and later releases them. ButterKnife.bind in ItemFreeGoodsView.prepareLayout creates this
 * binding, and the holder keeps it as its unbinder. A missing id, or a view of another type, makes
 * construction throw with an error naming the field from its description string.
 */
package com.bribelor.ttqg.home.item_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;

public class ItemFreeGoodsView_ViewBinding implements Unbinder {
  private ItemFreeGoodsView target;

  @UiThread
  public ItemFreeGoodsView_ViewBinding(ItemFreeGoodsView target, View source) {
    // Kept so unbind knows which holder's fields to clear.
    this.target = target;

    target.mGoodsHotName = Utils.findRequiredViewAsType(source, R.id.goods_hot_name, "field 'mGoodsHotName'", TextView.class);
    target.mFreeGoodsCount = Utils.findRequiredViewAsType(source, R.id.free_goods_count, "field 'mFreeGoodsCount'", TextView.class);
    target.mGoodsHotEndtime = Utils.findRequiredViewAsType(source, R.id.goods_hot_endtime, "field 'mGoodsHotEndtime'", TextView.class);
    target.mGoodsHotLayout = Utils.findRequiredViewAsType(source, R.id.goods_hot_layout, "field 'mGoodsHotLayout'", LinearLayout.class);
    target.mGoodsHotPic = Utils.findRequiredViewAsType(source, R.id.goods_hot_pic, "field 'mGoodsHotPic'", ImageView.class);
    target.mStampSellOut = Utils.findRequiredViewAsType(source, R.id.stamp_sell_out, "field 'mStampSellOut'", ImageView.class);
    target.mFreeCountBefore = Utils.findRequiredViewAsType(source, R.id.free_count_before, "field 'mFreeCountBefore'", TextView.class);
    target.mFreeCountAfter = Utils.findRequiredViewAsType(source, R.id.free_count_after, "field 'mFreeCountAfter'", TextView.class);
    target.mFreeMiddleLayout = Utils.findRequiredViewAsType(source, R.id.free_middle_layout, "field 'mFreeMiddleLayout'", LinearLayout.class);
    target.mFreeGoodsCount1 = Utils.findRequiredViewAsType(source, R.id.free_goods_count_1, "field 'mFreeGoodsCount1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemFreeGoodsView target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from holding references to the inflated views.
    target.mGoodsHotName = null;
    target.mFreeGoodsCount = null;
    target.mGoodsHotEndtime = null;
    target.mGoodsHotLayout = null;
    target.mGoodsHotPic = null;
    target.mStampSellOut = null;
    target.mFreeCountBefore = null;
    target.mFreeCountAfter = null;
    target.mFreeMiddleLayout = null;
    target.mFreeGoodsCount1 = null;
  }
}
