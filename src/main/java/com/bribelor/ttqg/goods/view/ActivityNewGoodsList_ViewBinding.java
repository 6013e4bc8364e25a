/*
 * Fills ActivityNewGoodsList's background view and list container fields from the given root view,
 * and unbind clears them again. A second unbind throws, because target is already null by then.
 */
package com.bribelor.ttqg.goods.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;

public class ActivityNewGoodsList_ViewBinding implements Unbinder {
  private ActivityNewGoodsList target;

  @UiThread
  public ActivityNewGoodsList_ViewBinding(ActivityNewGoodsList target, View source) {
    this.target = target;

    // The background is looked up as a plain View, so only its presence is checked, not its type.
    target.mNewGoodsListBg = Utils.findRequiredView(source, R.id.new_goods_list_bg, "field 'mNewGoodsListBg'");
    target.mNewGoodsListContainer = Utils.findRequiredViewAsType(source, R.id.new_goods_list_container, "field 'mNewGoodsListContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityNewGoodsList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewGoodsListBg = null;
    target.mNewGoodsListContainer = null;
  }
}
